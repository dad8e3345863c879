/*
 * A drawing function object that outlines the whole draw area with a 1dp stroke: red when visible,
 * transparent otherwise.
 */
package com.example.deli.view.printdesign

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

class QrCodeBorderDrawer(private val visible : Boolean) : (DrawScope) -> Unit {
    override fun invoke(drawscope: DrawScope ) {
        PathEffect.dashPathEffect(floatArrayOf(12f, 12f), 0f)
        // No size or corner radius is passed, so the defaults apply: the full draw area and square
        // corners.
        drawscope.drawRoundRect(
            color = if(visible) Color.Red else Color.Transparent,
            style = Stroke(
                width = with(drawscope) { 1.dp.toPx() },
                cap = StrokeCap.Round
            )
        )
    }
}
