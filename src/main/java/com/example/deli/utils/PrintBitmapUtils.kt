/*
 * Renders a label design into one white ARGB bitmap: every visible component of the page is drawn
 * onto a shared Canvas, in list order, in its own coordinate units multiplied by dpm and divided
 * by scale. printOfBitmap uses the page's own dpm, while saveOfBitmap always uses dpm 8. Both hand
 * each component to a type-specific routine for text, QR or PDF417 codes, barcodes, lines, shapes
 * or images. Each routine moves and rotates the canvas, draws, then undoes those steps in reverse,
 * so the next component starts from the same matrix. Image components are converted to pure black
 * and white before drawing; colour is decided by threshold, not carried through.
 */
package com.example.deli.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.Log

import com.example.deli.R
import com.example.deli.view.BaseApplication
import com.example.deli.view.printdesign.bean.BarCodeComponentProperBean
import com.example.deli.view.printdesign.bean.ImageComponentProperBean
import com.example.deli.view.printdesign.bean.LineComponentProperBean
import com.example.deli.view.printdesign.bean.PageComponentProperBean
import com.example.deli.view.printdesign.bean.QrCodeComponentProperBean
import com.example.deli.view.printdesign.bean.ShapComponentProperBean
import com.example.deli.view.printdesign.bean.TextComponentProperBean
import com.example.deli.view.printdesign.bean.ViewBean
import com.example.deli.view.printdesign.component.hints
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Holds no drawing state between calls except hints2, which every barcode render writes to and
 * reads from.
 */
object PrintBitmapUtils {
    /**
     * Builds the bitmap at the page's own dpm with scale forced to 1, so a design is rendered at
     * the same size whatever zoom the editor shows. Components later in the list are painted over
     * earlier ones.
     */
    fun printOfBitmap(
        pageComponentProperBean: PageComponentProperBean,
        viewLists: List<ViewBean>
    ): Bitmap {
        var pageComponentProperBean = pageComponentProperBean
        // Iterates over a private copy of the list, so a caller changing its own list cannot
        // affect this loop; the ViewBean items themselves are shared, not copied.
        val viewList: MutableList<ViewBean> = ArrayList()
        viewList.addAll(viewLists)
        // The copy keeps width, height and dpm and only resets scale, so every routine below
        // divides by 1.
        pageComponentProperBean = pageComponentProperBean.copy(scale = 1f)
        // Example: width 50, height 30 and dpm 12 give a 600 × 360 pixel bitmap.
        val bitmap = createBitmap(
            pageComponentProperBean.width, pageComponentProperBean.height,
            pageComponentProperBean.dpm.toInt()
        )
        // One Canvas and one Paint are shared by every component; each routine must leave the
        // canvas matrix as it found it.
        val canvas = Canvas(bitmap)
        val paint = Paint()
        Log.e("TAG", "pageComponentProperBean=$pageComponentProperBean")
        for (i in viewList.indices) {
            val viewBean = viewList[i]
            // Hidden components are skipped entirely, and a component of none of the six checked
            // types draws nothing.
            if (viewBean.baseComponentProperBean.visibility) {
                if (viewBean.baseComponentProperBean is TextComponentProperBean) {
                    printText(
                        paint,
                        canvas,
                        viewBean.baseComponentProperBean as TextComponentProperBean,
                        pageComponentProperBean.dpm.toInt(),
                        pageComponentProperBean.scale,
                    )
                } else if (viewBean.baseComponentProperBean is QrCodeComponentProperBean) {
                    printTwoCode(
                        viewBean.baseComponentProperBean as QrCodeComponentProperBean,
                        canvas,
                        paint,
                        pageComponentProperBean.scale,
                        pageComponentProperBean.dpm.toInt()
                    )
                } else if (viewBean.baseComponentProperBean is BarCodeComponentProperBean) {
                    printOneCode(
                        viewBean.baseComponentProperBean as BarCodeComponentProperBean,
                        canvas,
                        paint,
                        pageComponentProperBean.scale,
                        pageComponentProperBean.dpm.toInt()
                    )
                } else if (viewBean.baseComponentProperBean is LineComponentProperBean) {
                    printLine(
                        viewBean.baseComponentProperBean as LineComponentProperBean,
                        canvas,
                        paint,
                        pageComponentProperBean.scale,
                        pageComponentProperBean.dpm.toInt()
                    )
                } else if (viewBean.baseComponentProperBean is ShapComponentProperBean) {
                    printShap(
                        viewBean.baseComponentProperBean as ShapComponentProperBean,
                        canvas,
                        paint,
                        pageComponentProperBean.scale,
                        pageComponentProperBean.dpm.toInt()
                    )
                } else if (viewBean.baseComponentProperBean is ImageComponentProperBean) {
                    printImage(
                        viewBean.baseComponentProperBean as ImageComponentProperBean,
                        canvas,
                        paint,
                        pageComponentProperBean.scale,
                        pageComponentProperBean.dpm.toInt()
                    )
                }
            }
        }
        // The returned bitmap is new on each call and belongs to the caller.
        return bitmap
    }

    /**
     * Same dispatch as printOfBitmap, but with dpm fixed at 8 whatever the page holds. A 50 × 30
     * page therefore always gives a 400 × 240 bitmap.
     */
    fun saveOfBitmap(
        pageComponentProperBean: PageComponentProperBean,
        viewList: List<ViewBean>
    ): Bitmap {
        var pageComponentProperBean = pageComponentProperBean
        // Only dpm and scale are replaced; the caller's page object is left unchanged because copy
        // returns a new instance.
        pageComponentProperBean = pageComponentProperBean.copy(dpm = 8f, scale = 1f)
        val bitmap = createBitmap(
            pageComponentProperBean.width, pageComponentProperBean.height,
            pageComponentProperBean.dpm.toInt()
        )
        val canvas = Canvas(bitmap)
        val paint = Paint()
        Log.e("TAG", "pageComponentProperBean=$pageComponentProperBean")
        // Iterates the caller's list directly rather than a copy.
        for (i in viewList.indices) {
            val viewBean = viewList[i]
            if (viewBean.baseComponentProperBean.visibility) {
                if (viewBean.baseComponentProperBean is TextComponentProperBean) {
                    printText(
                        paint,
                        canvas,
                        viewBean.baseComponentProperBean as TextComponentProperBean,
                        pageComponentProperBean.dpm.toInt(),
                        pageComponentProperBean.scale,
                    )
                } else if (viewBean.baseComponentProperBean is QrCodeComponentProperBean) {
                    printTwoCode(
                        viewBean.baseComponentProperBean as QrCodeComponentProperBean,
                        canvas,
                        paint,
                        pageComponentProperBean.scale,
                        pageComponentProperBean.dpm.toInt()
                    )
                } else if (viewBean.baseComponentProperBean is BarCodeComponentProperBean) {
                    printOneCode(
                        viewBean.baseComponentProperBean as BarCodeComponentProperBean,
                        canvas,
                        paint,
                        pageComponentProperBean.scale,
                        pageComponentProperBean.dpm.toInt()
                    )
                } else if (viewBean.baseComponentProperBean is LineComponentProperBean) {
                    printLine(
                        viewBean.baseComponentProperBean as LineComponentProperBean,
                        canvas,
                        paint,
                        pageComponentProperBean.scale,
                        pageComponentProperBean.dpm.toInt()
                    )
                } else if (viewBean.baseComponentProperBean is ShapComponentProperBean) {
                    printShap(
                        viewBean.baseComponentProperBean as ShapComponentProperBean,
                        canvas,
                        paint,
                        pageComponentProperBean.scale,
                        pageComponentProperBean.dpm.toInt()
                    )
                } else if (viewBean.baseComponentProperBean is ImageComponentProperBean) {
                    printImage(
                        viewBean.baseComponentProperBean as ImageComponentProperBean,
                        canvas,
                        paint,
                        pageComponentProperBean.scale,
                        pageComponentProperBean.dpm.toInt()
                    )
                }
            }
        }
        return bitmap
    }

    /**
     * Lays out the component's text with StaticLayout wrapped to the component width, then draws
     * it at (x, y). The drawing is rotated around a point near the bottom centre of the laid-out
     * block. The canvas translation and rotation are undone in reverse order before returning.
     */
    fun printText(
        paint: Paint,
        canvas: Canvas,
        text: TextComponentProperBean,
        dpm: Int,
        scale: Float,
    ) {
        // A fresh TextPaint is used, so the shared paint argument never affects text style.
        val tp = TextPaint()
        // Any exception while loading the font yields null, and a null typeface makes the paint
        // fall back to the default font.
        var typeface = try {
            // Font names containing this marker load the bundled simkai.ttf asset; any other name
            // is read as a file under fontPath.
            if (text.font.contains("系统字体")) {
                Typeface.createFromAsset(BaseApplication.get().assets, "simkai.ttf")
            } else {
                Typeface.createFromFile(fontPath + text.font)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        tp.typeface = typeface
        tp.isStrikeThruText = text.strikethrough // 设置删除线
        tp.color = if (text.colorInversion) Color.WHITE else Color.BLACK // 字体颜色
        tp.textScaleX = 1.0f // 设置 文字 x 方向的缩放
        // A negative skew slants glyphs to the right, which is how italics are simulated here.
        tp.textSkewX = if (text.italics) -0.25f else 0f
        tp.isUnderlineText = text.underline
        tp.isFakeBoldText = text.bold // 设置 粗体
        // The font size is taken as points: bangToMm turns it into page units, and dpm turns those
        // into pixels. Example: size 10, dpm 8, scale 1 gives 10 × 8 × 0.3527 ≈ 28.2 px.
        tp.textSize = text.fontSize * dpm / scale * bangToMm // 设置字体大小

        tp.style = Paint.Style.FILL

        //获取字符串
        val word1 = text.text
        // The position is converted into bitmap pixels the same way as every other component.
        val y = text.y / scale * dpm
        val x = text.x / scale * dpm
        // The wrap width is the component width in pixels. Alignment is always ALIGN_NORMAL, and
        // there is no extra line spacing and no font padding.
        val staticLayout = StaticLayout(
            word1,
            tp,
            (text.width / scale * dpm).toInt(),
            Layout.Alignment.ALIGN_NORMAL,
            1.0f,
            0.0f,
            false
        )
        //将坐标移动到文字位置
        canvas.translate(x, y)
        tp.measureText(BaseApplication.get().getString(R.string.sample_word))

        //旋转画布
        // 获取旋转中心点的坐标
        val centerX = staticLayout.width / 2f
        val centerY =
            staticLayout.height - PixelUtils.dpToPx(1f) * dpm.toFloat() // 旋转中心点的 y 坐标略高于底部
        // The rotation is applied after the translate, so it turns around a point relative to the
        // text's own origin, not the page origin.
        canvas.rotate(text.rotate, centerX, centerY)
        // This rectangle covers the whole laid-out block and is used only for the inverted
        // background.
        val rect = RectF(
            0f,
            0f,
            staticLayout.width / scale,
            staticLayout.height / scale
        )
        //设置反色背景
        if (text.colorInversion) {
            // The black box is drawn before the layout so that the white glyphs chosen for
            // inverted text land on top of it.
            val rectPaint = Paint()
            rectPaint.style = Paint.Style.FILL
            rectPaint.isAntiAlias = true
            rectPaint.color = Color.BLACK
            canvas.drawRoundRect(rect, 0f, 0f, rectPaint)
        }
        staticLayout.draw(canvas)
        // Rotation is undone before translation, mirroring the order in which they were applied,
        // so the canvas returns to its prior matrix.
        canvas.rotate(-text.rotate, centerX, centerY)

        //将坐标移动回去
        canvas.translate(-x, -y)
        // Any exception from restore is printed and ignored, so rendering continues with the next
        // component; the same pattern closes every routine below.
        try {
            canvas.restore()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 创建 BitMap
     *
     * @param width  宽度
     * @param height 高度
     * @return bitmap
     */
    private fun createBitmap(width: Float, height: Float, dpm: Int): Bitmap {
        // Pixel size is the page size times dpm, truncated to whole pixels, so 50.9 × 8 gives 407.
        val bitmap = Bitmap.createBitmap(
            (width * dpm).toInt(),
            (height * dpm).toInt(), Bitmap.Config.ARGB_8888
        )
        // Fills the bitmap with opaque white so areas no component covers print as blank paper.
        bitmap.eraseColor(Color.parseColor("#FFFFFF"))
        return bitmap
    }

    //打印一维码
    private fun printOneCode(
        codeComponentProperBean: BarCodeComponentProperBean,
        canvas: Canvas,
        paint: Paint,
        scale: Float,
        dpm: Int,
    ) {
        // Renders a one-dimensional barcode as a bitmap sized to the component and draws it at the
        // component position.
        Log.e("TAG", "printOneCode=$codeComponentProperBean")
        var code = ""
        // Writes to the shared hints2 map, so every barcode is encoded with a zero quiet-zone
        // margin.
        hints2[EncodeHintType.MARGIN] = 0
        // textFormat 0 uses the literal text, 1 uses prefix + startValue + suffix, and 2 uses the
        // date. An empty result or any other format falls back to eight zeros.
        code =
            when (codeComponentProperBean.textFormat) {
                0 -> {
                    codeComponentProperBean.text
                }

                1 -> {
                    if (codeComponentProperBean.prefix + codeComponentProperBean.startValue + codeComponentProperBean.suffix != "") {
                        codeComponentProperBean.prefix + codeComponentProperBean.startValue + codeComponentProperBean.suffix
                    } else {
                        "00000000"
                    }
                }

                2 -> {
                    if (codeComponentProperBean.date != "") {
                        codeComponentProperBean.date
                    } else {
                        "00000000"
                    }
                }

                else -> {
                    "00000000"
                }
            }
        // Unknown symbology names fall back to CODE_128. The bar height excludes the text row:
        // height 15.7, fontSize 3 and dpm 8 give (15 − 3) × 8 = 96 px, because the height is
        // truncated before subtracting.
        val bitmap = com.example.deli.utils.zxing.CodeUtils.createBarCode(
            code,
            when (codeComponentProperBean.barcodeMazhi) {
                "CODE_128" -> BarcodeFormat.CODE_128
                "EAN_8" -> BarcodeFormat.EAN_8
                "UPC_A" -> BarcodeFormat.UPC_A
                "UPC_E" -> BarcodeFormat.UPC_E
                "CODE_39" -> BarcodeFormat.CODE_39
                "CODE_93" -> BarcodeFormat.CODE_93
                "EAN_13" -> BarcodeFormat.EAN_13
                "ITF", "ITF_14" -> BarcodeFormat.ITF
                else -> BarcodeFormat.CODE_128
            },
            (codeComponentProperBean.width / scale * dpm).toInt(),
            ((codeComponentProperBean.height.toInt() - codeComponentProperBean.fontSize) * dpm / scale).toInt(),
            hints2,
            codeComponentProperBean.barcodeLocation != 2,
            (codeComponentProperBean.fontSize / scale * dpm).toInt(),
            0,  // 字体颜色参数
            if (codeComponentProperBean.font == "系统字体.TTF") "" else (fontPath + codeComponentProperBean.font),  // 字体名称参数
            codeComponentProperBean.barcodeLocation,  // 显示位置参数
            codeComponentProperBean.barcodeAlignment,  // 对齐方式参数
        )
        // If no bitmap comes back, nothing is drawn for this component.
        if (bitmap != null) {
            drawImage(
                canvas, Paint(), bitmap,
                codeComponentProperBean.x / scale * dpm,
                codeComponentProperBean.y / scale * dpm,
                codeComponentProperBean.rotate
            )
        }
        // The boolean passed above is false only when barcodeLocation is 2.
        try {
            canvas.restore()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //打印二维码
    private fun printTwoCode(
        qrCodeComponentProperBean: QrCodeComponentProperBean,
        canvas: Canvas,
        paint: Paint,
        scale: Float,
        dpm: Int,
    ) {
        // Content selection follows the same three textFormat cases and the eight-zero fallback as
        // the barcode routine.
        var code = ""
        code =
            when (qrCodeComponentProperBean.textFormat) {
                0 -> {
                    qrCodeComponentProperBean.codeString
                }

                1 -> {
                    if (qrCodeComponentProperBean.prefix + qrCodeComponentProperBean.startValue + qrCodeComponentProperBean.suffix != "") {
                        qrCodeComponentProperBean.prefix + qrCodeComponentProperBean.startValue + qrCodeComponentProperBean.suffix
                    } else {
                        "00000000"
                    }
                }

                2 -> {
                    if (qrCodeComponentProperBean.date != "") {
                        qrCodeComponentProperBean.date
                    } else {
                        "00000000"
                    }
                }

                else -> {
                    "00000000"
                }
            }
        // The code is rendered as a square whose side is the component width in pixels. Any
        // qrMazhi other than PDF_417 is encoded as QR_CODE.
        val bitmap = com.example.deli.utils.zxing.CodeUtils.createQRCode(
            code,
            (qrCodeComponentProperBean.width / scale * dpm).toInt(),
            null,
            if (qrCodeComponentProperBean.qrMazhi == "QR_CODE") BarcodeFormat.QR_CODE else if (qrCodeComponentProperBean.qrMazhi == "PDF_417") BarcodeFormat.PDF_417 else BarcodeFormat.QR_CODE,
            1f,
            hints
        )
        // The variable names are crossed, but drawImage receives y as left and x as top, so the
        // left edge still comes from bean.x and the top from bean.y.
        val x = qrCodeComponentProperBean.y / scale * dpm
        val y = qrCodeComponentProperBean.x / scale * dpm
        // Nothing is drawn if the code bitmap could not be created.
        if (bitmap != null) {
            drawImage(
                canvas, Paint(), bitmap,
                y,
                x, qrCodeComponentProperBean.rotate
            )
        }
        try {
            canvas.restore()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //打印图片
    private fun printImage(
        bean: ImageComponentProperBean,
        canvas: Canvas,
        paint: Paint,
        scale: Float,
        dpm: Int,
    ) {
        // Takes pixels from the in-memory bitmap first, falling back to decoding the file path.
        // The result is scaled to the component frame, binarised at threshold 240 and drawn
        // rotated around its own centre.
        var bitmap: Bitmap? = null
        val matrix = Matrix()
        Log.e("TAg", "printImage=$bean")
        // Both branches make a mutable ARGB_8888 copy, so the source bitmap is never modified by
        // the scaling below.
        bitmap = if (bean.bitmap != null) {
            val bitmap1 = bean.bitmap
            bitmap1?.copy(Bitmap.Config.ARGB_8888, true)
        } else if ((bean.path != null)) {
            Log.e("TAG", "bean.path=${bean.path}")
            val opts = BitmapFactory.Options()
            val bitmap1 = BitmapFactory.decodeFile(
                bean.path.replace("file:///", ""),
                opts
            )
            if (bitmap1 != null) {
                val width = bitmap1.width
                val height = bitmap1.height
                val biliZoom = bean.biliZoom
                Log.e("TAg", "bitmap dmp=$width width=$height biliZoom=$biliZoom")
                bitmap1.copy(Bitmap.Config.ARGB_8888, true)
            } else {
                null
            }
        } else {
            null
        }
        // llx and lly hold the unused frame width or height, in component units, when the aspect
        // ratio is kept; half of each is added to the position to centre the image.
        var llx = 0f
        var lly = 0f
        if (bitmap != null) {
            val bitmapWidth = BigDecimal.valueOf(bitmap?.width?.toLong() ?: 1)
            val bitmapHeight = BigDecimal.valueOf(bitmap?.height?.toLong() ?: 1)

            // When biliZoom is set, one scale factor is used for both axes, so the aspect ratio is
            // kept and the image fits inside the frame.
            if (bean.biliZoom) {
                // The width-to-height ratio is truncated to two decimals: 400 × 300 gives 1.33.
                val floatValue = bitmapWidth.divide(bitmapHeight, 2, RoundingMode.DOWN).toFloat()
                // A frame wider than the image's ratio allows is fitted by height, leaving
                // horizontal slack in llx.
                if (bean.width > bean.height * floatValue) {
                    llx = bean.width - bean.height * floatValue
                    val value =
                        ((bean.height.toInt() * dpm) / scale / (bitmap?.height ?: 1)).toString()
                    val bigDecimal = BigDecimal(value)
                    val floatValue11 = bigDecimal.toFloat()
                    matrix.postScale(floatValue11, floatValue11)
                } else {
                    // Example: image 400 × 200, frame 40 × 30, dpm 8 gives a ratio of 2.00. Then
                    // lly = 30 − 40 / 2 = 10, the factor is 320 / 400 = 0.80, and the image is
                    // drawn 5 units lower to centre it.
                    lly = bean.height - bean.width / floatValue
                    val value =
                        ((bean.width.toInt() * dpm) / scale / bitmap?.width!!).toString()
                    val bigDecimal = BigDecimal(value)
                    val floatValue11 = bigDecimal.toFloat()
                    matrix.postScale(floatValue11, floatValue11)
                }
            } else {
                // Without biliZoom the two axes are scaled independently to fill the frame
                // exactly, each with its own factor.
                val value =
                    (bean.width * dpm / scale / (bitmap?.width ?: 1)).toString()
                val sx = BigDecimal(value)
                val ssx = sx.toFloat()
                val value2 =
                    (bean.height * dpm / scale / (bitmap?.height ?: 1)).toString()
                val sy = BigDecimal(value2)
                val ssy = sy.toFloat()
                matrix.postScale(ssx, ssy)
            }
            Log.e("TAg", "bitmap dmp=${bitmap?.width} width=${bitmap?.height}")
            // Produces a new bitmap with the matrix applied and bilinear filtering on.
            bitmap = Bitmap.createBitmap(
                bitmap!!,
                0,
                0,
                bitmap.width,
                bitmap.height,
                matrix,
                true
            )
            // The grey buffer matches the scaled bitmap, so indexes line up in both conversion
            // passes.
            val gryPixels = IntArray(bitmap?.width!! * bitmap.height)
            rgbToGrayData(gryPixels, bitmap)
            // Threshold 240 maps every pixel with grey ≤ 240 to black and only near-white pixels
            // to white.
            val bitmap1 = grayDataToBin(
                gryPixels,
                bitmap.width,
                bitmap.height,
                240
            )
            // drawImage sets anti-aliasing on the shared paint passed in here.
            if (bitmap1 != null) {
                drawImage(
                    canvas, paint, bitmap1,
                    (bean.x + llx / 2) / scale * dpm,
                    (bean.y + lly / 2) / scale * dpm,
                    bean.rotate
                )
            }
        }
        try {
            canvas.restore()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes one value per pixel into gryPixels, row by row. Each value keeps the original alpha
     * byte and stores the grey level in the low byte, with the red and green bytes left zero.
     * gryPixels must hold at least width × height entries.
     */
    fun rgbToGrayData(gryPixels: IntArray, rgbImg: Bitmap) {
        val width = rgbImg.width
        val height = rgbImg.height
        val inPixels = IntArray(width * height)
        rgbImg.getPixels(inPixels, 0, width, 0, 0, width, height) // 获取图像各个点像素值
        for (y in 0 until height) {
            for (x in 0 until width) {
                val index = y * width + x
                val inPixel = inPixels[index] // 获取当前点的原始像素值
                // Masking with the top byte keeps alpha in place; the weights sum to 1.0, so gray
                // never exceeds 255 and adding it cannot carry into the alpha byte.
                val a = inPixel and -0x1000000 // 获取a值
                val r = inPixel and 0x00FF0000 shr 16 // 获取r值
                val g = inPixel and 0x0000FF00 shr 8 // 获取g值
                val b = inPixel and 0x000000FF // 获取b值
                // 灰度化公式：Gray=(int)(0.3 * R + 0.59 * G + 0.11 * B)
                val gray = (r * 0.3 + g * 0.59 + b * 0.11).toInt()
                // Example: pixel 0xFFC86432 (r 200, g 100, b 50) gives gray 124 and the stored
                // value 0xFF00007C.
                gryPixels[index] = a + gray
            }
        }
    }

    /**
     * Turns the packed grey data from rgbToGrayData into a two-colour bitmap: grey ≤ th becomes
     * black, and anything above becomes white.
     */
    fun grayDataToBin(
        grayData: IntArray,
        width: Int,
        height: Int,
        th: Int,
    ): Bitmap {
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                val index = y * width + x
                val dGray = grayData[index]
                val dPixel: Int
                // Dropping the alpha byte leaves only the grey level, because the other low bytes
                // are zero.
                val gray = dGray and 0x00FFFFFF
                // Example with th 240: grey 124 gives black 0xFF000000, and grey 250 gives white
                // 0xFFFFFFFF when alpha was 0xFF.
                dPixel = if (gray <= th) {
                    dGray and -0x1000000
                } else {
                    dGray and -0x1000000 or 0x00FF0000 or 0x0000FF00 or 0x000000FF
                }
                pixels[index] = dPixel
            }
        }
        // ARGB_8888 keeps the source alpha, so transparent pixels stay transparent when drawn.
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    //打印形状
    private fun printShap(
        bean: ShapComponentProperBean,
        canvas: Canvas,
        paint: Paint,
        scale: Float,
        dpm: Int,
    ) {
        //  打印形状
        Log.e("TAG", "printShap=$bean")
        // A fresh paint keeps the default black colour and ignores the shared paint argument. Fill
        // or outline follows bean.filling.
        val p = Paint()
        p.style = if (bean.filling) Paint.Style.FILL else Paint.Style.STROKE
        p.isAntiAlias = true
        // The stroke width is scaled like positions: 0.5 units at dpm 8 gives 4 px.
        p.strokeWidth = bean.strokeWidth * dpm.toFloat() / scale
        // Dash lengths are in pixels derived from dpm, so the pattern keeps its physical length at
        // any resolution. At dpm 8, style 1 is 8 px on and 8 px off, and style 2 is 4 px on and 4
        // px off.
        p.pathEffect = when (bean.alignment) {
            0 -> null
            1 -> DashPathEffect(floatArrayOf((dpm).toFloat(), (dpm).toFloat()), 0f)
            2 -> DashPathEffect(
                floatArrayOf(dpm / 2f, dpm / 2f),
                0f
            )

            // Style 3 alternates 8 px dashes with 4 px gaps at dpm 8. Style 4 is one 8 px dash and
            // gap followed by two 4 px dash-gap pairs.
            3 -> DashPathEffect(
                floatArrayOf(
                    (dpm).toFloat(),
                    dpm / 2f,
                    (dpm).toFloat(),
                    dpm / 2f
                ),
                0f
            )

            4 -> DashPathEffect(
                floatArrayOf(
                    (dpm).toFloat(),
                    (dpm).toFloat(),
                    dpm / 2f,
                    dpm / 2f,
                    dpm / 2f,
                    dpm / 2f
                ),
                0f
            )

            else -> null
        }
        // Type 0 draws a rounded rectangle in the frame; every other type draws a circle.
        if (bean.type == 0) {
            // The corner radius is multiplied by 100 / zoomX and not by dpm: zoomX 50 with radius
            // 3 gives a 6 px radius.
            val zoomX = 100 / bean.zoomX
            val rect = RectF(
                0f,
                0f,
                bean.width * dpm.toFloat() / scale,
                bean.height * dpm.toFloat() / scale
            )
            canvas.translate(bean.x * dpm / scale, bean.y * dpm / scale) // 将位置移动到形状所在位置

            // The rectangle turns around its own centre, because the canvas has already been moved
            // to the shape's top-left corner.
            canvas.rotate((bean.rotate), rect.right / 2, rect.bottom / 2)
            canvas.drawRoundRect(
                rect,
                bean.radius * zoomX,
                bean.radius * zoomX,
                p
            )
            canvas.rotate((-bean.rotate), rect.right / 2, rect.bottom / 2)
            canvas.translate(-bean.x * dpm / scale, -bean.y * dpm / scale) // 将位置移动回去
        } else {
            // The circle is centred in the frame and its radius is half the frame height, so the
            // frame width only affects the centre. No rotation is applied. Example: x 10, y 5, 20
            // × 20 frame, dpm 8 gives centre (160, 120) and radius 80.
            val cx = bean.x / scale * dpm + bean.width / scale * dpm / 2
            val cy = (bean.y * dpm + bean.height * dpm / 2) / scale
            val r = (bean.height / 2) * dpm / scale
            canvas.drawCircle(
                cx,
                cy,
                r,
                p
            ) // 参数顺序:中心点x,中心点y,半径,画笔
        }
        // Any exception from restore is printed and swallowed, the same as in the other routines.
        try {
            canvas.restore()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //打印线
    private fun printLine(
        bean: LineComponentProperBean,
        canvas: Canvas,
        paint: Paint,
        scale: Float,
        dpm: Int,
    ) {
        // 打印线
        Log.e("TAG", "printLine=$bean")
        // Draws a solid or dashed straight line from the component origin, either horizontally
        // (direction 1) or vertically, rotated around its start point.
        val p = Paint()
        p.color = Color.BLACK
        p.style = Paint.Style.FILL
        // The stroke width is multiplied by dpm but not divided by scale, unlike the shape stroke.
        p.strokeWidth = bean.strokeWidth * dpm.toFloat()
        // These dash lengths are fixed pixel counts, so a dashed line's physical pattern changes
        // with dpm.
        p.pathEffect = when (bean.alignment) {
            0 -> null
            1 -> DashPathEffect(floatArrayOf(24f, 24f), 0f)
            2 -> DashPathEffect(floatArrayOf(12f, 12f), 0f)
            3 -> DashPathEffect(floatArrayOf(24f, 12f, 24f, 12f), 0f)
            4 -> DashPathEffect(floatArrayOf(24f, 24f, 12f, 12f, 12f, 12f), 0f)
            else -> null
        }
        // The start point is offset by one stroke width on both axes: x 10, y 5, strokeWidth 0.5,
        // dpm 8 moves the origin to (84, 44).
        canvas.translate(
            (bean.x * dpm + bean.strokeWidth * dpm) / scale,
            (bean.y * dpm + bean.strokeWidth * dpm) / scale
        ) // 将位置移动到线的起点
        // Rotating around (0, 0) after the translate turns the line around its own start point.
        canvas.rotate((bean.rotate), 0f, 0f)
        // Only the width is used for a horizontal line and only the height for a vertical one.
        if (bean.direction == 1) {
            canvas.drawLine(0f, 0f, (bean.width / scale) * dpm, 0f, p)
        } else {
            canvas.drawLine(0f, 0f, 0f, (bean.height / scale) * dpm, p)
        }
        canvas.rotate((-bean.rotate), 0f, 0f)
        canvas.translate(
            -(bean.x * dpm + bean.strokeWidth * dpm) / scale,
            -(bean.y * dpm + bean.strokeWidth * dpm) / scale
        ) // 将位置移动回去
        // Restore errors are logged and ignored here too.
        try {
            canvas.restore()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Draws image with its top-left corner at (left, top) after rotating it by rotate degrees
     * around its own centre. The canvas transform is undone before returning.
     */
    private fun drawImage(
        canvas: Canvas,
        paint: Paint,
        image: Bitmap,
        left: Float,
        top: Float,
        rotate: Float = 0f,
    ) {
        // Sets anti-aliasing on the paint it receives, which stays set on that paint after the
        // call.
        paint.isAntiAlias = true

        // 将绘制位置平移到 (left, top)
        canvas.translate(left, top)

        // 旋转画布
        canvas.rotate(rotate, image.width / 2f, image.height / 2f)

        // 绘制图片
        canvas.drawBitmap(image, 0f, 0f, paint)

        // 恢复画布的旋转状态
        canvas.rotate(-rotate, image.width / 2f, image.height / 2f)

        // 恢复画布的平移状态
        canvas.translate(-left, -top)
    }

    /**
     * A shared encode-hint map for barcodes; printOneCode sets MARGIN to 0 before every encode,
     * and the map lives as long as this object.
     */
    val hints2: MutableMap<EncodeHintType, Int> = LinkedHashMap()
    /**
     * Formats numbers with at least one integer digit and no fraction digits.
     */
    var decimalFormat: DecimalFormat = DecimalFormat("#0") //整数
    /**
     * Used in printText to turn a font size in points into page units before dpm converts it to
     * pixels.
     */
    val bangToMm = 1 * 0.3527f //  1磅 = 0.3527毫米
}
