/*
 * Moves a selected image by dragging. Each pan delta goes through rotateBy with the current rotate
 * angle and is accumulated into the origngeX and origngeY state. The result is rounded to whole
 * pixels and stored on the bean divided by scale. Zoom and rotation gestures never change
 * anything.
 */
package com.example.deli.view.printdesign

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

import com.example.deli.view.printdesign.bean.ImageComponentProperBean

suspend fun PointerInputScope.imageTransformGestures(
    bean : ImageComponentProperBean,
    rotate: MutableState<Float>,
    offset: MutableState<Offset>,
    origngeX: MutableState<Float>,
    origngeY: MutableState<Float>,
    scale: MutableState<Float>
) {
    /*
    * 拖动移动
    * */
    try {
        detectTransformGestures(
            panZoomLock = true,
        ) { centroid, pan, zoom, rotation ->
            if (bean.isSelect) {
                // offset holds just this event's step, not a total.
                offset.value = pan.rotateBy(rotate.value)

                origngeX.value = origngeX.value + offset.value.x
                origngeY.value = origngeY.value + offset.value.y

                // Only the stored value is rounded, so fractions keep accumulating in the state.
                val roundedX = Math.round(origngeX.value).toFloat()
                val roundedY = Math.round(origngeY.value).toFloat()

                //同步移动结果给数据
                bean.x = roundedX / (scale.value)
                // Stored positions are unscaled, so origngeY 90 at scale 3 gives bean.y 30.
                bean.y = roundedY / (scale.value)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
