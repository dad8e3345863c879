/*
 * Moves a selected text component as the onGesture callback of a transform detector. The on-screen
 * position in origngeX and origngeY is updated first, and the bean's position is derived from it.
 */
package com.example.deli.view.printdesign

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import com.example.deli.view.printdesign.bean.TextComponentProperBean

internal class TextRedBoxTransformGesture(
    private val bean: TextComponentProperBean,
    private val rotate: MutableState<Float>,
    private val offset: MutableState<Offset>,
    private val origngeX: MutableState<Float>,
    private val origngeY: MutableState<Float>,
    private val scale: MutableState<Float>
) : (Offset, Offset, Float, Float) -> Unit {
    override fun invoke(
        centroid: Offset,
        pan: Offset,
        zoom: Float,
        rotation: Float
    ) {
        if (bean.isSelect) {
            offset.value = pan.rotateBy2(rotate.value)
            // Unscaled pan deltas add up in screen units.
            origngeX.value += offset.value.x
            origngeY.value += offset.value.y
            // If origngeX is 100 and offset.x is 20 at scale 2, bean.x becomes 60.
            bean.x = origngeX.value / scale.value
            bean.y = origngeY.value / scale.value
        }
    }
}
