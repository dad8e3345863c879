/*
 * Turns pan gestures into moves of a selected shape component: each pan delta is turned by the
 * current rotation, divided by scale and added to the bean's stored position. The scaled position
 * is then written back into origngeX and origngeY. Zoom and rotation from the gesture are ignored,
 * and any exception stops detection after its stack trace is printed.
 */
package com.example.deli.view.printdesign

import android.util.Log
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import com.example.deli.view.printdesign.bean.ShapComponentProperBean

internal class ShapCodeTransformGesture(
    private val bean: ShapComponentProperBean,
    private val rotate: MutableState<Float>,
    private val offset: MutableState<Offset>,
    private val scale: MutableState<Float>,
    private val origngeX: MutableState<Float>,
    private val origngeY: MutableState<Float>
) {
    suspend operator fun invoke(scope: PointerInputScope) {
        try {
            scope.detectTransformGestures(true) { centroid, pan, zoom, rotation ->
                if (bean.isSelect) {
                    // offset holds only the latest delta, replaced on every event, not a running
                    // total.
                    offset.value = pan.rotateBy2(this.rotate.value)
                    // Dividing by scale stores the position unscaled: an offset.x of 10 at scale 2
                    // adds 5 to bean.x.
                    bean.x = bean.x + offset.value.x / scale.value
                    bean.y = bean.y + offset.value.y / scale.value
                    // If the formatted text does not parse back to a Float, the unformatted value
                    // is kept.
                    bean.x = decimalFormat.format(bean.x).toFloatOrNull() ?: bean.x
                    bean.y = decimalFormat.format(bean.y).toFloatOrNull() ?: bean.y
                    origngeX.value = bean.x * scale.value
                    origngeY.value = bean.y * scale.value
                    Log.e("TAG", "bean.x=${bean.x} bean.y=${bean.y}")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
