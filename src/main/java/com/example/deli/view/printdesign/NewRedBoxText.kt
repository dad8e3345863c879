/*
 * Gesture handlers for the red selection box around printable components. The two tap detectors
 * forward single taps to onClick and double taps to an optional callback. The transform detector
 * moves a line component only while bean.isSelect is true: it keeps the bean position in unscaled
 * units and republishes the scaled position through the MutableStates the caller reads.
 */
package com.example.deli.view.printdesign

import android.util.Log
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import com.example.deli.view.printdesign.bean.LineComponentProperBean

suspend fun PointerInputScope.imageCodeRedBoxTapGestures(onDoubleTap: (() -> Unit)?, onClick: () -> Unit) =
    detectTapGestures(onDoubleTap = { Log.e("TAG", "onDoubleTap");onDoubleTap?.invoke() }, onTap = { onClick() })

suspend fun PointerInputScope.lineCodeRedBoxTapGestures(onDoubleTap: (() -> Unit)?, onClick: () -> Unit) =
    detectTapGestures(onDoubleTap = { Log.e("TAG", "onDoubleTap");onDoubleTap?.invoke() }, onTap = { onClick() })

suspend fun PointerInputScope.lineCodeRedBoxTransformGestures(
    bean: LineComponentProperBean,
    rotateDelegate: MutableState<Float>,
    offsetDelegate: MutableState<Offset>,
    scaleDelegate: MutableState<Float>,
    originXDelegate: MutableState<Float>,
    originYDelegate: MutableState<Float>
) {
    try {
        // With panZoomLock set to true, only the pan value is used here; zoom and rotation from
        // the gesture are ignored.
        detectTransformGestures(true) { centroid, pan, zoom, rotation ->
            if (bean.isSelect) {
                // The offset state gets the pan after rotateBy2 with the current rotation.
                offsetDelegate.value =
                    pan.rotateBy2(rotateDelegate.value)
                //原本的
                bean.x = bean.x + pan.x / scaleDelegate.value
                // Dividing by scale turns screen pixels into design units: a 10px drag at scale 2
                // moves the bean by 5.
                bean.y = bean.y + pan.y / scaleDelegate.value
                //偏移后的
                originXDelegate.value = bean.x * scaleDelegate.value
                // Multiplying back gives the on-screen origin: bean.x of 50 at scale 2 gives 100.
                originYDelegate.value = bean.y * scaleDelegate.value
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
