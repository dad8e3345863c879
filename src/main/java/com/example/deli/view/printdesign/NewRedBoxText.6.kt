/*
 * Draws a line element on a print-design canvas, scaled from its bean's stored values by the
 * bean's zoomX factor. Screen-space copies of size, position and rotation live in remembered
 * state. They are resynced from the bean on recomposition, and every user edit is written back to
 * the bean, with positions and sizes divided by the scale. Position and size changes from outside
 * arrive through callbacks registered on the OffsetCall. Drags from RedBox resize the line, a
 * transform gesture on the inner Box moves or rotates it, and taps go to the caller's callbacks.
 */
package com.example.deli.view.printdesign

import android.util.Log
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import com.example.deli.utils.PixelUtils
import com.example.deli.view.printdesign.bean.LineComponentProperBean
import com.example.deli.view.printdesign.component.LineViews
import com.example.deli.view.printdesign.component.OffsetCall

@Composable
fun LineCodeRedBox(
    visible: Boolean,
    bean: LineComponentProperBean,
    onClick: () -> Unit,
    offsetCall: OffsetCall,
    onDoubleTap: (() -> Unit)?=null,
    onDelete:(()->Unit)={},
) {
    // All following state is in screen pixels, e.g. bean.width 100 with zoomX 2 gives newWidth
    // 200.
    val scaleRate = remember { mutableStateOf(bean.zoomX) }
    val newWidth = remember { mutableStateOf(bean.width *scaleRate.value) }
    val newHeight = remember { mutableStateOf(bean.height * scaleRate.value) }
    val temX = remember { mutableStateOf(bean.x * scaleRate.value) }
    val temY = remember { mutableStateOf(bean.y *scaleRate.value) }
    val offset = remember{ mutableStateOf(Offset(temX.value, temY.value)) }
    val rotate = remember { mutableStateOf(bean.rotate) }
    bean.apply {
        if (rotate.value != bean.rotate){
            rotate.value = bean.rotate
        }
        // A zoom change recomputes every derived value from the bean; offset is rebuilt too
        // because the move gesture adds pans to it.
        if (scaleRate.value != bean.zoomX) {
            scaleRate.value = zoomX
            newWidth.value = bean.width * scaleRate.value
            newHeight.value = bean.height * scaleRate.value
            temY.value = bean.y * scaleRate.value
            temX.value = bean.x * scaleRate.value
            offset.value =Offset(temX.value, temY.value)

        }
        // Only the length along the line's direction is resynced, width for direction 1 and height
        // for direction 2, since the cross dimension is drawn at pointerSize.
        if (newWidth.value != width*scaleRate.value&&direction==1) {
            newWidth.value = width*scaleRate.value
        } else if (direction==2){
            if (newHeight.value != height*scaleRate.value) {
                newHeight.value = height*scaleRate.value
            }
        }

    }
    //处理从外部传递进来的值的改变
    offsetCall.setValueChangeCall { x1, y1, id, vector ->
        Log.e("LineCodeRedBox","setValueChangeCall x1="+x1+" y1="+y1)
        // The callback is registered again on each recomposition, so it captures the current state
        // holders. Events for other ids are ignored. A vector of 0 updates x and any other value
        // updates y, e.g. x1 300 at scale 2 stores bean.x 150.
        if (id==bean.id) {
            if (vector == 0) {
                temX.value = x1
                bean.x = temX.value / scaleRate.value
            } else {
                temY.value = y1
                bean.y = temY.value / scaleRate.value
            }
        }
    }
    offsetCall.setWidthChangeCall { typeId, value, id ->
        if (id == bean.id) {
            // A typeId of 1 grows both sides by 1.2 and 2 shrinks them by the same factor, so 200
            // becomes 240 and then 200 again. Any other value leaves the size alone but still
            // rewrites the bean.
            if (typeId == 1f) {
                //放大红色边框的大小
                newWidth.value = newWidth.value * 1.2f
                newHeight.value = newHeight.value * 1.2f
            } else if (typeId == 2f) {
                //缩小红色边框的大小
                newWidth.value = newWidth.value / 1.2f
                newHeight.value = newHeight.value / 1.2f
            }
            bean.width = newWidth.value / scaleRate.value
            bean.height = newHeight.value/ scaleRate.value

        }
    }

    // Thickness across the line in pixels: ten times the stroke width, converted to dp where it is
    // used.
    val pointerSize=10*bean.strokeWidth
    // zoomY is used as the z-order, so it is resynced from the bean like the other values.
    val zoomY = remember { mutableStateOf(bean.zoomY) }
    bean.apply {
        if (zoomY.value != bean.zoomY) {
            zoomY.value = bean.zoomY
        }
    }

    Modifier
        .zIndex(zoomY.value)
        .offset { IntOffset(temX.value.toInt(),temY.value.toInt()) }
        .graphicsLayer {
            // Rotation pivots on the top-left corner of the already offset box.
            transformOrigin = TransformOrigin(0f,0f)
            rotationZ = rotate.value
        }
        .run {  padding(Dp(2f))  }
        .run {
            RedBox(
                this,
                visible,bean,
                onClick, onDoubleTap, onDelete, onDrag = { change, dragAmount ->
                    if (bean.direction == 1) {
                        // Dragging changes only the length along the direction, rounded to whole
                        // pixels, and both bean sides get the same unscaled length; e.g. 200.6
                        // rounds to 201, giving 100.5 at scale 2.
                        newWidth.value += dragAmount.x
                        newWidth.value = Math.round(newWidth.value).toFloat()
                        bean.width = newWidth.value / scaleRate.value
                        bean.height = newWidth.value/ scaleRate.value
                    } else {
                        newHeight.value += dragAmount.y
                        newHeight.value = Math.round(newHeight.value).toFloat()
                        bean.height = newHeight.value / scaleRate.value
                        bean.width = newHeight.value / scaleRate.value
                    }
                }) {
                // The box is the line's length along its direction and pointerSize across it.
                val size=if (bean.direction==1){
                    Dp(PixelUtils.pxToDp(newWidth.value))
                }else{
                    Dp(PixelUtils.pxToDp(pointerSize))
                }
                val sizeY=if (bean.direction==2){
                    Dp(PixelUtils.pxToDp(newHeight.value))
                }else{
                    Dp(PixelUtils.pxToDp(pointerSize))
                }
                Box(
                    Modifier
                        .width(size)
                        .height(sizeY)
                    .pointerInput("trans"){
                        // These live for one pointerInput block. finishRotate sums the gesture's
                        // rotation deltas, and the angle is the start minus that sum, modulo 360,
                        // so it stays within -360 to 360.
                        var startRotate = 0.0f
                        var finishRotate = 0.0f
                        detectTransformGestures(
                            onGestureStart = { _ ->
                                startRotate = rotate.value
                            }, onGesture = { centroid, pan, zoom, roatte ->
                                if (roatte != 0f) {
                                    finishRotate = roatte + finishRotate
                                    // A rotation delta is applied only when the same event also
                                    // carries a pan.
                                    if (pan != Offset.Zero) {
                                        rotate.value = (startRotate - finishRotate) % 360f
                                        bean.rotate = rotate.value
                                    }
                                    Log.e("redbox","rotate roatte="+roatte)
                                } else {
                                    // An event with no rotation resets the baseline, so the next
                                    // rotation starts from the current angle.
                                    startRotate = rotate.value
                                    finishRotate = 0.0f
                                    // offset
                                    offset.value +=pan
                                    // offset accumulates the pans, the temX and temY copies drive
                                    // the layout offset, and the bean gets the unscaled position.
                                    temX.value = offset.value.x
                                    temY.value = offset.value.y
                                    Log.e("redbox","move pan="+pan +" pan.x="+offset.value.x+" pan.y="+offset.value.y)
                                    bean.x = offset.value.x / scaleRate.value
                                    bean.y = offset.value.y / scaleRate.value
                                    Log.e("redbox","that ="+bean.x+" y="+bean.y )
                                }
                            }
                        )
                    }
                    .run {
                        // The gesture lambda is remembered and keyed on both callbacks, so it is
                        // rebuilt only when one of them changes.
                        val tap=remember(onDoubleTap,onClick){
                            val gesture: suspend PointerInputScope.() -> Unit = {
                                detectTapGestures(
                                    onDoubleTap={
                                        if (onDoubleTap!=null){
                                            onDoubleTap()
                                        }
                                    },
                                    onTap = {
                                        onClick()
                                    })
                            }
                            gesture
                        }
                        pointerInput("tap",tap)
                    }.onGloballyPositioned {

                    }
                ) {
                    // The line itself is drawn from the bean inside the sized box.
                    LineViews(bean)
                }
            }
    }
}
