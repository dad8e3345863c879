/*
 * Forwards taps on a shape component to onClick and double taps to the optional onDoubleTap.
 */
package com.example.deli.view.printdesign

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

internal class ShapCodeTapGesture(
    private val onDoubleTap: (() -> Unit)?,
    private val onClick: () -> Unit
) {
    suspend operator fun invoke(scope: PointerInputScope) {
        val onDoubleTap = onDoubleTap
        // A double-tap lambda is always passed, even when onDoubleTap is null, so single taps wait
        // out the double-tap timeout before onClick runs.
        scope.detectTapGestures(
            onDoubleTap = {
                onDoubleTap?.invoke()
            },
            onTap = {
                onClick.invoke()
            })
    }
}
