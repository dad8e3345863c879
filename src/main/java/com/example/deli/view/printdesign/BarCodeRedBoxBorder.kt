/*
 * Works as a DrawScope function object that strokes a 1 dp outline around the whole draw area. The
 * outline is red when visible and transparent otherwise.
 */
package com.example.deli.view.printdesign

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/**
 * 边框
 * @param visible 是否显示边框
 */
class BarCodeRedBoxBorder(
    private val visible: Boolean
) : (DrawScope) -> Unit {

    override fun invoke(ContentDrawScope: DrawScope) {
        PathEffect.dashPathEffect(floatArrayOf(12f, 12f), 0f)
        // With no size or radius given, the rectangle fills the scope and has square corners,
        // because the default corner radius is zero.
        ContentDrawScope.drawRoundRect(
            if (visible) {
                Color.Red
            } else {
                Color.Transparent
            },
            style = Stroke(
                width = ContentDrawScope.run { 1.dp.toPx() },
                cap = StrokeCap.Round
            )
        )
    }
}
