/*
 * Shows one image component of a print design as a box that can be moved, resized and rotated. Its
 * size and position are kept in screen pixels, while the bean stores them divided by the zoom
 * factor bean.zoomX. Remembered state holds the scaled values and is rebuilt when zoomX changes.
 * Every edit writes the unscaled values back into the bean. Edits come from the OffsetCall
 * callbacks, from RedBox's onMove and from detectTransformGesture.
 */
package com.example.deli.view.printdesign

import android.util.Log
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.example.deli.utils.PixelUtils
import com.example.deli.view.printdesign.bean.ImageComponentProperBean
import com.example.deli.view.printdesign.component.BgView
import com.example.deli.view.printdesign.component.OffsetCall

@Composable
fun ImageCodeRedBox(
    visible: Boolean,
    bean: ImageComponentProperBean,
    onClick: () -> Unit,
    offsetCall: OffsetCall,
    onDoubleTap: (() -> Unit)? = null,
    onDelete: () -> Unit = {}
) {
    // Holds the zoom factor that the pixel values below were computed with. For example, with
    // zoomX 2 and bean.width 50, widthPx starts at 100.
    val lastWidthPx = remember {
        mutableStateOf(bean.zoomX)
    }
    val widthPx = remember {
        mutableStateOf(bean.width * lastWidthPx.value)
    }
    val heightPx = remember {
        mutableStateOf(bean.height * lastWidthPx.value)
    }
    val tempX = remember {
        mutableStateOf(bean.x * lastWidthPx.value)
    }
    val tempY = remember {
        mutableStateOf(bean.y * lastWidthPx.value)
    }
    val tempOffset = remember {
        mutableStateOf(Offset(tempX.value, tempY.value))
    }

    // Rescale size and position when the zoom factor changes
    if (lastWidthPx.value != bean.zoomX) {
        lastWidthPx.value = bean.zoomX
        widthPx.value = bean.width * lastWidthPx.value
        heightPx.value = bean.height * lastWidthPx.value
        tempY.value = bean.y * lastWidthPx.value
        tempX.value = bean.x * lastWidthPx.value
        tempOffset.value = Offset(tempX.value, tempY.value)
    }


    val modifier = if (bean.biliZoom) Modifier else Modifier
    val lastRotate = remember {
        mutableStateOf(bean.rotate)
    }
    // Keeps the rotation state that is handed to detectTransformGesture in step with bean.rotate
    // when the bean is changed elsewhere.
    if (lastRotate.value != bean.rotate) {
        lastRotate.value = bean.rotate
    }

    // Both callbacks are registered again on every recomposition and act only for this bean's id.
    // Type 0 sets x and any other type sets y. For example, x 300 at zoom 2 stores bean.x 150.
    offsetCall.setValueChangeCall { x, y, id, type ->
        Log.e("ImageCodeRedBox", "ImageCodeRedBox x1=$x y1=$y")
        if (id == bean.id) {
            if (type == 0) {
                tempX.value = x
                bean.x = tempX.value / lastWidthPx.value
            } else {
                tempY.value = y
                bean.y = tempY.value / lastWidthPx.value
            }
        }
    }
    // A diff of 1 grows both sides by 1.2 and a diff of 2 shrinks them by 1.2. Any other diff
    // leaves the size as it is but still writes it back to the bean.
    offsetCall.setWidthChangeCall { diff, width, id ->
        if (id == bean.id) {
            if (diff == 1F) {
                widthPx.value *= 1.2f
                heightPx.value *= 1.2f
            } else if (diff == 2F) {
                widthPx.value /= 1.2f
                heightPx.value /= 1.2f
            }
            bean.width = widthPx.value / lastWidthPx.value
            bean.height = heightPx.value / lastWidthPx.value
        }
    }

    // The value read from bean.zoomY is used as the zIndex of the box.
    val lastVisible = remember {
        mutableStateOf(bean.zoomY)
    }
    if (lastVisible.value != bean.zoomY) {
        lastVisible.value = bean.zoomY
    }

    RedBox(
        modifier = Modifier.zIndex(lastVisible.value).width(PixelUtils.pxToDp(widthPx.value).dp).height(
            PixelUtils.pxToDp(heightPx.value).dp
        ).offset { IntOffset(tempX.value.toInt(), tempY.value.toInt()) }.graphicsLayer {
            // Rotation is around the centre of the box, so turning it does not move its middle.
            transformOrigin = TransformOrigin(0.5f, 0.5f)
            rotationZ = bean.rotate
        },
        visible = visible,
        bean = bean,
        onClick = onClick,
        onDoubleTap = onDoubleTap,
        onDelete = onDelete,
        onMove = { changedPosition, dragAmount ->
            if (bean.biliZoom) {
                // Keep the aspect ratio while resizing
                var scale = 1f
                // If either side is zero, scale stays at 1 so that no division by zero happens,
                // and the height then equals the width.
                if (heightPx.value != 0f && widthPx.value != 0f) {
                    scale = widthPx.value / heightPx.value
                }
                // Example: for 200×100 the scale is 2, so a drag of +20 in x gives 220×110. The
                // width cannot go below 1 here.
                widthPx.value += dragAmount.x
                if (widthPx.value < 1) {
                    widthPx.value = 1F
                }
                heightPx.value = widthPx.value / scale
            } else {
                widthPx.value += dragAmount.x
                heightPx.value += dragAmount.y
            }
            heightPx.value = Math.round(heightPx.value).toFloat()
            widthPx.value = Math.round(widthPx.value).toFloat()
            bean.width = widthPx.value / lastWidthPx.value
            bean.height = heightPx.value / lastWidthPx.value
        }
    ) {
        val modifier1 = Modifier.width(PixelUtils.pxToDp(widthPx.value).dp).height(
            PixelUtils.pxToDp(heightPx.value).dp
        ).pointerInput("trans") {
            // Passes the position, offset, rotation and zoom states to the gesture handler so that
            // it can change them directly.
            detectTransformGesture(bean = bean, rotate = lastRotate, offset = tempOffset, tempX, tempY, lastWidthPx)
        }.pointerInput("tap") {
            detectTapGestures(
                onDoubleTap = {
                    onDoubleTap?.invoke()
                },
                onTap = {
                    onClick()
                }
            )
        }.drawBehind {
            // The outline is drawn only while visible, but the gestures stay active either way.
            if (!visible) return@drawBehind
            // Gives a 1 dp line width, converted to pixels for the current screen density.
            val strokeWidth = 1 * density
            val colorRed = 0xFF66ccff.toInt()
            val r = Rect(0F, 0F, size.width, size.height)
            // Four lines trace the edge of the box clockwise, starting at the top left.
            drawLine(
                color = Color(colorRed),
                start = r.topLeft,
                end = r.topRight,
                strokeWidth = strokeWidth
            )
            drawLine(
                color = Color(colorRed),
                start = r.topRight,
                end = r.bottomRight,
                strokeWidth = strokeWidth
            )
            drawLine(
                color = Color(colorRed),
                start = r.bottomRight,
                end = r.bottomLeft,
                strokeWidth = strokeWidth
            )
            drawLine(
                color = Color(colorRed),
                start = r.bottomLeft,
                end = r.topLeft,
                strokeWidth = strokeWidth
            )
        }
        Box(
            modifier = modifier1,
            contentAlignment = Alignment.TopStart
        ) {
            BgView(bean, modifier = modifier)
        }

    }
}
