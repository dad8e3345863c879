/*
 * Turns a drag on a selected bar code into a new position. Each pan step goes through rotateBy
 * with the current rotate angle and is added to the on-screen origin held in origngeX and
 * origngeY. The sum is then rounded to whole pixels, divided by scale, and written to the bean's x
 * and y. Zoom and rotation are ignored.
 */
package com.example.deli.view.printdesign

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

import com.example.deli.view.printdesign.bean.BarCodeComponentProperBean

suspend fun PointerInputScope.barCodeTransformGestures(
    bean :BarCodeComponentProperBean,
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
        // With panZoomLock true, rotation is only reported if it passes touch slop before pan or
        // zoom, though only pan is read here.
        detectTransformGestures(
            panZoomLock = true,
        ) { centroid, pan, zoom, rotation ->
            if (bean.isSelect) {
                // offset keeps only the latest step; the running total lives in origngeX and
                // origngeY.
                offset.value = pan.rotateBy(rotate.value)

                origngeX.value = origngeX.value + offset.value.x
                origngeY.value = origngeY.value + offset.value.y

                // Rounding applies only to the stored result, so the running total keeps fractions.
                val roundedX = Math.round(origngeX.value).toFloat()
                val roundedY = Math.round(origngeY.value).toFloat()

                //同步移动结果给数据
                bean.x = roundedX / (scale.value)
                // Dividing by scale stores unscaled units, so an origin of 200 at scale 2 gives
                // bean.x 100.
                bean.y = roundedY / (scale.value)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

}
