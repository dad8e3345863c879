/*
 * Forwards taps on a text component to onClick, and logs double taps before passing them to the
 * optional onDoubleTap.
 */
package com.example.deli.view.printdesign

import android.util.Log
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

internal class TextRedBoxTapGesture (
    private val onDoubleTap: (() -> Unit)?,
    private val onClick: () -> Unit
) {
    suspend operator fun invoke(scope: PointerInputScope) {
        val onDoubleTap = onDoubleTap
        // A double-tap lambda is always supplied, so onTap fires only after the double-tap timeout
        // passes.
        scope.detectTapGestures(
            onDoubleTap = {
                Log.e("TAG","onDoubleTap")
                onDoubleTap?.invoke()
            },
            onTap = {
                onClick.invoke()
            })
    }
}
