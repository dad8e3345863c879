/*
 * Renders a movable, resizable bar code element on the print-design canvas inside a RedBox
 * selection frame, keeping its on-screen size and position in pixels scaled by the bean's zoomX.
 * Each composition compares the bean's zoom, font size, font, text, rotation and z-order with
 * remembered copies and updates the state and the shared text paint when they differ. Changes from
 * outside arrive through the OffsetCall width and value callbacks, which are registered on every
 * composition. Screen values are written back to the bean divided by the zoom, so the bean keeps
 * unzoomed coordinates.
 */
package com.example.deli.view.printdesign

import android.graphics.Typeface
import android.text.TextPaint
import android.util.Log
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.example.deli.utils.PixelUtils
import com.example.deli.view.BaseApplication
import com.example.deli.view.printdesign.bean.BarCodeComponentProperBean
import com.example.deli.view.printdesign.component.BarCodeView
import com.example.deli.view.printdesign.component.OffsetCall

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
    val zoom = remember { mutableStateOf(+bean.zoomX) }
    // Set whenever text, font, size or zoom changes, so the pass after the first composition may
    // widen the box to fit the text.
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
        paint.textSize = bean.fontSize * zoom.value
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
        paint.textSize = bean.fontSize * zoom.value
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
            paint.setTypeface(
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
                paint.setTypeface(typeface)
                 mFontFamily = FontFamily(typeface)
            } catch (e: Exception) {
                e.printStackTrace()
                paint.setTypeface(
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
    val textWidth = paint.measureText(bean.text) + bean.text.length * 5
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
        visibility = visible,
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
                    barCodeRedBoxTransform(bean, mLastRotate, mOffset, mOffsetX, mOffsetY, zoom)
                }
                .pointerInput("tap") {
                    barCodeRedBoxTap(onDoubleTap, onClick)
                }
                .drawBehind {
                    barCodeRedBoxDraw(visible)
                },
            contentAlignment = Alignment.TopStart
        ) {
            // The bar code content is drawn from the bean, and the frame only sets its size.
            BarCodeView(bean)
        }
    }
}

/**
 * The paint is shared by every bar code box in the app, so its typeface and text size are those
 * set by the last box that changed them.
 */
private val paint = TextPaint()
