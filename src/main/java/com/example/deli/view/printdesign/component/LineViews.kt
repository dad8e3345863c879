/*
 * Draws the print-design line and shape components as black Compose Canvas drawings, scaling every
 * size by the bean's zoomX. LineViews draws a solid or dashed line, horizontal or vertical.
 * ShapViews chooses between RectViews and CircleViews from the bean type. The two shape views
 * build their dash patterns the same way: they scale them with zoomX and drop them when the shape
 * is filled.
 */
package com.example.deli.view.printdesign.component

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.example.deli.utils.PixelUtils
import com.example.deli.view.printdesign.bean.LineComponentProperBean
import com.example.deli.view.printdesign.bean.ShapComponentProperBean
import com.example.deli.view.printdesign.bean.ViewType

@Composable
fun LineViews(bean: LineComponentProperBean) {
    val zoomX = bean.zoomX
    // Thickness is in pixels after zoom, so strokeWidth 2 at zoomX 1.5 gives 3 px. The same value
    // also sets the canvas's cross-axis size below.
    val strokeWidth = bean.strokeWidth * zoomX
    // alignment 1 to 4 picks a fixed pixel dash pattern of alternating on/off lengths, and any
    // other value draws a solid line. These lengths are not multiplied by zoomX, so dashes keep
    // their size at every zoom.
    val dashPathEffect = when (bean.alignment) {
        1 -> PathEffect.dashPathEffect(floatArrayOf(24f, 24f), 0f)
        2 -> PathEffect.dashPathEffect(floatArrayOf(12f, 12f), 0f)
        3 -> PathEffect.dashPathEffect(
            floatArrayOf(24f, 12f, 24f, 12f),
            0f
        )

        4 -> PathEffect.dashPathEffect(
            floatArrayOf(
                24f,
                24f,
                12f,
                12f,
                12f,
                12f
            ), 0f
        )

        else -> null
    }
    // direction 1 lays the line out horizontally across bean.width. Any other value draws it
    // vertically along bean.height. Each canvas is sized in dp through PixelUtils.pxToDp, with
    // length by thickness.
    if (bean.direction == 1) {
        Canvas(
            modifier = Modifier
                .width(PixelUtils.pxToDp(bean.width * zoomX).dp)
                .height(PixelUtils.pxToDp(strokeWidth).dp)
        ) {
            drawLine(
                color = Color.Black,
                start = Offset(0.0f, strokeWidth),
                end = Offset(bean.width * zoomX, strokeWidth),
                strokeWidth = strokeWidth,
                pathEffect = dashPathEffect
            )
        }
    } else {
        Canvas(
            modifier = Modifier
                .width(PixelUtils.pxToDp(strokeWidth).dp)
                .height(PixelUtils.pxToDp(bean.height * zoomX).dp)
        ) {
            val height = bean.height * zoomX
            drawLine(
                color = Color.Black,
                start = Offset(strokeWidth, 0f),
                end = Offset(strokeWidth, height),
                strokeWidth = strokeWidth,
                pathEffect = dashPathEffect
            )
        }
    }
}

@Composable
fun ShapViews(bean: ShapComponentProperBean) {
    Box(
        contentAlignment = Alignment.TopStart, modifier = Modifier
    ) {
        // Only type 0 gives a rectangle. Type 1 and every unknown type fall through to a circle.
        when (bean.type) {
            0 -> RectViews(bean = bean)
            1 -> CircleViews(bean = bean)
            else -> CircleViews(bean = bean)
        }
    }
}

@Composable
fun CircleViews(bean: ShapComponentProperBean) {
    val zoomX = bean.zoomX
    // Filled shapes use no dash effect. Otherwise the dash lengths scale with zoomX: at zoomX 2,
    // alignment 3 gives 2 px on, 1 px off, repeated.
    val dashPathEffect = if (bean.filling) null else when (bean.alignment) {
        1 -> PathEffect.dashPathEffect(floatArrayOf(bean.zoomX, bean.zoomX), 0f)
        2 -> PathEffect.dashPathEffect(floatArrayOf(bean.zoomX / 2, bean.zoomX / 2), 0f)
        3 -> PathEffect.dashPathEffect(
            floatArrayOf(
                bean.zoomX,
                bean.zoomX / 2,
                bean.zoomX,
                bean.zoomX / 2
            ), 0f
        )

        4 -> PathEffect.dashPathEffect(
            floatArrayOf(
                bean.zoomX,
                bean.zoomX,
                bean.zoomX / 2,
                bean.zoomX / 2,
                bean.zoomX / 2,
                bean.zoomX / 2
            ), 0f
        )

        else -> null
    }
    Canvas(
        modifier = Modifier.fillMaxSize()
    ) {
        // With no radius or center passed, drawCircle uses half the canvas's shorter side and the
        // canvas center. The circle therefore fits whatever size the parent gives fillMaxSize.
        drawCircle(
            color = Color.Black,
            style = if (bean.filling) {
                Fill
            } else {
                // The stroke width is zoomed the same way as in LineViews.
                Stroke(zoomX * bean.strokeWidth, pathEffect = dashPathEffect)
            }
        )
    }
}

/**
 * dmp is an extra multiplier on the stroke width only. The default 1f leaves it at strokeWidth *
 * zoomX.
 */
@Composable
fun RectViews(bean: ShapComponentProperBean, dmp: Float = 1f) {
    val zoomX = bean.zoomX
    val dashPathEffect = if (bean.filling) null else when (bean.alignment) {
        1 -> PathEffect.dashPathEffect(floatArrayOf(bean.zoomX, bean.zoomX), 0f)
        2 -> PathEffect.dashPathEffect(floatArrayOf(bean.zoomX / 2, bean.zoomX / 2), 0f)
        3 -> PathEffect.dashPathEffect(
            floatArrayOf(
                bean.zoomX,
                bean.zoomX / 2,
                bean.zoomX,
                bean.zoomX / 2
            ), 0f
        )

        4 -> PathEffect.dashPathEffect(
            floatArrayOf(
                bean.zoomX,
                bean.zoomX,
                bean.zoomX / 2,
                bean.zoomX / 2,
                bean.zoomX / 2,
                bean.zoomX / 2
            ), 0f
        )

        else -> null
    }
    // The corner radius is bean.radius * 100 / zoomX, so bean.radius 0.1 at zoomX 2 gives 5 px.
    // Because this is Float division, a zoomX of 0f yields Infinity rather than throwing.
    val radius = 100 / bean.zoomX
    Canvas(modifier = Modifier.fillMaxSize()) {
        // With no topLeft or size given, the rounded rectangle covers the whole canvas.
        drawRoundRect(
            color = Color.Black,
            cornerRadius = CornerRadius(bean.radius * radius, bean.radius * radius),
            style = if (bean.filling) {
                Fill
            } else {
                Stroke(zoomX * (bean.strokeWidth * dmp), pathEffect = dashPathEffect)
            }
        )
    }
}

/**
 * IDE preview that renders RectViews from a fixed, positionally built bean, with dmp left at its
 * default.
 */
@Preview
@Composable
fun preViewRectViews() {
    RectViews(
        ShapComponentProperBean(
            false,
            0,
            100f,
            100f,
            0f,
            0f,
            ViewType.ShapSolid,
            false,
            1f,
            1f,
        )
    )
}
