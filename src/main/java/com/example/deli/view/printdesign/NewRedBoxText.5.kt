/*
 * Shows one shape element on a print-design canvas, positioned, sized and rotated from its bean,
 * and lets the user move, rotate and resize it. The composable keeps pixel values (bean units
 * times zoomX) in remembered state, and writes every change back to the bean in unscaled units by
 * dividing by the same scale. Changes come from three places: the transform gesture, the RedBox
 * drag handle, and the OffsetCall callbacks registered on each composition. The visible flag only
 * controls the red outline.
 */
package com.example.deli.view.printdesign

import android.util.Log
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.example.deli.utils.PixelUtils
import com.example.deli.view.printdesign.bean.ShapComponentProperBean
import com.example.deli.view.printdesign.component.OffsetCall
import com.example.deli.view.printdesign.component.ShapViews

// Shape red box: keeps zoom, size, position and rotation state in sync with the bean,
// wires the offset callbacks that move and resize it, and draws its shape views.
@Composable
fun ShapCodeRedBox(
    visible: Boolean,
    bean: ShapComponentProperBean,
    onClick: () -> Unit,
    offsetCall: OffsetCall,
    onDoubleTap: (() -> Unit)? = null,
    onDelete: () -> Unit = {},
) {
    Log.e("TAG", "ShapCodeRedBox")
    // All pixel state derives from this scale, so it must be read before the values below. For
    // example, zoomX 2 and bean.width 50 give widthPx 100.
    var scale by remember { mutableStateOf(bean.zoomX) }
    var widthPx by remember { mutableStateOf(bean.width * scale) }
    var heightPx by remember { mutableStateOf(bean.height * scale) }
    var origngeX by remember { mutableStateOf(bean.x * scale) }
    var origngeY by remember { mutableStateOf(bean.y * scale) }
    var origin by remember { mutableStateOf(Offset(origngeX,origngeY)) }
    var rotate by remember { mutableStateOf(bean.rotate) }
    // Rotation set on the bean from outside is copied into state here, so gesture rotation
    // continues from the bean's current angle.
    if (rotate != bean.rotate) {
        rotate = bean.rotate
    }
    // A zoom change rebuilds every pixel value from the bean's unscaled fields, so size and
    // position stay proportional to the new scale.
    if (scale != bean.zoomX){
        scale = bean.zoomX
        widthPx = bean.width * scale
        heightPx = bean.height * scale
        origngeY = bean.y * scale
        origngeX = bean.x * scale
        origin = Offset(origngeX,origngeY)
    }
    // These callbacks are registered again on every composition, so OffsetCall always holds
    // lambdas that write to this instance's current state. Calls with another bean id are ignored.
    offsetCall.setValueChangeCall { b, a, id ,type->
        Log.e("ShapCodeRedBox","setValueChangeCall x1=$b y1=$a")
        if (id == bean.id) {
            // Type 0 takes only the x value b. Any other type takes only the y value a.
            if(type==0){
                origngeX = b
                bean.x = origngeX / scale

            }else{
                origngeY = a
                bean.y = origngeY / scale
            }
        }
    }
    // add == 1 enlarges the box by 1.2, add == 2 shrinks it by 1.2
    offsetCall.setWidthChangeCall { add, addY, id ->
        if (id == bean.id){
            if (add == 1f) {
                widthPx *= 1.2f
                heightPx *= 1.2f
            } else if (add == 2f){
                widthPx /= 1.2f
                heightPx /= 1.2f
            }
            // Worked example: with scale 2 and widthPx 100, an enlarge makes widthPx 120, and
            // bean.width becomes 60.
            bean.width = widthPx / scale
            bean.height = heightPx / scale
        }
    }
    var zoomY by remember { mutableStateOf(bean.zoomY) }
    if (zoomY != bean.zoomY) {
        zoomY = bean.zoomY
    }
    // zoomY from the bean is used as the stacking order among sibling elements.
    var modifier = Modifier
        .zIndex(zoomY)
            //原点
        .offset {
            // Pixel offsets are truncated toward zero when converted to integers.
            IntOffset(
                origngeX.toInt(),
                origngeY.toInt()
            )
        }
        .graphicsLayer {
            transformOrigin = TransformOrigin.Center
            // Only beans of type 0 are drawn rotated. Other types stay upright, even though their
            // rotate value is still updated.
            rotationZ = if(bean.type==0){bean.rotate}else{0f}
        }
        .width(Dp(PixelUtils.pxToDp(widthPx)))
        .height(Dp(PixelUtils.pxToDp(heightPx)))
    // The drag handle adds the drag deltas to the size and rounds it to whole pixels, then stores
    // the size in the bean without the scale.
    RedBox(
        modifier = modifier,
        visible = visible,
        bean = bean,
        onClick = onClick,
        onDoubleTap = onDoubleTap,
        onDelete = onDelete,
        onDrag = { change, dragAmount ->
            widthPx += dragAmount.x
            heightPx += dragAmount.y
            widthPx = Math.round(widthPx).toFloat()
            heightPx = Math.round(heightPx).toFloat()
            bean.width = widthPx / scale
            bean.height = heightPx / scale
        },
        content = {
            var touchModifier = Modifier
                .width(Dp(PixelUtils.pxToDp(widthPx)))
                .height(Dp(PixelUtils.pxToDp(heightPx)))
                .pointerInput("trans") {
                    // Zoom from the gesture is ignored. Pan adds up in origin, so with scale 2,
                    // origin.x 40 and a pan of 10, origngeX becomes 50 and bean.x becomes 25.
                    detectTransformGestures { _, pan, _, rotation ->
                        rotate += rotation
                        bean.rotate = rotate
                        origin += pan
                        origngeX = origin.x
                        origngeY = origin.y
                        bean.x = origngeX / scale
                        bean.y = origngeY / scale
                    }
                }
                .pointerInput("tap", remember<suspend PointerInputScope.() -> Unit>(onDoubleTap, onClick) {
                    {
                        // A double-tap handler is installed only when onDoubleTap is non-null.
                        // Without one, single taps fire right away instead of waiting to rule out
                        // a double tap.
                        detectTapGestures(
                            onDoubleTap = onDoubleTap?.let { doubleTap -> { _: Offset -> doubleTap() } },
                            onTap = { onClick() }
                        )
                    }
                })
                .drawBehind(
                    remember<DrawScope.() -> Unit>(visible) {
                        {
                            // The 1dp red outline is drawn around the element's bounds only while
                            // it is visible.
                            if (visible) {
                                drawRect(color = Color.Red, style = Stroke(width = 1.dp.toPx()))
                            }
                        }
                    }
                )

            Box(modifier = touchModifier) {
                // The inner box repeats the outer width and height, so the shape views fill
                // exactly the area that receives the gestures.
                ShapViews(bean = bean)
            }
        }
    )
}
