/*
 * Draws millimetre rulers for a print-design page as Compose canvases, one along the width and one
 * along the height. Each ruler maps millimetres linearly onto its own pixel size, so the whole
 * page length always spans the canvas whatever its dimensions. A tick goes at every whole
 * millimetre, with longer, numbered ticks every 5, 10 or 20 mm depending on page length. Small
 * helpers write and read Compose state holders.
 */
package com.example.deli.view.printdesign

import android.graphics.Paint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.example.deli.R

private fun setPrintDesignViewFloat(state: MutableFloatState, value: Float) {
    state.floatValue = value
}

private fun readPrintDesignViewState(state: State<Any?>): Any? {
    return state.value
}

@Composable
private fun HorizontalRuler(pageWidthMm: Float, modifier: Modifier = Modifier) {
    Canvas(modifier = modifier.background(colorResource(R.color.colorBac))) {
        // A zero or negative width would divide by zero below, so only the background is painted.
        if (pageWidthMm <= 0f) return@Canvas
        // Label spacing grows with page length: a 40 mm page gets labels every 5 mm, 80 mm every
        // 10 and 210 mm every 20.
        val mmStep = when  {
            pageWidthMm <= 40f -> 5f
            pageWidthMm <= 100f -> 10f
            else -> 20f
        }
        val textPaint= Paint().apply {
            color = 0xFF8A8F96.toInt()
            textSize = 9.dp.toPx()
            isAntiAlias = true
        }
        var mm = 0f
        // The 0.01 slack keeps the final tick when the width is a whole number, so an 80 mm page
        // ends with a tick at 80 on the right edge.
        while (mm <= pageWidthMm + 0.01f) {
            // On a 400 px canvas for 80 mm, mm 40 lands at x = 200.
            val x  = size.width * (mm / pageWidthMm)
            // Every mmStep millimetres a longer, labelled tick is drawn
            val isMajor = (mm % mmStep) < 0.01f || (mmStep - (mm % mmStep)) < 0.01f
            val tickHeight = if (isMajor) size.height * 0.55f else size.height * 0.28f
            drawLine(
                color = Color(0xFFB0B4BA),
                start = Offset(x, size.height),
                end = Offset(x, size.height - tickHeight),
                strokeWidth = 1.dp.toPx()
            )
            if (isMajor) {
                // The label is drawn through the platform canvas with the Paint built above, 2 dp
                // right of the tick.
                drawContext.canvas.nativeCanvas.drawText(
                    mm.toInt().toString(),
                    x + 2.dp.toPx(),
                    size.height * 0.55f,
                    textPaint
                )
            }
            mm += 1f
        }
    }
}

@Composable
private fun VerticalRuler(pageHeightMm: Float, modifier: Modifier = Modifier) {
    Canvas(modifier = modifier.background(colorResource(R.color.colorBac))) {
        // This mirrors the horizontal ruler with y in place of x: ticks grow leftward from the
        // right edge, and labels sit 1 dp from the left edge, 8 dp below their tick.
        if (pageHeightMm <= 0f) return@Canvas
        val mmStep = when {
            pageHeightMm <= 40f -> 5f
            pageHeightMm <= 100f -> 10f
            else -> 20f
        }
        val textPaint = Paint().apply {
            color = 0xFF8A8F96.toInt()
            textSize = 8.dp.toPx()
            isAntiAlias = true
        }
        var mm = 0f
        while (mm <= pageHeightMm + 0.01f) {
            val y = size.height * (mm / pageHeightMm)
            // Every mmStep millimetres a longer, labelled tick is drawn
            val isMajor = (mm % mmStep) < 0.01f || (mmStep - (mm % mmStep)) < 0.01f
            val tickWidth = if (isMajor) size.width * 0.55f else size.width * 0.28f
            drawLine(
                color = Color(0xFFB0B4BA),
                start = Offset(size.width, y),
                end = Offset(size.width - tickWidth, y),
                strokeWidth = 1.dp.toPx()
            )
            if (isMajor) {
                drawContext.canvas.nativeCanvas.drawText(
                    mm.toInt().toString(),
                    1.dp.toPx(),
                    y + 8.dp.toPx(),
                    textPaint
                )
            }
            mm += 1f
        }
    }
}

private fun setScaleValueDialogInt(state: MutableIntState, value: Int) {
    state.intValue = value
}
