/*
 * Draws a barcode scanning overlay on top of a CameraPreview: a dimmed mask outside a scan box,
 * red corner brackets, a centered hint label below the box, and a bitmap scan line that slides
 * down the box. setCameraPreview must be called first. onDraw pulls the framing rectangle and
 * preview size from the preview through refreshSizes, and draws nothing until both exist. Each
 * onDraw moves the scan line forward and calls invalidate again, so the view redraws without
 * stopping. A bitmap set through drawResultBitmap switches the mask to the result color until
 * drawViewfinder clears and recycles it.
 */
package com.example.deli.utils.zxing

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.example.deli.R
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.CameraPreview
import com.journeyapps.barcodescanner.Size
import com.journeyapps.barcodescanner.ViewfinderView

open class CustomViewFinderView(context: Context, attributeSet: AttributeSet) : View(context, attributeSet) {

    protected val TAG: String = ViewfinderView::class.java.simpleName
    private val SCANNER_ALPHA = intArrayOf(0, 64, 128, 192, 255, 192, 128, 64)
    private val ANIMATION_DELAY: Long = 80
    private val CURRENT_POINT_OPACITY = 0xA0
    private val MAX_RESULT_POINTS = 20
    private val POINT_SIZE = 6

    /**
     * Filled by refreshSizes from the attached preview. While either stays null, onDraw returns
     * without drawing anything.
     */
    private var cameraPreview: CameraPreview? = null
    private var framingRect: Rect? = null
    private var previewSize: Size? = null

    // SCAN LINE (水平扫描横线)
    private val scanLinePaint = Paint()
    /**
     * Offset in pixels of the scan line below the box top. It grows by scanLineSpeed on every
     * frame and wraps back to 0.
     */
    private var scanLinePosition = 0
    private val scanLineSpeed = 5 // 线移动速度
    private val scanLineHeight = 10 // 横线高度

    //四个角的画笔
    private val cornerPaint = Paint()

    //文字
    private val textPaint = Paint()
    private val backgroundPaint = Paint()
    private val text = "请将条码放到扫描框中"
    private val textSize = 30f
    private val padding = 12f

    //扫描线图片
    val scanLineBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_scan_line)

    //扫描框外遮罩
    private var paint: Paint? = null
    /**
     * While this is non-null the mask is painted with resultColor. This view never draws the
     * bitmap itself.
     */
    private var resultBitmap: Bitmap? = null
    private var maskColor = 0
    private var resultColor = 0
    private var laserColor = 0
    private var resultPointColor = 0
    private var scannerAlpha = 0
    /**
     * Holds at most MAX_RESULT_POINTS entries, a limit enforced by addPossibleResultPoint.
     */
    private var possibleResultPoints: MutableList<ResultPoint>? = null
    private var lastPossibleResultPoints: MutableList<ResultPoint>? = null
    private var laserVisibility = false

    init {
        scanLinePaint.color = resources.getColor(R.color.cyan)
        cornerPaint.color = resources.getColor(R.color.red)
        cornerPaint.style = Paint.Style.STROKE
        cornerPaint.strokeWidth = 8F

        textPaint.color = resources.getColor(R.color.white)
        textPaint.textSize = textSize
        backgroundPaint.color = Color.parseColor("#bb222222")
        paint = Paint(Paint.ANTI_ALIAS_FLAG)

        // Each color falls back to the app color resource of the same name when the layout does
        // not set the attribute. The typed array is recycled only after all values are read.
        @SuppressLint("Recycle") val attrs = context.obtainStyledAttributes(attributeSet, R.styleable.zxing_finder)
        this.maskColor = attrs.getColor(
            R.styleable.zxing_finder_zxing_viewfinder_mask,
            resources.getColor(R.color.zxing_viewfinder_mask)
        )
        this.resultColor = attrs.getColor(
            R.styleable.zxing_finder_zxing_result_view,
            resources.getColor(R.color.zxing_result_view)
        )
        this.laserColor = attrs.getColor(
            R.styleable.zxing_finder_zxing_viewfinder_laser,
            resources.getColor(R.color.zxing_viewfinder_laser)
        )
        this.resultPointColor = attrs.getColor(
            R.styleable.zxing_finder_zxing_possible_result_points,
            resources.getColor(R.color.zxing_possible_result_points)
        )
        this.laserVisibility = attrs.getBoolean(R.styleable.zxing_finder_zxing_viewfinder_laser_visibility, true)
        attrs.recycle()
        this.scannerAlpha = 0
        //存放扫描到的可能结果点
        this.possibleResultPoints = ArrayList(MAX_RESULT_POINTS)
        //存放上一次的可能结果点
        this.lastPossibleResultPoints = ArrayList(MAX_RESULT_POINTS)
    }

    fun setCameraPreview(view: CameraPreview) {
        this.cameraPreview = view
        // Only previewSized has a body. It pulls the new framing rectangle and redraws, so the box
        // appears as soon as the camera preview has a size.
        view.addStateListener(object : CameraPreview.StateListener {
            override fun previewSized() {
                refreshSizes()
                invalidate()
            }

            override fun previewStarted() {
            }

            override fun previewStopped() {
            }

            override fun cameraError(error: Exception) {
            }

            override fun cameraClosed() {
            }
        })
    }

    protected fun refreshSizes() {
        if (cameraPreview == null) {
            return
        }
        val framingRect = cameraPreview!!.framingRect
        val previewSize = cameraPreview!!.previewSize
        // Values are copied only when both are present, so earlier values are kept if the preview
        // briefly reports null.
        if (framingRect != null && previewSize != null) {
            this.framingRect = framingRect
            this.previewSize = previewSize
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        refreshSizes()
        if (framingRect == null || previewSize == null) {
            // 什么都不画
            return
        }

        // The scan box is the framing rectangle shrunk by 100 px on the left and right and by 200
        // px at the bottom. For example, framing (100, 200, 980, 1100) gives (200, 200, 880, 900).
        val rect = Rect(
            framingRect!!.left + 100,
            framingRect!!.top,
            framingRect!!.right - 100,
            framingRect!!.bottom - 200
        )

        val width = canvas.width
        val height = canvas.height

        // 绘制遮罩层
        paint!!.color = if (resultBitmap != null) resultColor else maskColor
        // Four bands cover everything outside the box: the top at full width, left and right
        // between box top and bottom, then the bottom at full width. The +1 leaves the box's right
        // column and bottom row unmasked.
        canvas.drawRect(0F, 0F, width.toFloat(), rect.top.toFloat(), paint!!)
        canvas.drawRect(0F, rect.top.toFloat(), rect.left.toFloat(), (rect.bottom + 1).toFloat(), paint!!)
        canvas.drawRect((rect.right + 1).toFloat(), rect.top.toFloat(), width.toFloat(), (rect.bottom + 1).toFloat(), paint!!)
        canvas.drawRect(0F, (rect.bottom + 1).toFloat(), width.toFloat(), height.toFloat(), paint!!)

        // Each corner gets two 40 px strokes that run inward along the box edges.
        canvas.drawLine(rect.left.toFloat(), rect.top.toFloat(), (rect.left + 40).toFloat(), rect.top.toFloat(), cornerPaint)
        canvas.drawLine(rect.left.toFloat(), rect.top.toFloat(), rect.left.toFloat(), (rect.top + 40).toFloat(), cornerPaint)

        canvas.drawLine(rect.right.toFloat(), rect.top.toFloat(), (rect.right - 40).toFloat(), rect.top.toFloat(), cornerPaint)
        canvas.drawLine(rect.right.toFloat(), rect.top.toFloat(), rect.right.toFloat(), (rect.top + 40).toFloat(), cornerPaint)

        canvas.drawLine(rect.left.toFloat(), rect.bottom.toFloat(), (rect.left + 40).toFloat(), rect.bottom.toFloat(), cornerPaint)
        canvas.drawLine(rect.left.toFloat(), rect.bottom.toFloat(), rect.left.toFloat(), (rect.bottom - 40).toFloat(), cornerPaint)

        canvas.drawLine(rect.right.toFloat(), rect.bottom.toFloat(), (rect.right - 40).toFloat(), rect.bottom.toFloat(), cornerPaint)
        canvas.drawLine(rect.right.toFloat(), rect.bottom.toFloat(), rect.right.toFloat(), (rect.bottom - 40).toFloat(), cornerPaint)

        // 设置文字
        val textWidth = textPaint.measureText(text)
        val textHeight = textPaint.descent() - textPaint.ascent()
        // Centers a span of textWidth + 2*padding horizontally. The rounded background then widens
        // it by a further 40 px on each side.
        val textX = canvas.width / 2 - textWidth / 2 - padding
        // This is the top of the label background. The text baseline is placed later at this top
        // plus padding minus ascent, so the glyphs start padding below the background edge.
        val textY = rect.bottom + textHeight / 2 - padding + 30  // 文字在扫描框下方偏移

        // 画文字背景
        canvas.drawRoundRect(
            RectF(
                textX - 40,
                textY,
                textX + textWidth + 2 * padding + 40,
                textY + textHeight + 2 * padding
            ),
            40f, 40f, backgroundPaint
        )

        // 画文字
        canvas.drawText(text, textX + padding, textY + padding - textPaint.ascent(), textPaint)

        // 扫描横线（上下移动）
        // 扫描线移动
        scanLinePosition += scanLineSpeed
        // Wraps once the bitmap would pass the box bottom. With box height 700 and bitmap height
        // 20, the line is drawn at 5, 10, …, 680; then 685 exceeds 680 and it restarts at 0. A box
        // shorter than the bitmap keeps it pinned at 0.
        if (scanLinePosition > rect.height() - scanLineBitmap.height) {
            scanLinePosition = 0
        }

        // 使用第一个 drawBitmap：源矩形和目标矩形
        val srcRect = Rect(0, 0, scanLineBitmap.width, scanLineBitmap.height)
        // Stretches the bitmap across the full box width while keeping its own height.
        val destRect = RectF(
            rect.left.toFloat(),
            (rect.top + scanLinePosition).toFloat(),
            rect.right.toFloat(),
            (rect.top + scanLinePosition + scanLineBitmap.height).toFloat()
        )
        canvas.drawBitmap(scanLineBitmap, srcRect, destRect, null)

        // 持续重绘以驱动扫描线动画
        invalidate()
    }

    /**
     * The field is cleared before the bitmap is recycled, so a later onDraw never sees a recycled
     * bitmap. The redraw then uses the mask color again.
     */
    fun drawViewfinder() {
        val resultBitmap = this.resultBitmap
        this.resultBitmap = null
        resultBitmap?.recycle()
        invalidate()
    }

    /**
     * Stores the result bitmap; while it is set, the mask is drawn with the result color.
     *
     * @param result An image of the decoded barcode.
     */
    fun drawResultBitmap(result: Bitmap?) {
        resultBitmap = result
        invalidate()
    }

    fun addPossibleResultPoint(point: ResultPoint) {
        // Points beyond MAX_RESULT_POINTS are dropped, not rotated in.
        if (possibleResultPoints!!.size < MAX_RESULT_POINTS) {
            possibleResultPoints!!.add(point)
        }
    }

    /**
     * Takes effect only on the next redraw, because no invalidate is called here.
     */
    fun setMaskColor(maskColor: Int) {
        this.maskColor = maskColor
    }

    fun setLaserVisibility(visible: Boolean) {
        this.laserVisibility = visible
    }

}
