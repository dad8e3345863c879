/*
 * Encodes barcode and 2D-code content into bitmaps with zxing. createBarCode draws the bars at the
 * asked size and, when displayCode is set, the content as text below (location 0) or above
 * (location 1) them, aligned left (0), centred (1), right (2) or spread over the width (3), in the
 * font file given (the default face when it is empty or can't be read). createQRCode draws a QR or
 * PDF417 code and an optional logo in its centre. Both return null when the content can't be encoded.
 */
package com.example.deli.utils.zxing

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import java.io.File
import kotlin.math.ceil

object CodeUtils {

    fun createBarCode(
        content: String,
        format: BarcodeFormat,
        width: Int,
        height: Int,
        hints: Map<EncodeHintType, *>?,
        displayCode: Boolean,
        textSize: Int,
        textColor: Int = Color.BLACK,
        fontPath: String = "",
        textLocation: Int = 0,
        textAlignment: Int = 1,
    ): Bitmap? {
        if (content.isEmpty() || width <= 0 || height <= 0) return null
        // ITF-14 is entered as 13 digits, like EAN-13 as 12: the check digit is added here
        val content = if (format == BarcodeFormat.ITF && content.length == 13 && content.all { it.isDigit() })
            content + gs1CheckDigit(content) else content
        val bars = try {
            Bitmap.createScaledBitmap(
                toBitmap(MultiFormatWriter().encode(content, format, width, height, hints)),
                width, height, false
            )
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        if (!displayCode || textSize <= 0) return bars

        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // labels print in one colour, so the text is always opaque
            color = textColor or Color.BLACK
            this.textSize = textSize.toFloat()
            typeface = if (fontPath.isNotEmpty() && File(fontPath).isFile) {
                try {
                    Typeface.createFromFile(fontPath)
                } catch (e: Exception) {
                    Typeface.DEFAULT
                }
            } else Typeface.DEFAULT
        }
        val metrics = paint.fontMetrics
        val textHeight = ceil(metrics.descent - metrics.ascent).toInt()
        val result = Bitmap.createBitmap(width, height + textHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawColor(Color.WHITE)
        val barsTop = if (textLocation == 1) textHeight else 0
        canvas.drawBitmap(bars, 0f, barsTop.toFloat(), null)
        val baseline = (if (textLocation == 1) 0 else height) - metrics.ascent
        if (textAlignment == 3 && content.length > 1) {
            // spread: the characters' centres are evenly spaced over the width
            val step = width.toFloat() / content.length
            paint.textAlign = Paint.Align.CENTER
            content.forEachIndexed { i, c ->
                canvas.drawText(c.toString(), step * i + step / 2, baseline, paint)
            }
        } else {
            val textWidth = paint.measureText(content)
            val x = when (textAlignment) {
                0 -> 0f
                2 -> width - textWidth
                else -> (width - textWidth) / 2
            }
            canvas.drawText(content, x, baseline, paint)
        }
        return result
    }

    fun createQRCode(
        content: String,
        size: Int,
        logo: Bitmap?,
        format: BarcodeFormat,
        ratio: Float,
        hints: Map<EncodeHintType, *>?,
    ): Bitmap? {
        if (content.isEmpty() || size <= 0) return null
        val code = try {
            toBitmap(MultiFormatWriter().encode(content, format, size, size, hints))
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        if (logo == null) return code
        // the logo takes a fifth of the code's width, times ratio, in the centre
        val logoWidth = (code.width * ratio / 5).toInt().coerceAtLeast(1)
        val logoHeight = (logo.height * logoWidth / logo.width.coerceAtLeast(1)).coerceAtLeast(1)
        val left = (code.width - logoWidth) / 2
        val top = (code.height - logoHeight) / 2
        Canvas(code).drawBitmap(logo, null, Rect(left, top, left + logoWidth, top + logoHeight), null)
        return code
    }

    // GS1 check digit: weights 3 and 1 alternate from the rightmost digit, which weighs 3
    private fun gs1CheckDigit(digits: String): Int {
        val sum = digits.reversed().withIndex().sumOf { (i, c) -> (c - '0') * if (i % 2 == 0) 3 else 1 }
        return (10 - sum % 10) % 10
    }

    private fun toBitmap(matrix: BitMatrix): Bitmap {
        val pixels = IntArray(matrix.width * matrix.height)
        for (y in 0 until matrix.height) {
            for (x in 0 until matrix.width) {
                pixels[y * matrix.width + x] = if (matrix[x, y]) Color.BLACK else Color.WHITE
            }
        }
        return Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888).apply {
            setPixels(pixels, 0, matrix.width, 0, 0, matrix.width, matrix.height)
        }
    }
}
