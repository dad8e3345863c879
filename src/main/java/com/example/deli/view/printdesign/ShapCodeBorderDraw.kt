/*
 * Draws a red outline 1dp wide around the drawn area when visible, and a transparent one
 * otherwise.
 */
package com.example.deli.view.printdesign

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

internal class ShapCodeBorderDraw(private val visible: Boolean) : (DrawScope) -> Unit {
    override fun invoke(drawBehind: DrawScope) {
        val pathEffect = PathEffect.dashPathEffect(floatArrayOf(12f, 12f), 0f)
        // With no size given, the rectangle fills the draw scope. Converting dp to pixels needs
        // the scope's density, which is why it runs inside drawBehind.
        drawBehind.drawRoundRect(
            color = if (visible) Color.Red else Color.Transparent,
            style = Stroke(
                width = drawBehind.run { 1.dp.toPx() },
                cap = StrokeCap.Round,
            ),
        )
    }
}
