/*
 * Draws a rounded-rectangle outline around the component: one dp wide with round caps, red when
 * visible and transparent otherwise. It is passed around as a draw lambda.
 */
package com.example.deli.view.printdesign

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/**
 * 画红色方框
 */
internal class DrawRedBoxStroke(private val visible: Boolean) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        drawScope.drawRoundRect(
            if (visible) Color.Red else Color.Transparent, style = Stroke(
                width = with(drawScope) {
                    // Converting 1.dp with the scope's density keeps the stroke width the same on
                    // screens of any density.
                    1.dp.toPx()
                }, cap = StrokeCap.Round
            )
        )
    }
}
