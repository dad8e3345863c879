/*
 * Wraps the Measurer's performLayout as a PlacementScope function, so the measured children can be
 * placed wherever a placement block is expected.
 */
package com.example.deli.view.printdesign

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class PrintDesignViewConstraintLayoutMeasure(
    private val measurer: Measurer,
    private val measurables: List<Measurable>,
) : Function1<Placeable.PlacementScope, Unit> {
    override operator fun invoke(scope: Placeable.PlacementScope) =
        with(measurer) { scope.performLayout(measurables) }
}
