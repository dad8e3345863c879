/*
 * Draws one editable text element of a print design as a Compose composable. It copies fields of a
 * TextComponentProperBean into remembered state, scales them by the bean's zoomX, and passes the
 * resulting size, translation and rotation to RedBox, with a styled Text as the content. On each
 * recomposition the remembered values are compared with the bean. When text, font, size,
 * alignment, rotation or zoom changes, isAuto is set so the box height is measured again with the
 * shared TextPaint. Gestures, the corner resize drag and OffsetCall callbacks write back the other
 * way, storing bean positions and sizes divided by the zoom, so the bean holds unscaled values.
 */
package com.example.deli.view.printdesign

import android.annotation.SuppressLint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.example.deli.R
import com.example.deli.utils.PixelUtils
import com.example.deli.utils.getFontPath
import com.example.deli.view.BaseApplication
import com.example.deli.view.printdesign.bean.TextComponentProperBean
import com.example.deli.view.printdesign.component.OffsetCall
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * One TextPaint is shared by every TextRedBox at file level. Its textSize and typeface are set
 * during composition before the height measurement, so measuring depends on those assignments
 * having run earlier in the composition.
 */
private val paint = TextPaint()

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
        paint.textSize = bean.fontSize * 0.3527f * scaleK.value * dnsvalue.value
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
            paint.typeface = Typeface.createFromAsset(BaseApplication.get().assets, "simkai.ttf")
            val fontOtf = Font("simkai.ttf", BaseApplication.get().assets)
            FontFamily(fontOtf)
        } else {
            try {
                val typeface = Typeface.createFromFile(getFontPath() + bean.font)
                paint.typeface = typeface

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

                paint.typeface = Typeface.createFromAsset(BaseApplication.get().assets, "simkai.ttf")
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
    val letterSpacing = remember {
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
        paint.textSize = dnsvalue.value * zoomSizeK
        isAuto.value = true
    }

    val text1 = text.value

    // 高度
    if (text1.isNotEmpty() && isAuto.value) {

        val fontMetrics = paint.fontMetrics

        // 计算行数
        var numberOfNewLines1 = 1
        var widths: Float
        val rect = Rect()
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
            paint.getTextBounds(text1, 0, text1.length, rect)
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
            paint.getTextBounds(text1, 0, text1.length, rect)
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

                            // A pan rounds the current position, adds the pan and clamps at 0, so
                            // x 10.6 with pan -15 becomes 11 - 15 = -4 and then 0. The bean
                            // receives the result divided by the zoom.
                            val offsetTwo = Offset(
                                (xPx.value.roundToInt() + pan.x).coerceAtLeast(0f),
                                (yPx.value.roundToInt() + pan.y).coerceAtLeast(0f)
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
        resizeDrag = resizeDrag
    )


}
