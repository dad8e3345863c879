/*
 * Shows a page of ViewBean items on a white, grey-bordered canvas that can be scrolled both ways.
 * The page's size comes from pixel values scaled by ratioPageWidth and converted to dp, and its
 * measured coordinates are passed back through sizeCall. Each bean sets its zoom and then draws
 * itself into the page. A separate modifier draws an optional dashed rounded border.
 */
package com.example.composedemo

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.example.deli.utils.PixelUtils
import com.example.deli.view.printdesign.bean.ViewBean

@Composable
fun GuessDemo(
    list: List<ViewBean>, ratio: Float, width: Float, ratioPageWidth: Float = 1f,
    sizeCall: ((LayoutCoordinates) -> Unit)
) {
    // Scrolling on both axes lets a page larger than the screen be panned.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .horizontalScroll(rememberScrollState())
    ) {
        // Width and height both scale by ratioPageWidth, so width 400 px at 1.5 gives pxToDp(600).
        // The height uses ratio in place of a second dimension.
        Box(
            modifier = Modifier
                .width(PixelUtils.pxToDp(width * ratioPageWidth).dp)
                .height(PixelUtils.pxToDp(ratio * ratioPageWidth).dp)
                .background(Color.White)
                .border(1.dp, Color(0xFFBDBDBD))
                .onGloballyPositioned { sizeCall(it) }
        ) {
            list.forEach {
                it.apply {
                    // This changes the bean in place, so the zoom stays set after composition and
                    // is in place before view runs.
                    baseComponentProperBean.zoomX = ratioPageWidth
                    // Passing the inner Box scope lets each view use box alignment inside the
                    // page.
                    view.invoke(this@Box, baseComponentProperBean)
                }
            }
        }
    }
}

fun Modifier.dashedBorder(
    width: Dp,
    radius: Dp,
    color: Color,
    visible: Boolean,
) = drawBehind {
    if (visible) {
        // The rectangle is inset by the stroke width on every side.
        drawContext.canvas.drawRoundRect(
            width.toPx(),
            width.toPx(),
            size.width - width.toPx(),
            size.height - width.toPx(),
            radius.toPx(),
            radius.toPx(),
            Paint().apply {
                strokeWidth = width.toPx()
                this.color = color
                this.style = PaintingStyle.Stroke
                // Dashes are 10 px on and 10 px off, in pixels rather than dp.
                pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
            }
        )
    }
}

/**
 * Adds 20 dp of top padding around the page, and boxRectCall defaults to a no-op.
 */
@Composable
fun lableDesign(
    viewList: List<ViewBean>, height: Float, width: Float, scale: Float = 1f,
    boxRectCall: ((LayoutCoordinates) -> Unit) = { }
) {
    Box(
        Modifier
            .fillMaxSize()
            .padding(top = 20.dp)
    ) {
        GuessDemo(viewList, height, width, scale, sizeCall = boxRectCall)
    }
}
