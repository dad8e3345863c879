/*
 * Suspends while listening for drag gestures. Each drag step reaches the resize callback through a
 * ResizeDragConsumer, which consumes the change first.
 */
package com.example.deli.view.printdesign

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.detectResizeDrag(
    resizeDrag: (change: PointerInputChange, dragAmount: Offset) -> Unit
) {
    detectDragGestures(onDrag = ResizeDragConsumer(resizeDrag))
}
