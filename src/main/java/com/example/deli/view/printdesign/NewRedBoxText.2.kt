/*
 * Shows a QR code inside a red selection box that can be moved, resized and tapped, and keeps a
 * QrCodeComponentProperBean in step with it. Compose state holds pixel values, which are the
 * bean's values multiplied by zoomX. Gestures and the OffsetCall callbacks change that state and
 * write it back to the bean divided by zoomX. Zoom and rotation changes made on the bean are
 * picked up again on each recomposition.
 */
package com.example.deli.view.printdesign

import android.text.TextPaint
import android.util.Log
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.example.deli.utils.PixelUtils
import com.example.deli.view.printdesign.bean.QrCodeComponentProperBean
import com.example.deli.view.printdesign.component.OffsetCall
import com.example.deli.view.printdesign.component.QrCodeView
import java.text.DecimalFormat

/**
 * Formats a number with at least one integer digit and exactly two decimals, so 3.14159 becomes
 * 3.14.
 */
var decimalFormat = DecimalFormat("#0.00")

val paint = TextPaint()

// The QR code red box reads its zoom, size, position and rotation from the bean and writes the
// dragged and resized values back to it.
@Preview
@Composable
fun previewRed(){
}

@Composable
fun QrCodeRedBox(
    visible: Boolean,
    bean: QrCodeComponentProperBean,
    onClick: () -> Unit,
    offsetCall: OffsetCall,
    onDoubleTap: (() -> Unit)? = null,
    onDelete: (() -> Unit) = {},
    dmp:Int=1
) {
    // remember seeds these values from the bean only once, so the check below is what resyncs them
    // when the bean's zoom changes.
    var zoomX by remember { mutableStateOf(bean.zoomX) }
    var widthPx by remember { mutableStateOf(bean.width * zoomX) }
    var x by remember { mutableStateOf(bean.x.toFloat() * zoomX) }
    var y by remember { mutableStateOf(bean.y.toFloat() * zoomX) }
    var offset by remember { mutableStateOf(Offset(bean.x.toFloat() * zoomX, bean.y.toFloat() * zoomX)) }

    // For example, with bean.x = 50, a zoom change from 2 to 3 moves x from 100 to 150 px; offset
    // is reset as well so later drags start from the new spot.
    if (zoomX != bean.zoomX) {
        zoomX = bean.zoomX
        widthPx = bean.width * zoomX
        x = bean.x.toFloat() * zoomX
        y = bean.y.toFloat() * zoomX
        offset = Offset(x,y)
    }
    var rotate by remember { mutableStateOf(bean.rotate) }
    if (rotate != bean.rotate) {
        rotate = bean.rotate
    }
    // The handler is registered again on every recomposition, and it ignores any id other than
    // this bean's. Type 0 sets x and any other type sets y; with x1 = 120 and zoomX = 2, bean.x
    // becomes 60.
    offsetCall.setValueChangeCall { x1, y1, id, type ->

        Log.e("QrCodeRedBox", "setValueChangeCall x1=$x1 y1=$y1")
        if(id==bean.id){
            if (type == 0) {
                x = x1
                bean.x = x / zoomX
            } else {
                y = y1
                bean.y = y / zoomX
            }
        }

    }
    // A width of 1f grows the box by 1.2 and 2f shrinks it, so 100 px becomes 120 px. Any other
    // value keeps widthPx as it is but still rewrites bean.width.
    offsetCall.setWidthChangeCall { width, height ,id->
        Log.e("TAG", "QrCodeRedBox setWidthChangeCall bean.id=" + bean.id)
        if (id==bean.id ){
            //判断width 等于 1.0f 就放大 2 就缩小
            if (width == 1f) {
                widthPx = widthPx * 1.2f
            }else if (width == 2f) {
                widthPx = widthPx / 1.2f
            }
            bean.width = widthPx / zoomX
        }
    }
    var zoomY by remember { mutableStateOf(bean.zoomY) }
    if (zoomY != bean.zoomY) {
        zoomY = bean.zoomY
    }
    // zoomY doubles as the drawing order, and aspectRatio(1f) keeps the box square at the
    // converted dp width.
    val modifier = Modifier
        .zIndex(zoomY)
        .width(width = PixelUtils.pxToDp(widthPx).dp)
        .aspectRatio(1f, false)
        .offset { IntOffset(x.toInt(), y.toInt()) }
        .graphicsLayer {
            // Rotation turns the box around its centre rather than its top-left corner.
            transformOrigin = TransformOrigin(0.5f, 0.5f)
            rotationZ = bean.rotate
        }
    // A drag on the resize handle adds only its horizontal amount to the width, rounded to a whole
    // pixel. Both bean width and height get the same value because the box is square.
    RedBox(
        modifier = modifier,
        visible = visible,
        bean = bean,
        onClick = onClick,
        onDoubleTap = onDoubleTap,
        onDelete = onDelete,
        onDrag = { change, dragAmount ->
            widthPx+=dragAmount.x
            widthPx = Math.round(widthPx).toFloat()

            bean.width = widthPx/zoomX
            bean.height = widthPx/zoomX
        }) {
        Box(
            modifier = Modifier
                .width(width = PixelUtils.pxToDp(widthPx).dp)
                .aspectRatio(1f, false)
                .pointerInput("trans") {
                    // Each drag step is passed through rotationTransform with the current angle
                    // before it moves the box. The resulting position goes through it again with
                    // the negated angle before being stored in the bean.
                    detectDragGestures { change, (rx, ry) ->
                        val (rxsin, rysin) = PixelUtils.rotationTransform(rx, ry, rotate)
                        offset = offset.copy(
                            x = offset.x + rxsin,
                            y = offset.y + rysin
                        )
                        x = offset.x
                        y = offset.y
                        val (xm, ym) = PixelUtils.rotationTransform(x, y, -rotate)
                        bean.x = xm / zoomX
                        bean.y = ym / zoomX
                        // Consuming the change keeps other handlers from also acting on this drag.
                        change.consume()
                    }
                }
                .pointerInput("tap") {
                    detectTapGestures(
                        onDoubleTap = if (onDoubleTap != null) { // 双击事件
                            { onDoubleTap() }
                        } else { //不要双击的情况下
                            // With no double-tap handler, detectTapGestures does not wait out the
                            // double-tap window, so onClick fires at once.
                            null
                        },
                        onTap = { onClick() }
                    )
                }
                .drawBehind{
                    if (visible) {
                        // The stroke rectangle is one pixel smaller so its right and bottom edges
                        // stay inside the drawn bounds.
                        drawRect(
                            color = Color.Red,
                            size = Size(
                                width = size.width - 1f,
                                height = size.height - 1f
                            ),
                            style = Stroke(width = 1f)
                        )
                    }
                }
        ) {
            // The QR code itself is rendered from the bean, and dmp is passed through unchanged.
            QrCodeView(
                bean,dmp
            )

        }
    }
}
