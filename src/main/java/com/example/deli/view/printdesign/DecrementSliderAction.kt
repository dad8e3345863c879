/*
 * Lowers the shared slider value by one and reports the new value to onValueChange, but only while
 * the value is above 1.
 */
package com.example.deli.view.printdesign

import androidx.compose.runtime.MutableState

import kotlin.jvm.functions.Function0

//减值
internal class DecrementSliderAction(
    private val onValueChange: (Float) -> Unit,
    private val sliderValuestate: MutableState<Float>,
) : Function0<Unit> {

    override fun invoke() {
        // The check is strictly above 1, so 3 becomes 2, 1.5 becomes 0.5, and 1 stays as it is
        // with no callback.
        if (sliderValuestate.value > 1f) {
            sliderValuestate.value--
            onValueChange(sliderValuestate.value)
        }
    }

}
