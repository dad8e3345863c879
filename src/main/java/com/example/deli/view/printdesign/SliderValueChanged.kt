/*
 * Stores each new slider value in the shared state first, then passes the stored value on to
 * onValueChange.
 */
package com.example.deli.view.printdesign

import androidx.compose.runtime.MutableState

import kotlin.jvm.functions.Function1

// 滑动块value变化回调
internal class SliderValueChanged(
    private val onValueChange: (Float) -> Unit,
    private val sliderValuestate: MutableState<Float>,
) : Function1<Float, Unit> {

    override fun invoke(newValue: Float) {
        // Because the state is written first, anything that reads it during the callback already
        // sees the new value.
        sliderValuestate.value = newValue
        onValueChange(sliderValuestate.value)
    }

}
