/*
 * Draws a row of equal filled rectangles with solid dividers between them, centred in the view and
 * framed by a stroked border. The three setters change the count, the width-to-height ratio and
 * the divider width. Each setter calls invalidate, so onDraw recomputes the layout from the
 * current view size. onDraw first fits the row to the full width, shrinks it if the height would
 * then exceed the view, and finally centres it both ways.
 */
package com.example.deli.view.newtemplate

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class CustomDividedView(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    /**
     * These hex literals are above Int.MAX_VALUE, so they are Longs and need toInt() to become
     * ARGB colour ints.
     */
    private val backgroundColor = 0xFF00FF00.toInt()
    private val rectangleColor = 0xFFFFFFFF.toInt()
    private val dividerColor = 0xFF888888.toInt()
    private val borderColor = 0xFF888888.toInt()

    /**
     * Width divided by height of one rectangle. onDraw divides by it to get the height.
     */
    private var aspectRatio = 1f
    private var numRectangles = 3
    private var dividerWidth = 10

    private val backgroundPaint = Paint()
    private val rectanglePaint = Paint()
    private val dividerPaint = Paint()
    private val borderPaint = Paint()

    init {
        backgroundPaint.color = backgroundColor
        backgroundPaint.style = Paint.Style.FILL

        rectanglePaint.color = rectangleColor
        rectanglePaint.style = Paint.Style.FILL

        dividerPaint.color = dividerColor
        dividerPaint.style = Paint.Style.FILL

        borderPaint.color = borderColor
        borderPaint.style = Paint.Style.STROKE
        // The 10px stroke is centred on its path, so onDraw insets the border by half of it (5f)
        // to keep the whole stroke inside the row.
        borderPaint.strokeWidth = 10f
    }

    fun setAspectRatio(ratio: Float) {
        aspectRatio = ratio
        invalidate()
    }

    fun setNumRectangles(num: Int) {
        numRectangles = num
        invalidate()
    }

    fun setDividerWidth(width: Int) {
        dividerWidth = width
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val viewWidth = width.toFloat()
        val viewHeight = height.toFloat()

        // 计算矩形宽度和高度
        var rectangleWidth = (viewWidth - (numRectangles - 1) * dividerWidth) / numRectangles
        // Example: view 320 wide, 3 rectangles, divider 10 gives (320 - 20) / 3 = 100 wide, and
        // ratio 1 gives 100 high. If the view is only 50 high, the width is scaled by 50/100 to 50
        // and the height becomes 50. The dividers keep their width.
        var rectangleHeight = rectangleWidth / aspectRatio

        if (rectangleHeight > viewHeight) {
            rectangleWidth *= viewHeight / rectangleHeight
            rectangleHeight = viewHeight
        }

        // This is zero when no height fit happened. In the example above the row is 3*50 + 20 =
        // 170 wide, so startX = (320 - 170) / 2 = 75.
        val startX = (viewWidth - (numRectangles * rectangleWidth + (numRectangles - 1) * dividerWidth)) / 2
        val startY = (viewHeight - rectangleHeight) / 2

        val endX = startX + numRectangles * rectangleWidth + (numRectangles - 1) * dividerWidth
        val endY = startY + rectangleHeight

        // 绘制矩形和分隔线
        var currentX = startX
        for (i in 0 until numRectangles) {
            canvas.drawRect(currentX, startY, currentX + rectangleWidth, endY, rectanglePaint)
            if (i < numRectangles - 1) {
                // Each divider fills the gap between this rectangle's right edge and the next
                // one's left edge.
                val dividerCenter = currentX + rectangleWidth + dividerWidth / 2f
                canvas.drawRect(
                    dividerCenter - dividerWidth / 2f,
                    startY,
                    dividerCenter + dividerWidth / 2f,
                    endY,
                    dividerPaint
                )
            }
            // Advancing by one rectangle plus one divider keeps the rectangles dividerWidth apart.
            currentX += rectangleWidth + dividerWidth
        }

        // 绘制边框
        canvas.drawRect(
            startX + 5f,
            startY + 5f,
            endX - 5f,
            endY - 5f,
            borderPaint
        )
    }
}
