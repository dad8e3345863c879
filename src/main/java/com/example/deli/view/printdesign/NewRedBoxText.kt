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
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.ui.input.pointer.positionChanged
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import com.example.deli.view.printdesign.bean.LineComponentProperBean
import android.text.TextPaint
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.example.deli.utils.PixelUtils
import com.example.deli.view.printdesign.bean.QrCodeComponentProperBean
import com.example.deli.view.printdesign.component.OffsetCall
import com.example.deli.view.printdesign.component.QrCodeView
import java.text.DecimalFormat
import android.graphics.Typeface
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.example.deli.view.BaseApplication
import com.example.deli.view.printdesign.bean.BarCodeComponentProperBean
import com.example.deli.view.printdesign.component.BarCodeView
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import com.example.deli.view.printdesign.bean.ShapComponentProperBean
import com.example.deli.view.printdesign.component.ShapViews
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.layout.onGloballyPositioned
import com.example.deli.view.printdesign.component.LineViews
import androidx.compose.ui.geometry.Rect
import com.example.deli.view.printdesign.bean.ImageComponentProperBean
import com.example.deli.view.printdesign.component.BgView
import android.annotation.SuppressLint
import android.graphics.Rect as GraphicsRect
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.example.deli.R
import com.example.deli.utils.getFontPath
import com.example.deli.view.printdesign.bean.TextComponentProperBean
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.roundToInt
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayout
import com.example.deli.view.printdesign.bean.BaseComponentProperBean
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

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

/**
 * Like Compose's detectTransformGestures, and also tells onGestureStart where each gesture's first
 * pointer went down. Pan, zoom and rotation are reported once the pointers have moved past touch
 * slop, so a tap is left to the tap detector.
 */
suspend fun PointerInputScope.detectTransformGestures(
    onGestureStart: (Offset) -> Unit,
    onGesture: (centroid: Offset, pan: Offset, zoom: Float, rotation: Float) -> Unit
) {
    awaitEachGesture {
        val down = awaitFirstDown(requireUnconsumed = false)
        onGestureStart(down.position)
        var pastTouchSlop = false
        var pan = Offset.Zero
        do {
            val event = awaitPointerEvent()
            val canceled = event.changes.any { it.isConsumed }
            if (!canceled) {
                val zoomChange = event.calculateZoom()
                val rotationChange = event.calculateRotation()
                val panChange = event.calculatePan()
                if (!pastTouchSlop) {
                    pan += panChange
                    pastTouchSlop = pan.getDistance() > viewConfiguration.touchSlop ||
                        zoomChange != 1f || rotationChange != 0f
                }
                if (pastTouchSlop) {
                    val centroid = event.calculateCentroid(useCurrent = false)
                    if (zoomChange != 1f || rotationChange != 0f || panChange != Offset.Zero) {
                        onGesture(centroid, panChange, zoomChange, rotationChange)
                    }
                    event.changes.forEach { if (it.positionChanged()) it.consume() }
                }
            }
        } while (!canceled && event.changes.any { it.pressed })
    }
}

/*
 * Shows a QR code inside a red selection box that can be moved, resized and tapped, and keeps a
 * QrCodeComponentProperBean in step with it. Compose state holds pixel values, which are the
 * bean's values multiplied by zoomX. Gestures and the OffsetCall callbacks change that state and
 * write it back to the bean divided by zoomX. Zoom and rotation changes made on the bean are
 * picked up again on each recomposition.
 */
/**
 * Formats a number with at least one integer digit and exactly two decimals, so 3.14159 becomes
 * 3.14.
 */
var decimalFormat = DecimalFormat("#0.00")

val paint = TextPaint()

// The QR code red box reads its zoom, size, position and rotation from the bean and writes the
// dragged and resized values back to it.
@Preview
@Composable
fun previewRed(){
}

@Composable
fun QrCodeRedBox(
    visible: Boolean,
    bean: QrCodeComponentProperBean,
    onClick: () -> Unit,
    offsetCall: OffsetCall,
    onDoubleTap: (() -> Unit)? = null,
    onDelete: (() -> Unit) = {},
    dmp:Int=1
) {
    // remember seeds these values from the bean only once, so the check below is what resyncs them
    // when the bean's zoom changes.
    var zoomX by remember { mutableStateOf(bean.zoomX) }
    var widthPx by remember { mutableStateOf(bean.width * zoomX) }
    var x by remember { mutableStateOf(bean.x.toFloat() * zoomX) }
    var y by remember { mutableStateOf(bean.y.toFloat() * zoomX) }
    var offset by remember { mutableStateOf(Offset(bean.x.toFloat() * zoomX, bean.y.toFloat() * zoomX)) }

    // For example, with bean.x = 50, a zoom change from 2 to 3 moves x from 100 to 150 px; offset
    // is reset as well so later drags start from the new spot.
    if (zoomX != bean.zoomX) {
        zoomX = bean.zoomX
        widthPx = bean.width * zoomX
        x = bean.x.toFloat() * zoomX
        y = bean.y.toFloat() * zoomX
        offset = Offset(x,y)
    }
    var rotate by remember { mutableStateOf(bean.rotate) }
    if (rotate != bean.rotate) {
        rotate = bean.rotate
    }
    // The handler is registered again on every recomposition, and it ignores any id other than
    // this bean's. Type 0 sets x and any other type sets y; with x1 = 120 and zoomX = 2, bean.x
    // becomes 60.
    offsetCall.setValueChangeCall { x1, y1, id, type ->

        Log.e("QrCodeRedBox", "setValueChangeCall x1=$x1 y1=$y1")
        if(id==bean.id){
            if (type == 0) {
                x = x1
                bean.x = x / zoomX
            } else {
                y = y1
                bean.y = y / zoomX
            }
            offset = Offset(x, y)
        }

    }
    // A width of 1f grows the box by 1.2 and 2f shrinks it, so 100 px becomes 120 px. Any other
    // value keeps widthPx as it is but still rewrites bean.width.
    offsetCall.setWidthChangeCall { width, height ,id->
        Log.e("TAG", "QrCodeRedBox setWidthChangeCall bean.id=" + bean.id)
        if (id==bean.id ){
            //判断width 等于 1.0f 就放大 2 就缩小
            if (width == 1f) {
                widthPx = widthPx * 1.2f
            }else if (width == 2f) {
                widthPx = widthPx / 1.2f
            }
            bean.width = widthPx / zoomX
        }
    }
    var zoomY by remember { mutableStateOf(bean.zoomY) }
    if (zoomY != bean.zoomY) {
        zoomY = bean.zoomY
    }
    // zoomY doubles as the drawing order, and aspectRatio(1f) keeps the box square at the
    // converted dp width.
    val modifier = Modifier
        .zIndex(zoomY)
        .width(width = PixelUtils.pxToDp(widthPx).dp)
        .aspectRatio(1f, false)
        .offset { IntOffset(x.toInt(), y.toInt()) }
        .graphicsLayer {
            // Rotation turns the box around its centre rather than its top-left corner.
            transformOrigin = TransformOrigin(0.5f, 0.5f)
            rotationZ = bean.rotate
        }
    // A drag on the resize handle adds only its horizontal amount to the width, rounded to a whole
    // pixel. Both bean width and height get the same value because the box is square.
    RedBox(
        modifier = modifier,
        visible = visible,
        bean = bean,
        onClick = onClick,
        onDoubleTap = onDoubleTap,
        onDelete = onDelete,
        onDrag = { change, dragAmount ->
            widthPx+=dragAmount.x
            widthPx = Math.round(widthPx).toFloat()

            bean.width = widthPx/zoomX
            bean.height = widthPx/zoomX
        }) {
        Box(
            modifier = Modifier
                .width(width = PixelUtils.pxToDp(widthPx).dp)
                .aspectRatio(1f, false)
                .pointerInput("trans") {
                    // Each drag step is passed through rotationTransform with the current angle
                    // before it moves the box. The resulting position goes through it again with
                    // the negated angle before being stored in the bean.
                    detectDragGestures { change, (rx, ry) ->
                        val (rxsin, rysin) = PixelUtils.rotationTransform(rx, ry, rotate)
                        offset = offset.copy(
                            x = offset.x + rxsin,
                            y = offset.y + rysin
                        )
                        x = offset.x
                        y = offset.y
                        val (xm, ym) = PixelUtils.rotationTransform(x, y, -rotate)
                        bean.x = xm / zoomX
                        bean.y = ym / zoomX
                        // Consuming the change keeps other handlers from also acting on this drag.
                        change.consume()
                    }
                }
                .pointerInput("tap") {
                    detectTapGestures(
                        onDoubleTap = if (onDoubleTap != null) { // 双击事件
                            { onDoubleTap() }
                        } else { //不要双击的情况下
                            // With no double-tap handler, detectTapGestures does not wait out the
                            // double-tap window, so onClick fires at once.
                            null
                        },
                        onTap = { onClick() }
                    )
                }
                .drawBehind{
                    if (visible) {
                        // The stroke rectangle is one pixel smaller so its right and bottom edges
                        // stay inside the drawn bounds.
                        drawRect(
                            color = Color.Red,
                            size = Size(
                                width = size.width - 1f,
                                height = size.height - 1f
                            ),
                            style = Stroke(width = 1f)
                        )
                    }
                }
        ) {
            // The QR code itself is rendered from the bean, and dmp is passed through unchanged.
            QrCodeView(
                bean,dmp
            )

        }
    }
}

/*
 * Renders a movable, resizable bar code element on the print-design canvas inside a RedBox
 * selection frame, keeping its on-screen size and position in pixels scaled by the bean's zoomX.
 * Each composition compares the bean's zoom, font size, font, text, rotation and z-order with
 * remembered copies and updates the state and the box's text paint when they differ. Changes from
 * outside arrive through the OffsetCall width and value callbacks, which are registered on every
 * composition. Screen values are written back to the bean divided by the zoom, so the bean keeps
 * unzoomed coordinates.
 */
// Bar code box: keeps scale, size and position state and wires the gesture callbacks.
@Composable
fun BarCodeRedBox(
    visible: Boolean,
    bean: BarCodeComponentProperBean,
    onClick: () -> Unit,
    offsetCall: OffsetCall,
    onDoubleTap: (() -> Unit)? = null,
    onDelete: () -> Unit = {}
) {
    // 状态变量
    val barCodePaint = remember { TextPaint() }
    val zoom = remember { mutableStateOf(+bean.zoomX) }
    // Set whenever text, font, size or zoom changes after the first composition, so a later pass
    // may widen the box to fit the text.
    val mRedraw = remember { mutableStateOf(true) }
    val mFirstMeasure = remember { mutableStateOf(true) }
    val mWidth = remember { mutableStateOf(+(bean.width * zoom.value)) }
    val mHeight = remember { mutableStateOf(+(bean.height * zoom.value)) }
    val mOffsetX = remember { mutableStateOf(+(bean.x * zoom.value)) }
    val mOffsetY = remember { mutableStateOf(+(bean.y * zoom.value)) }
    val mOffset = remember { mutableStateOf( Offset(mOffsetX.value, mOffsetY.value)) }
    // Starts at -1 so the first font size comparison always differs and sets the paint's text
    // size.
    val mLastSizeValue = remember { mutableStateOf(+(-1f)) }
    val mFontSize = remember { mutableStateOf(+(bean.fontSize)) }
    val mText = remember { mutableStateOf("") }
    val mLastFontType = remember { mutableStateOf("0") }


    // Starts with the bundled simkai.ttf asset and is replaced only when the bean's font changes.
    var mFontFamily by remember {
         mutableStateOf(FontFamily(Font("simkai.ttf", BaseApplication.get().assets)) )
    }

    // 变换同步
    if (zoom.value != bean.zoomX) {
        // On a zoom change, every pixel value is rebuilt from the bean's unzoomed fields, e.g.
        // width 50 at zoom 2 gives 100 px.
        zoom.value = bean.zoomX
        mWidth.value = bean.width * zoom.value
        mHeight.value = bean.height * zoom.value
        mOffsetY.value = bean.y * zoom.value
        mOffsetX.value = bean.x * zoom.value
        mOffset.value = Offset(mOffsetX.value +0, mOffsetY.value+0)
        barCodePaint.textSize = bean.fontSize * zoom.value
        mRedraw.value = true
    }
    Log.e(
        "TAG",
        "BarCodeRedBox scale=" + zoom.value
    )

    // Code 1 grows the box by 1.2 and raises the font size by one, and code 2 shrinks it by 1.2
    // down to font size 0; at zoom 2 a 100 px width becomes 120 px and bean.width 60.
    offsetCall.setWidthChangeCall { fl: Float, fl2: Float, i: Int ->
        if (i == bean.id) {
            Log.e("TAG", "setWidthChangeCallfl =" + fl + " fl2=" + fl2)
            if (fl == 1f) {
                mWidth.value = mWidth.value * 1.2f
                mHeight.value = mHeight.value * 1.2f
                bean.fontSize = bean.fontSize + 1
            } else if (fl == 2f) {
                mWidth.value = mWidth.value / 1.2f
                mHeight.value = mHeight.value / 1.2f
                if (bean.fontSize > 0) {
                    bean.fontSize = bean.fontSize - 1
                }
            }
            bean.width = mWidth.value / zoom.value
            bean.height = mHeight.value / zoom.value
        }
    }

    // The paint's text size is the bean font size times the zoom, so the measured text width stays
    // in screen pixels.
    if (mLastSizeValue.value != bean.fontSize) {
        mLastSizeValue.value = bean.fontSize
        barCodePaint.textSize = bean.fontSize * zoom.value
        mRedraw.value = true
    }


    // The remembered rotation is handed to the transform gesture handler rather than being read
    // directly in this function.
    val mLastRotate = remember { mutableStateOf(+(bean.rotate)) }
    if (mLastRotate.value != bean.rotate) {
        mLastRotate.value = bean.rotate
    }

    // The fourth argument picks the axis: 0 moves x, anything else moves y; with zoom 1.5, x = 300
    // is stored as bean.x 200.
    offsetCall.setValueChangeCall { x, y, id, i3 ->
        Log.e(
            "BarCodeRedBox",
            "setValueChangeCall x1=" + x + " y1=" + y
        )
        if (id == bean.id) {
        if (i3 == 0) {
            mOffsetX.value = x
            bean.x = mOffsetX.value/zoom.value
        } else {
            mOffsetY.value = y
            bean.y = mOffsetY.value/zoom.value
        }}
    }

    // The bean's zoomY field serves as the z-order of this box.
    val mLastZOrder = remember { mutableStateOf(+(bean.zoomY)) }
    if (mLastZOrder.value != bean.zoomY) {
        mLastZOrder.value = bean.zoomY
    }
    // A font path containing the marker string loads the bundled asset, and any other path is read
    // from the fonts directory with the asset as the fallback if loading throws.
    if (mLastFontType.value != bean.font) {
        val fontPath = bean.font
        if (fontPath.contains("系统字体")) {
            barCodePaint.setTypeface(
                Typeface.createFromAsset(
                    BaseApplication.get().assets,
                    "simkai.ttf"
                )
            )
            mFontFamily = FontFamily(Font("simkai.ttf",BaseApplication.get().assets))
        } else {
            try {
                val typeface =
                    Typeface.createFromFile(com.example.deli.utils.fontPath + fontPath)
                barCodePaint.setTypeface(typeface)
                 mFontFamily = FontFamily(typeface)
            } catch (e: Exception) {
                e.printStackTrace()
                barCodePaint.setTypeface(
                    Typeface.createFromAsset(
                        BaseApplication.get().assets,
                        "simkai.ttf"
                    )
                )
                mFontFamily = FontFamily(Font("simkai.ttf",BaseApplication.get().assets))
            }
        }
        mLastFontType.value = bean.font
        mRedraw.value = true
    }
    if (mText.value != bean.text) {
        mText.value = bean.text
        mRedraw.value = true
    }

    // Text width plus 5 px per character of padding, e.g. four characters measuring 40 px give 60
    // px.
    val textWidth = barCodePaint.measureText(bean.text) + bean.text.length * 5
    // A font size change resets the width to the text width outright and clears the pending
    // redraw, so the widen-only check below is skipped in that pass.
    if (mFontSize.value != bean.fontSize) {
        mFontSize.value = bean.fontSize
        mWidth.value = textWidth
        bean.width = mWidth.value / zoom.value
        mRedraw.value = false
    }
    // Skipped on the first composition; afterwards the box is only widened, never narrowed, and
    // only for non-empty text.
    if (mRedraw.value && !mFirstMeasure.value) {
        if (mText.value?.isNotEmpty() == true) {
            if (mWidth.value < textWidth) {
                mWidth.value = textWidth
                bean.width = mWidth.value / zoom.value
                mRedraw.value = false
            }
        }
    }
    if (mFirstMeasure.value) {
        mFirstMeasure.value = false
        mRedraw.value = false
    }

    // 核心处理区--draw mText and mark
    RedBox(
        modifier = Modifier
            .zIndex(mLastZOrder.value)
            .offset {
                // The offset is read inside the lambda, so moving the box changes layout placement
                // without recomposing the content.
                IntOffset(
                    mOffsetX.value.toInt(),
                    mOffsetY.value.toInt()
                )
            }
            .graphicsLayer {
                // Rotation is about the box centre, using the bean's angle directly.
                transformOrigin = TransformOrigin(0.5f, 0.5f)
                rotationZ = bean.rotate
            },
        visible = visible,
        bean = bean,
        onClick = onClick,
        onDoubleTap = onDoubleTap,
        onDelete = onDelete,
        onDrag = { change, dragAmount ->
            mWidth.value = mWidth.value + dragAmount.x
            mHeight.value = mHeight.value + dragAmount.y
            mWidth.value = Math.round(mWidth.value).toFloat()
            mHeight.value = Math.round(mHeight.value).toFloat()
            bean.width = mWidth.value / zoom.value
            bean.height = mHeight.value / zoom.value
            mRedraw.value=true
        }
    ){
        // Box size is kept in pixels and converted to dp here, so the frame matches the bar code's
        // pixel size.
        Box(
            modifier = Modifier
                .width(PixelUtils.pxToDp(mWidth.value).dp)
                .height(PixelUtils.pxToDp(mHeight.value).dp)
                .pointerInput("trans") {
                    // The transform handler receives the state holders so it can move and rotate
                    // the box and write the results back to the bean.
                    barCodeTransformGestures(bean, mLastRotate, mOffset, mOffsetX, mOffsetY, zoom)
                }
                .pointerInput("tap") {
                    barCodeTapGestures(onDoubleTap, onClick)
                }
                .drawBehind {
                    BarCodeRedBoxBorder(visible)(this)
                },
            contentAlignment = Alignment.TopStart
        ) {
            // The bar code content is drawn from the bean, and the frame only sets its size.
            BarCodeView(bean)
        }
    }
}

/*
 * Top-level pairs of functions get and set the value of a caller-supplied Compose MutableState
 * holding a Float, Boolean, Offset, String or FontFamily. No function keeps state of its own: the
 * caller owns each MutableState and passes the same instance to the matching read and write pair.
 * A read of state.value inside a composition or snapshot observer is recorded, so a later write
 * through the paired setter makes that reader recompose.
 */
// Read and write accessors for the Compose state holders behind BarCodeRedBox's
// delegated properties.

internal fun readFloat(state: MutableState<Float>): Float = state.value

/**
 * Assigning state.value is a snapshot write, which invalidates every composition that read this
 * state.
 */
private fun writeFloat(state: MutableState<Float>, value: Float) {
    state.value = value
}

private fun readBoolean(state: MutableState<Boolean>): Boolean = state.value

private fun writeBoolean(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readBoolean2(state: MutableState<Boolean>): Boolean = state.value

private fun writeBoolean2(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readFloat2(state: MutableState<Float>): Float = state.value

private fun writeFloat2(state: MutableState<Float>, value: Float) {
    state.value = value
}

private fun readFloat3(state: MutableState<Float>): Float = state.value

private fun writeFloat3(state: MutableState<Float>, value: Float) {
    state.value = value
}

internal fun readFloat4(state: MutableState<Float>): Float = state.value

internal fun writeFloat4(state: MutableState<Float>, value: Float) {
    state.value = value
}

internal fun readFloat5(state: MutableState<Float>): Float = state.value

internal fun writeFloat5(state: MutableState<Float>, value: Float) {
    state.value = value
}

/**
 * Offset is a value class holding both coordinates, so this returns x and y together from one
 * read.
 */
internal fun readOffset(state: MutableState<Offset>): Offset {
    return state.value
}

internal fun writeOffset(state: MutableState<Offset>, value: Offset) {
    state.value = value
}

private fun readFloat6(state: MutableState<Float>): Float = state.value

private fun writeFloat6(state: MutableState<Float>, value: Float) {
    state.value = value
}

private fun readFloat7(state: MutableState<Float>): Float = state.value

private fun writeFloat7(state: MutableState<Float>, value: Float) {
    state.value = value
}

/**
 * String and FontFamily states have only getters in this file, with no matching setter beside
 * them.
 */
private fun readString(state: MutableState<String>): String = state.value

private fun readString2(state: MutableState<String>): String = state.value

private fun readFontFamily(state: MutableState<FontFamily>): FontFamily = state.value

/**
 * readFloat8 is internal while writeFloat8 is private, so other code in the module can call this
 * reader but cannot reach its writer.
 */
internal fun readFloat8(state: MutableState<Float>): Float = state.value

private fun writeFloat8(state: MutableState<Float>, value: Float) {
    state.value = value
}

private fun readFloat9(state: MutableState<Float>): Float = state.value

private fun writeFloat9(state: MutableState<Float>, value: Float) {
    state.value = value
}

/*
 * Shows one shape element on a print-design canvas, positioned, sized and rotated from its bean,
 * and lets the user move, rotate and resize it. The composable keeps pixel values (bean units
 * times zoomX) in remembered state, and writes every change back to the bean in unscaled units by
 * dividing by the same scale. Changes come from three places: the transform gesture, the RedBox
 * drag handle, and the OffsetCall callbacks registered on each composition. The visible flag only
 * controls the red outline.
 */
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
            origin = Offset(origngeX, origngeY)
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

/*
 * Draws a line element on a print-design canvas, scaled from its bean's stored values by the
 * bean's zoomX factor. Screen-space copies of size, position and rotation live in remembered
 * state. They are resynced from the bean on recomposition, and every user edit is written back to
 * the bean, with positions and sizes divided by the scale. Position and size changes from outside
 * arrive through callbacks registered on the OffsetCall. Drags from RedBox resize the line, a
 * transform gesture on the inner Box moves or rotates it, and taps go to the caller's callbacks.
 */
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
            offset.value = Offset(temX.value, temY.value)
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

/*
 * Shows one image component of a print design as a box that can be moved, resized and rotated. Its
 * size and position are kept in screen pixels, while the bean stores them divided by the zoom
 * factor bean.zoomX. Remembered state holds the scaled values and is rebuilt when zoomX changes.
 * Every edit writes the unscaled values back into the bean. Edits come from the OffsetCall
 * callbacks, from RedBox's onMove and from detectTransformGesture.
 */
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
        onDrag = { changedPosition, dragAmount ->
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
            imageTransformGestures(bean = bean, rotate = lastRotate, offset = tempOffset, tempX, tempY, lastWidthPx)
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

/*
 * Draws one editable text element of a print design as a Compose composable. It copies fields of a
 * TextComponentProperBean into remembered state, scales them by the bean's zoomX, and passes the
 * resulting size, translation and rotation to RedBox, with a styled Text as the content. On each
 * recomposition the remembered values are compared with the bean. When text, font, size,
 * alignment, rotation or zoom changes, isAuto is set so the box height is measured again with the
 * box's own TextPaint. Gestures, the corner resize drag and OffsetCall callbacks write back the other
 * way, storing bean positions and sizes divided by the zoom, so the bean holds unscaled values.
 */
@SuppressLint("WrongConstant")
@Composable
fun TextRedBox(
    visible: Boolean,
    bean: TextComponentProperBean,
    dmp: Int = 1,
    onClick: () -> Unit,
    offsetCall: OffsetCall,
    onDoubleTap: (() -> Unit)? = null,
    onDelete: () -> Unit = {}
) {

    // Marks that the height must be recomputed. It starts true so the first composition measures,
    // every layout-affecting change sets it again, and it is cleared only once the computed height
    // exceeds sizePx.
    val isAuto = remember {
        mutableStateOf(true)
    }
    // This box's own paint. Its textSize and typeface are set during composition before the
    // height measurement, so measuring depends on those assignments having run earlier.
    val textPaint = remember { TextPaint() }

    // Caches bean.zoomX. Pixel state below is the bean value multiplied by it, and values written
    // back to the bean are divided by it; for example bean.x 10 with zoomX 2 gives xPx 20.
    val scaleK = remember {
        mutableStateOf(bean.zoomX)
    }

    Log.e("TAg", "TextRedBox bean.width=${bean.width}")
    // 宽度
    val widthPx = remember {
        mutableStateOf(bean.width * scaleK.value)
    }
    // 高度
    val heightPx = remember {
        mutableStateOf(bean.height * scaleK.value)
    }
    // x偏移量
    val xPx = remember {
        mutableStateOf(bean.x * scaleK.value)
    }
    // Holds the same position as xPx and yPx as one Offset. The gesture code writes it first and
    // then copies its x and y back into xPx and yPx.
    val offsetPx = remember {
        mutableStateOf(Offset(bean.x * scaleK.value, bean.y * scaleK.value))
    }
    // 角度
    val rotateAngle = remember {
        mutableStateOf(bean.rotate)
    }

    // Starts empty, so for non-empty bean text the first comparison below differs, which copies
    // the text and triggers measurement.
    val text = remember {
        mutableStateOf("")
    }

    // y偏移量
    val yPx = remember {
        mutableStateOf(bean.y * scaleK.value)
    }

    // 大小
    val sizePx = remember {
        // Starts at -1, so the fontSize comparison below differs on first composition for any real
        // size, which sets paint.textSize and isAuto.
        mutableStateOf(-1f)
    }

    // 字体
    val fontFamily = remember {
        // Starts as "0", so the font-loading block below runs on first composition whenever
        // bean.font is anything else.
        mutableStateOf("0")
    }

    // 濃度
    val dnsvalue = remember {
        // Multiplies the pixel text size together with the zoom factor in every size formula
        // below.
        mutableStateOf(dmp)
    }

    // A zoom change rescales width and position from the bean but not height, which the
    // measurement block recomputes because isAuto is set. For example, bean.width 50 and zoomX
    // going from 1 to 1.5 gives widthPx 75.
    if (scaleK.value != bean.zoomX) {
        // 轉換比率

        scaleK.value = bean.zoomX

        widthPx.value = bean.width * scaleK.value

        yPx.value = bean.y * scaleK.value
        xPx.value = bean.x * scaleK.value
        offsetPx.value = Offset(xPx.value, yPx.value)
        // Text size in pixels is fontSize × 0.3527 × zoom × dnsvalue; the same product is used for
        // paint at the font-size check and for the span font size.
        textPaint.textSize = bean.fontSize * 0.3527f * scaleK.value * dnsvalue.value
        isAuto.value = true
    }

    if (rotateAngle.value != bean.rotate) {
        // 轉換角度
        rotateAngle.value = bean.rotate
        isAuto.value = true
    }

    if (text.value != bean.text) {
        // 轉換文字
        text.value = bean.text
        isAuto.value = true
    }


    if (dnsvalue.value != dmp) {
        // 轉換濃度
        dnsvalue.value = dmp
        textPaint.textSize = bean.fontSize * 0.3527f * scaleK.value * dnsvalue.value
        isAuto.value = true
    }

    // The initial family is the bundled simkai.ttf asset, replaced below once bean.font has been
    // compared.
    val fontFamilyMode = remember {

        val assets = BaseApplication.get().assets
        val fontOtf = Font("simkai.ttf", assets)
        mutableStateOf(FontFamily(fontOtf))
    }

    // A font name containing "系统字体" uses the bundled asset. Any other name is loaded as a file
    // under getFontPath(); if that throws, both the paint and the Compose family fall back to the
    // asset. The paint gets the plain loaded face, while the Compose family has the weight and
    // italic flag applied.
    if (fontFamily.value != bean.font) {
        // 轉換字型

        val family = if (bean.font.contains("系统字体")) {
            textPaint.typeface = Typeface.createFromAsset(BaseApplication.get().assets, "simkai.ttf")
            val fontOtf = Font("simkai.ttf", BaseApplication.get().assets)
            FontFamily(fontOtf)
        } else {
            try {
                val typeface = Typeface.createFromFile(getFontPath() + bean.font)
                textPaint.typeface = typeface

                val fontWeight = if (bean.bold) {
                    FontWeight.Bold
                } else {
                    FontWeight.Normal
                }

                // 创建字体
                val mTypeface = Typeface.create(
                    // 字体类型
                    typeface,
                    // 设置粗体
                    fontWeight.weight,
                    // 斜体
                    bean.italics
                )

                FontFamily(mTypeface)

            } catch (e: java.lang.Exception) {
                e.printStackTrace()

                textPaint.typeface = Typeface.createFromAsset(BaseApplication.get().assets, "simkai.ttf")
                FontFamily(Font("simkai.ttf", BaseApplication.get().assets))
            }
        }
        // bean.font is recorded after the family is built, even when the fallback was used, so a
        // failed load is not retried on every recomposition.
        fontFamilyMode.value = family
        fontFamily.value = bean.font
        isAuto.value = true
    }

    // Rebuilt on every composition. A None entry is added for each unset flag, and
    // TextDecoration.combine merges the list so only the set decorations take effect.
    val textDecorationList = arrayListOf<TextDecoration>()
    if (bean.underline) { // 底線
        textDecorationList.add(TextDecoration.Underline)

    } else {
        textDecorationList.add(TextDecoration.None)
    }

    if (bean.strikethrough) { // 刪除線
        textDecorationList.add(TextDecoration.LineThrough)
    } else {
        textDecorationList.add(TextDecoration.None)
    }

    // 字間距
    val letterSpacing = remember(bean.text, widthPx.value) {
        mutableStateOf(0)
    }
    // Reacts only when the id matches this bean. iType 0 sets x and any other value sets y, in
    // pixels. The bean stores the value divided by the zoom.
    offsetCall.setValueChangeCall { x, y, id, iType ->
        Log.e("TextRedBox", "setValueChangeCall x1=${x} y1=${y}")
        if (id == bean.id) {
            if (iType == 0) {
                // x调整

                xPx.value = x

                bean.x = xPx.value / scaleK.value
            } else {

                // y调整

                yPx.value = y

                bean.y = yPx.value / scaleK.value
            }
        }
    }

    // Size 1 grows the font by 2. Size 2 shrinks it by 2 only while it is above 2, so 3 becomes 1
    // but 2 stays 2. The new size reaches the paint through the sizePx comparison on the next
    // recomposition.
    offsetCall.setWidthChangeCall { size, lineHeight, id ->
        Log.e("TAG", "TextRedBox setWidthChangeCall bean.id=${bean.id}")
        if (id == bean.id) {
            if (size == 1f) {
                bean.fontSize = bean.fontSize + 2
            } else if (size == 2f && bean.fontSize > 2) {
                bean.fontSize = bean.fontSize - 2
            }
            isAuto.value = true
        }
    }

    // The bean's zoomY is used as the Compose z-index of the box.
    val zIndexBox = remember {
        mutableStateOf(bean.zoomY)
    }

    if (zIndexBox.value != bean.zoomY) {
        zIndexBox.value = bean.zoomY
    }

    val currentAlign = remember {
        mutableStateOf(bean.alignment)
    }

    if (currentAlign.value != bean.alignment) {
        currentAlign.value = bean.alignment
        isAuto.value = true
    }

    // sizePx stores the unscaled font size. For example, fontSize 10, zoom 2 and dnsvalue 1 give a
    // paint textSize of 10 × 0.3527 × 2 = 7.054 px.
    if (sizePx.value != bean.fontSize) {
        sizePx.value = bean.fontSize
        val zoomSizeK = bean.fontSize * 0.3527f * scaleK.value
        textPaint.textSize = dnsvalue.value * zoomSizeK
        isAuto.value = true
    }

    val text1 = text.value

    // 高度
    if (text1.isNotEmpty() && isAuto.value) {

        val fontMetrics = textPaint.fontMetrics

        // 计算行数
        var numberOfNewLines1 = 1
        var widths: Float
        val rect = GraphicsRect()
        // Multi-line text under alignment 4 switches the bean to alignment 0 and counts one line
        // for this pass. The alignment check then sees 0 on the next recomposition, sets isAuto,
        // and measures again.
        if (text1.contains("\n") && currentAlign.value == 4) {
            bean.alignment = 0
            numberOfNewLines1 = 1
        } else if (text1.contains("\n")) {
            // getTextBounds measures the whole string as one run, so the wrap estimate ceil(width
            // / box width) is then increased by one per '\n'. For example, 301 px over a 150 px
            // box gives 3, and one newline makes 4 lines.
            textPaint.getTextBounds(text1, 0, text1.length, rect)
            widths = rect.width().toFloat() + 1

            Log.e(
                "TAG333",
                " size=${widths} widthPx=${widthPx.value}"
            )
            numberOfNewLines1 = ceil(widths / widthPx.value).roundToInt()

            for (c in text1) {
                if (c == '\n') numberOfNewLines1++
            }

        } else {
            // For single-line text, pxToDp(2) per character is added to the bounds width before
            // the line count is derived.
            textPaint.getTextBounds(text1, 0, text1.length, rect)
            widths = rect.width() + (text1.length * PixelUtils.pxToDp(2f))

            // Other alignments wrap: lines = ceil(widths / widthPx), so 250 over 100 gives 3.
            if (currentAlign.value != 4) {
                numberOfNewLines1 = ceil(widths / widthPx.value).roundToInt()
                Log.e(
                    "TAG",
                    "numberOfNewLines=$numberOfNewLines1 size=$widths widthPx=${widthPx.value}"
                )
                // 固定格式
            } else {
                // Alignment 4 never wraps. The box widens to fit the text, with bean.width stored
                // unscaled, but it is never narrowed here.
                if (widths > widthPx.value) {
                    widthPx.value = widths

                    bean.width = widthPx.value / scaleK.value

                    Log.e(
                        "TAG11111",
                        "bean.width=${bean.width} size=$widths widthPx=${widthPx.value}"
                    )
                }
                numberOfNewLines1 = 1
            }
        }

        // Height is the paint's line height (bottom minus top) times the line count, e.g. 12 px ×
        // 3 = 36 px. It is stored in the bean divided by the zoom.
        val newHeight = (fontMetrics.bottom - fontMetrics.top) * numberOfNewLines1
        heightPx.value = newHeight

        bean.height = heightPx.value / scaleK.value

        // Compares the scaled height against the unscaled font size. Until the height exceeds it,
        // isAuto stays set and measurement repeats on each recomposition.
        if (sizePx.value < heightPx.value) {
            isAuto.value = false
        }
    }


    // 調整大小
    val resizeDrag: (change: PointerInputChange, dragAmount: Offset) -> Unit = { _, o: Offset ->

        widthPx.value = widthPx.value + o.x
        widthPx.value = Math.round(widthPx.value).toFloat().coerceAtLeast(20f)

        bean.width = widthPx.value / scaleK.value
        val delta = if (abs(o.x) > abs(o.y)) o.x else o.y
        if (abs(delta) > 0.5f) {
            // Each drag step adds its x movement to the width (rounded, minimum 20 px). The larger
            // axis of the same step also changes the font size, converting pixels back to font
            // units with the paint factor. With zoom 2 and dnsvalue 1 that factor is 0.7054, so a
            // 7 px drag adds 9.9 units, rounded to one decimal and clamped to 1..500. Steps of 0.5
            // px or less leave the size unchanged.
            val pxPerFontUnit = (scaleK.value * 0.3527f * dnsvalue.value)
            if (pxPerFontUnit > 0) {
                val newSize = (bean.fontSize + delta / pxPerFontUnit).coerceIn(1f, 500f)
                bean.fontSize = Math.round(newSize * 10f) / 10f
                // Invoked only when this step actually changed the font size.
                offsetCall.refreshPanel.invoke()
            }
        }
        isAuto.value = true

    }

    // Width and height are converted from px to dp through PixelUtils, while the graphicsLayer
    // translation uses the px values directly.
    RedBox(
        modifier = Modifier
            .zIndex(zIndexBox.value)
            .width(
                PixelUtils.pxToDp(widthPx.value).dp
            )
            .height(
                PixelUtils.pxToDp(heightPx.value).dp
            )
            .graphicsLayer {
                // Translation is in pixels, and rotation is taken from bean.rotate, pivoting on
                // the box centre.
                translationX = xPx.value
                translationY = yPx.value
                transformOrigin = TransformOrigin.Center
                rotationZ = bean.rotate
            }
            .pointerInput("trans") {
                try {
                    // With panZoomLock true, rotation is reported only if it is detected before
                    // pan or zoom; otherwise only pan and zoom are delivered.
                    detectTransformGestures(panZoomLock = true) { _, pan, _, rotation ->
                        if (bean.rotate % 90 == 0f) {
                            if (rotation != 0f) {

                                rotateAngle.value = bean.rotate + rotation

                                val rotateBoolean = bean.rotate % 180 == 0f

                                if (rotateBoolean) {

                                    xPx.value = bean.x * (scaleK.value)

                                    val offsets = Offset(
                                        xPx.value.roundToInt().coerceAtLeast(0).toFloat(),
                                        yPx.value
                                    )
                                    offsetPx.value = offsets

                                    xPx.value = offsetPx.value.x
                                    bean.x = xPx.value / scaleK.value

                                } else {

                                    val offsetX = Offset(
                                        xPx.value.roundToInt().coerceAtLeast(0).toFloat(),
                                        yPx.value
                                    )

                                    offsetPx.value = offsetX
                                    xPx.value = offsetPx.value.x
                                    bean.x = xPx.value / scaleK.value

                                }

                                val rotateBoolean2 = (bean.rotate == 0f || bean.rotate == 270f)

                                if (rotateBoolean2) {

                                    yPx.value = bean.y * (scaleK.value)
                                    val offsets = Offset(xPx.value, yPx.value.coerceAtLeast(0f))
                                    offsetPx.value = offsets

                                    yPx.value = offsetPx.value.y
                                    bean.y = yPx.value / scaleK.value

                                } else {

                                    val offsetY = Offset(xPx.value, yPx.value.coerceAtLeast(0f))
                                    offsetPx.value = offsetY

                                    yPx.value = offsetPx.value.y
                                    bean.y = yPx.value / scaleK.value

                                }

                            }

                            // A pan adds to the current position and clamps at 0, so x 10.6 with
                            // pan -15 becomes -4.4 and then 0, and small pans add up. The bean
                            // receives the result divided by the zoom.
                            val offsetTwo = Offset(
                                (xPx.value + pan.x).coerceAtLeast(0f),
                                (yPx.value + pan.y).coerceAtLeast(0f)
                            )

                            offsetPx.value = offsetTwo

                            xPx.value = offsetPx.value.x
                            yPx.value = offsetPx.value.y

                            bean.x = xPx.value / scaleK.value
                            bean.y = yPx.value / scaleK.value

                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
        visible = visible,
        content = {

            Box {
                val fontSystem = fontFamilyMode.value
                val textBoldWeight = if (bean.bold) {
                    FontWeight.Bold
                } else {
                    FontWeight.Normal
                }

                // The text is one span: white text on a black background when colorInversion is
                // set, otherwise black on transparent. Its size uses the same pixel formula,
                // converted to sp.
                val str = AnnotatedString.Builder().apply {
                    val albSpan = SpanStyle(
                        // 字體顏色
                        color = colorResource(
                            if (bean.colorInversion) {
                                R.color.white
                            } else {
                                R.color.black
                            }
                        ),

                        // 字體大小
                        fontSize = PixelUtils.px2sp(
                            sizePx.value * 0.3527f * scaleK.value * dnsvalue.value
                        ).sp,

                        // 斜体
                        fontStyle = if (bean.italics) {
                            FontStyle.Italic
                        } else {
                            FontStyle.Normal
                        }
                    )

                    // 文字、變數或日期
                    val textFormat = when (bean.textFormat) {
                        0 -> bean.text
                        1 -> "${bean.prefix}${bean.startValue}${bean.suffix}"
                        2 -> bean.date
                        else -> {
                            "未知格式"
                        }
                    }
                    pushStyle(albSpan)

                    append(
                        textFormat
                    )
                }.toAnnotatedString()

                // The Text width equals the box width, so its wrapping uses the same width as the
                // line-count estimate.
                Text(
                    modifier = Modifier
                        .width(PixelUtils.pxToDp(widthPx.value).dp)
                        .pointerInput("tap") {
                            detectTapGestures(
                                onDoubleTap = { onDoubleTap?.invoke() },
                                onTap = { onClick() }
                            )
                        }
                        .drawBehind {
                        }
                        .background(
                            color = colorResource(if (bean.colorInversion) {
                                R.color.black
                            } else R.color.transparent)
                        ),
                    text = str,
                    fontWeight = textBoldWeight,
                    fontFamily = fontSystem,

                    letterSpacing =
                    when (currentAlign.value) {
                        3 -> letterSpacing.value.sp
                        4 -> 0.sp
                        else -> (bean.letterSpacing * scaleK.value).sp
                    },
                    textDecoration = TextDecoration.combine(textDecorationList),
                    textAlign = (when (currentAlign.value) {
                        0 -> TextAlign.Left
                        1 -> TextAlign.Center
                        2 -> TextAlign.Right
                        3 -> TextAlign.Justify
                        else -> TextAlign.Justify
                    }), lineHeight = if (bean.lineHeight != 0f) bean.lineHeight.em else TextUnit.Unspecified,
                    onTextLayout = { result ->
                        // 分散對齊時把剩餘寬度平分到字間距
                        if (currentAlign.value == 3 && letterSpacing.value == 0) {
                            val length = result.layoutInput.text.length
                            if (length > 1 && result.lineCount == 1) {
                                val free = result.size.width - (result.getLineRight(0) - result.getLineLeft(0))
                                letterSpacing.value = PixelUtils.px2sp(free / (length - 1)).toInt()
                            }
                        }
                    }
                )

                // 右下角拖動調整大小
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .size(32.dp)
                        .pointerInput(Unit) {
                            // A 32 dp handle in the bottom-right corner forwards its drags to
                            // resizeDrag, which is also passed to RedBox.
                            detectDragGestures { change, dragAmount ->
                                resizeDrag(change, dragAmount)
                            }
                        }
                )
            }

        },
        bean = bean,
        onClick = onClick,
        onDoubleTap = onDoubleTap,
        onDelete = onDelete,
        onDrag = resizeDrag
    )


}

/*
 * Reads and writes Compose MutableState cells holding Boolean, Float, Offset, String, Int and
 * FontFamily values, one cell per call, passed in by the caller. Nothing is stored here, so a read
 * and a write share data only when given the same cell. A read made during composition subscribes
 * that scope to the cell, and a write invalidates the subscribed scopes so they recompose.
 */
// Small top-level helpers that read and write Compose state cells used by the red box text UI.
private fun readBoolean145(state: MutableState<Boolean>): Boolean = state.value

/**
 * Whether writing a value equal to the current one triggers recomposition depends on the mutation
 * policy the cell was created with.
 */
private fun writeBoolean146(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Internal accessors can be called anywhere in the module, while private ones can be called only
 * from this file.
 */
internal fun readFloat148(state: MutableState<Float>): Float = state.value

private fun writeFloat149(state: MutableState<Float>, value: Float) {
    state.value = value
}

private fun readFloat151(state: MutableState<Float>): Float = state.value

private fun writeFloat152(state: MutableState<Float>, value: Float) {
    state.value = value
}

private fun readFloat154(state: MutableState<Float>): Float = state.value

private fun writeFloat155(state: MutableState<Float>, value: Float) {
    state.value = value
}

internal fun readFloat157(state: MutableState<Float>): Float = state.value

internal fun writeFloat158(state: MutableState<Float>, value: Float) {
    state.value = value
}

internal fun readOffset160(state: MutableState<Offset>): Offset = state.value

/**
 * Offset is an immutable value, so changing one axis means writing a whole new Offset, for example
 * current.copy(x = 10f), which replaces the old one.
 */
internal fun writeOffset161(state: MutableState<Offset>, value: Offset) {
    state.value = value
}

internal fun readFloat163(state: MutableState<Float>): Float = state.value

private fun writeFloat164(state: MutableState<Float>, value: Float) {
    state.value = value
}

private fun readString166(state: MutableState<String>): String = state.value

internal fun readFloat169(state: MutableState<Float>): Float = state.value

internal fun writeFloat170(state: MutableState<Float>, value: Float) {
    state.value = value
}

private fun readFloat172(state: MutableState<Float>): Float = state.value

private fun writeFloat173(state: MutableState<Float>, value: Float) {
    state.value = value
}

private fun readString175(state: MutableState<String>): String = state.value

internal fun readInt178(state: MutableState<Int>): Int = state.value

private fun writeInt179(state: MutableState<Int>, value: Int) {
    state.value = value
}

private fun readFontFamily181(state: MutableState<FontFamily>): FontFamily = state.value

internal fun readInt184(state: MutableState<Int>): Int = state.value

internal fun writeInt185(state: MutableState<Int>, value: Int) {
    state.value = value
}

private fun readFloat187(state: MutableState<Float>): Float = state.value

private fun writeFloat188(state: MutableState<Float>, value: Float) {
    state.value = value
}

/**
 * Returns the value in the current snapshot, so a read inside an uncommitted snapshot sees that
 * snapshot's pending writes.
 */
internal fun readInt190(state: MutableState<Int>): Int = state.value

private fun writeInt191(state: MutableState<Int>, value: Int) {
    state.value = value
}

// Selection frame around a print component: a delete icon, a scale/drag handle
// and a box holding the component's content. Nothing is shown when the bean is hidden.
@Composable
fun RedBox(
    modifier: Modifier = Modifier,
    visible: Boolean,
    bean: BaseComponentProperBean,
    onClick: () -> Unit,
    onDoubleTap: (() -> Unit)? = null,
    onDelete: () -> Unit = {},
    onDrag: (change: PointerInputChange, dragAmount: Offset) -> Unit,
    content: @Composable() (BoxScope.() -> Unit),
) {
    // The caller's modifier is applied to this layout, so its outer position and size come from
    // outside, while the icons and content box are placed within it.
    ConstraintLayout(modifier = modifier) {
        if (bean.visibility) {
            // All three refs are created in this branch because the handle's constraint refers to
            // box, and box is laid out whether or not the icons are shown.
            val (deleteIcon, hint, box) = createRefs()
            // The visible flag controls only the decorations: when it is false, the delete and
            // handle icons are left out, but the content box is still composed and centered.
            if (visible) {
                //减号
                Image(
                    painterResource(id = R.mipmap.ic_label_delete),
                    "close",
                    modifier = Modifier
                        .size(20.dp)
                        .constrainAs(deleteIcon) {
                            // The delete icon is pinned to the layout's top-start corner rather
                            // than to the box, so its placement relative to the content depends on
                            // the box being centered in the same parent.
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                        }
                        .clickable(onClick = remember(key1 = onDelete) {
                            { onDelete() }
                        })
                )
                //放大等使用的icon
                Image(
                    painterResource(id = R.mipmap.ic_edit_oper_scale),
                    "close",
                    modifier = Modifier
                        .constrainAs(hint, remember<ConstrainScope.() -> Unit>(box) {
                            {
                                // The handle hangs off the box's bottom-end corner, with its top
                                // on the box bottom and its start on the box end, diagonally
                                // outside the content.
                                top.linkTo(box.bottom)
                                start.linkTo(box.end)
                            }
                        })
                        .size(32.dp)
                        .pointerInput(Unit, remember<suspend PointerInputScope.() -> Unit>(onDrag) {
                            {
                                // The Compose drag detector hands each event's pointer change and
                                // offset since the previous event to onDrag, the caller's.
                                detectDragGestures { change, dragAmount ->
                                    onDrag(change, dragAmount)
                                }
                            }
                        })
                )
            }
            // Content is aligned from the box's top-start inside a box centered in the layout.
            Box(modifier = Modifier.constrainAs(box) {
                centerTo(parent)
            },
                contentAlignment = Alignment.TopStart,
                content = {
                    content()
                })
        }
    }
}

/**
 * Red box of a component with no content of its own (the page): only the red outline while it is
 * selected.
 */
@Composable
fun EmptyRedBox(isSelect: Boolean) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .drawBehind {
                if (isSelect) drawRect(color = Color.Red, style = Stroke(width = 1f))
            }
    )
}

/*
 * Registers a bean-specific width handler on an OffsetCall and rotates Compose offsets by angles
 * in degrees.
 */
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
