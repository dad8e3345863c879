/*
 * Serves as the placement step of a layout. The Measurer and the measurables are kept when the
 * object is made, and on invoke they are handed, with the placement scope, to
 * Measurer.performLayout.
 */
package com.example.deli.view.printdesign

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

/**
 * Placement block that lets the [Measurer] lay out the given measurables.
 */
internal class ConstraintLayoutPlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables) }
    }
}
