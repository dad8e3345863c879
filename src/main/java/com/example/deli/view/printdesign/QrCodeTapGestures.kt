/*
 * Sends single and double taps to callbacks; double-tap is optional.
 */
package com.example.deli.view.printdesign

import android.util.Log

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.qrCodeTapGestures(onDoubleTap: (() -> Unit)?, onClick: () -> Unit) {
    // The double-tap handler is always non-null, so single taps wait out the double-tap window.
    detectTapGestures(onDoubleTap = {
        Log.e("TAG", "onDoubleTap")
        onDoubleTap?.invoke()
    }, onTap = {
        Log.e("TAG", "onTap")
        onClick.invoke()
    })
}
