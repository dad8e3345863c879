/*
 * Lets the user drag a QR code component, but only while its bean is selected; zoom and rotation
 * from the gesture are ignored. Each pan step is turned by the current rotation and added to the
 * on-screen origin. The rounded origin is then divided by the scale and stored on the bean.
 */
package com.example.deli.view.printdesign

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.coroutines.cancellation.CancellationException

import com.example.deli.view.printdesign.bean.QrCodeComponentProperBean

suspend fun PointerInputScope.qrCodeTransformGestures(
    bean: QrCodeComponentProperBean,
    rotate: MutableState<Float>,
    offset: MutableState<Offset>,
    originX: MutableState<Float>,
    originY: MutableState<Float>,
    scale: MutableState<Float>
) {
    try {
        detectTransformGestures(
            panZoomLock = true
        ) { _, pan, _, _ ->
            if (bean.isSelect) {
                // offset holds only this step's turned delta, not a running total; the running
                // total is the origin.
                offset.value = pan.rotateBy(rotate.value)
                originX.value = originX.value + offset.value.x
                originY.value = originY.value + offset.value.y
                // Rounding the origin when it is stored keeps the bean on whole pixels, so 10.4 plus
                // a 3 pan stores 13.
                val roundedX = Math.round(originX.value).toFloat()
                val roundedY = Math.round(originY.value).toFloat()
                // With scale 2, an origin of 13 stores x as 6.5.
                bean.x = roundedX / scale.value
                bean.y = roundedY / scale.value
            }
        }
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        e.printStackTrace()
    }
}
