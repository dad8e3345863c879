/*
 * Copies the measured width of a laid-out element, in pixels, into shared int state each time it
 * is invoked with new coordinates.
 */
package com.example.deli.view.printdesign

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.LayoutCoordinates

import kotlin.jvm.functions.Function1

//滑动块width变化回调
internal class SliderWidthChanged(
    private val sliderWidthState: MutableIntState,
) : Function1<LayoutCoordinates, Unit> {

    override fun invoke(it: LayoutCoordinates) {
        sliderWidthState.value = it.size.width
    }

}
