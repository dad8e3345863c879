/*
 * Placement callback that ignores the layout coordinates it receives.
 */
package com.example.deli.view.printdesign

import androidx.compose.ui.layout.LayoutCoordinates

private object LineCodeRedBoxOnPlaced : (LayoutCoordinates) -> Unit {
    override fun invoke(it: LayoutCoordinates) {
    }
}
