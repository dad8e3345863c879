/*
 * Sends a single tap to onClick, and a double tap to a log line and then to onDoubleTap when one
 * is given.
 */
package com.example.deli.view.printdesign

import android.util.Log

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

/*
* 点击结果处理
* */
suspend fun PointerInputScope.barCodeTapGestures(
    onDoubleTap: (() -> Unit)?,
    onClick : () -> Unit){
    // A double-tap handler is always passed here, so a single tap waits out the double-tap timeout
    // before onClick runs, even when onDoubleTap is null.
    detectTapGestures(
        /*
        * 双击
        * */
        onDoubleTap ={
            Log.e("TAG", "onDoubleTap",)
            onDoubleTap?.invoke()
        },
        /*
        * 单击
        * */
        onTap = {
            onClick.invoke()
        }
    )
}
