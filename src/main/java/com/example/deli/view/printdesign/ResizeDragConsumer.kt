/*
 * Wraps a resize callback as an onDrag handler. It consumes each pointer change first, so other
 * gesture detectors skip it, then forwards the change and its drag amount.
 */
package com.example.deli.view.printdesign

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

internal class ResizeDragConsumer(
    private val resizeDrag: (change: PointerInputChange, dragAmount: Offset) -> Unit
) :
    (PointerInputChange, Offset) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Offset) {
        change.consume()
        this.resizeDrag(change, dragAmount)
    }

}
