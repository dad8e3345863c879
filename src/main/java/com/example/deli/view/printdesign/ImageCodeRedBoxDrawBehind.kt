/*
 * Draw-behind callback that always outlines the whole draw area with a rounded stroke, red when
 * visible is true and transparent otherwise.
 */
package com.example.deli.view.printdesign

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

private class ImageCodeRedBoxDrawBehind(
    private val visible:Boolean,
) : (DrawScope) -> Unit {
    /**
     * The stroke width is 1dp, converted to pixels using the draw scope's density.
     */
    override fun invoke(drawBehind: DrawScope) {
        val pathEffect = PathEffect.dashPathEffect(floatArrayOf(12f, 12f), 0f)
        //画一个红色边框
        drawBehind.drawRoundRect(
            color = if (visible) Color.Red else Color.Transparent,
            style = Stroke(
                width = with(drawBehind) { 1.dp.toPx() },
                cap = StrokeCap.Round
            )
        )
    }
}
