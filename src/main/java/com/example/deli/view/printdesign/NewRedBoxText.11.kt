/*
 * Registers a bean-specific width handler on an OffsetCall and rotates Compose offsets by angles
 * in degrees.
 */
package com.example.deli.view.printdesign

import androidx.compose.ui.geometry.Offset
import com.example.deli.view.printdesign.bean.BaseComponentProperBean
import com.example.deli.view.printdesign.component.OffsetCall
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

// Helpers for the red box text and barcode components: a width-change hook that scales
// the bean's width, and two rotation helpers for offsets.
fun OffsetCall.setWidthChangeCall(bean: BaseComponentProperBean, setWidthPx: (Float) -> Unit, widthPx: Float) {
    setWidthChangeCall { width, height, id ->
        if (id == bean.id && width == 1f) {
            // Fires only when this bean reports a width of exactly 1; a widthPx of 100 gives 120.
            bean.width = widthPx * 1.2f;
            setWidthPx(bean.width)
        }
    }
}

fun Offset.rotateBy2(angle: Float): Offset {
    // Kotlin % keeps the sign, so -90 goes to the trigonometric path; exact right angles avoid
    // cos/sin rounding.
    val newAngle = angle % 360
    return when (newAngle) {
        0f -> this
        90f -> Offset(-y, x)
        180f -> Offset(-x, -y)
        270f -> Offset(y, -x)
        else -> rotateBy(angle)
    }
}

fun Offset.rotateBy(angle: Float): Offset {
    // Applies the standard rotation matrix in double precision; (1, 0) rotated by 90 gives about
    // (0, 1).
    val angleInRadians = angle * PI / 180
    val cosTheta = cos(angleInRadians)
    val sinTheta = sin(angleInRadians)
    return Offset((x * cosTheta - y * sinTheta).toFloat(), (x * sinTheta + y * cosTheta).toFloat())
}
