/*
 * Bitmap helpers that replace or mask colours pixel by pixel, decode a bitmap from bytes and write
 * a bitmap to a PNG file. replaceBitmapColor works on a mutable copy and recycles its input, while
 * dealBackground edits the bitmap it is given in place. Each pixel loop calls getPixel and
 * setPixel once per pixel, so cost grows with width times height.
 */
package com.braberio

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream

object BitmapUtils {
    /**
     * 把一个Bitmap中某一个颜色替换成另外一个颜色
     * @param oldBitmap 要操作的Bitmap对象
     * @param config Bitmap的配置参数
     * @param oldColor 原来的颜色
     * @param newColor 新的颜色
     * @return 替换颜色后的Bitmap
     */
    fun replaceBitmapColor(
        oldBitmap: Bitmap, config: Bitmap.Config = Bitmap.Config.ARGB_4444,
        oldColor: Int = -0x1, newColor: Int = 0x00000000
    ): Bitmap {
        //创建一个可修改的Bitmap副本
        var mBitmap: Bitmap? = null
        // By default oldColor -0x1 is opaque white (0xFFFFFFFF) and newColor is fully transparent.
        // Only exact ARGB matches are replaced, so a near-white pixel such as 0xFFFEFEFE is kept.
        mBitmap = oldBitmap.copy(config, true)
        val width: Int = mBitmap.getWidth()
        val height: Int = mBitmap.getHeight()
        //通过像素来抠图
        for (row in 0 until height) {
            for (col in 0 until width) {
                if (mBitmap.getPixel(col, row) == oldColor) {
                    //替换指定的颜色
                    mBitmap.setPixel(col, row, newColor)
                }
            }
        }
        // The input is recycled, so the caller must not draw or read oldBitmap after this returns.
        oldBitmap.recycle()
        return mBitmap
    }


    //处理白色背景
    fun dealBackground(bm: Bitmap): Bitmap {
        for (x in 0 until bm.width) {
            for (y in 0 until bm.height) {
                val pixel = bm.getPixel(x, y)
                val R = Color.red(pixel)
                val G = Color.green(pixel)
                val B = Color.blue(pixel)
                // Each channel must exceed 240. For example, (245, 250, 241) becomes transparent
                // white, while (245, 250, 240) keeps its colour. setPixel requires bm to be
                // mutable.
                if (R > 240 && G > 240 && B > 240) {
                    bm.setPixel(x, y, Color.argb(0, 0xff, 0xff, 0xff));
                } else {
                    bm.setPixel(x, y, pixel);
                }
            }
        }

        return bm
    }

    fun byteArrayToBitmap(byteArray: ByteArray): Bitmap {
        val byteArrayInputStream = ByteArrayInputStream(byteArray)
        // BitmapFactory returns null for bytes it cannot decode.
        return BitmapFactory.decodeStream(byteArrayInputStream)
    }


    // 保存为PNG图片
    fun saveBitmapAsPng(bitmap: Bitmap, outputPath: String) {
        // The image is compressed into memory first, so the whole PNG is held as a byte array
        // before the file is written. Any failure while opening or writing the file is printed and
        // swallowed.
        val outputStream = ByteArrayOutputStream()

        // 将PNG图像压缩到ByteArrayOutputStream中
        bitmap.compress(
            Bitmap.CompressFormat.PNG,
            100,
            outputStream
        ) // 100表示质量，0表示最低质量，100表示最高质量

        try {
            val fileOutputStream = FileOutputStream(outputPath)
            fileOutputStream.use { it.write(outputStream.toByteArray()) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
