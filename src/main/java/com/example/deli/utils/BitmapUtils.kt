/*
 * Renders Views into Bitmaps and writes them as PNG files into the print-image folder
 * G_PrintImageFilePath. The capture methods use a padded manual draw, Compose drawToBitmap, the
 * drawing cache, or a scaled crop, and each hands its result to saveBitmapToAlbum.
 * getDownscaledBitmapForView skips that save when type is not 0. Each save first deletes every
 * non-.blx file in that folder, so images from earlier captures are removed. createBitmap
 * separately makes a blank white bitmap sized in millimetres.
 */
package com.example.deli.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.util.Log
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.drawToBitmap
import com.example.deli.view.BaseApplication
import java.io.File
import java.io.FileOutputStream

object BitmapUtils {

    /**
     * 清空待打印图片目录后保存 Bitmap（目录里待打印的 .blx 标签留下，打印成功后要复制到打印记录）
     */
    fun saveBitmapToAlbum(bitmap: Bitmap, fileNames: String? = null) {
        val filePath = G_PrintImageFilePath
        val parentFile: File = File(filePath)
        if (!parentFile.exists()) {
            parentFile.mkdirs()
        } else {
            if (parentFile.isDirectory) {
                val files: Array<File?> = parentFile.listFiles()
                for (file in files) {
                    // Only files whose extension is exactly blx survive; files with any other
                    // extension, or none, are deleted.
                    if (file?.extension != "blx") file?.delete()
                }
            }
        }
        // A null or empty fileNames falls back to the name test.jpg.
        val fileName = if (fileNames.isNullOrEmpty()) {
            "test.jpg"
        } else {
            "$fileNames"
        }
        val file: File = File(parentFile, fileName)
        try {
            // This still matters when fileNames ends in .blx, because such files survive the
            // clean-up above.
            if (file.exists()) {
                file.delete()
            }
            val fos: FileOutputStream? = FileOutputStream(file)
            // PNG is lossless, so compress ignores the quality value of 100, and finally closes
            // the stream even when compress or flush throws.
            try {
                // 压缩保存图片
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                fos?.flush()
            } finally {
                fos?.close()
            }
        } catch (e: Exception) {
            // Failures are only printed, so the caller gets no sign that the save failed.
            e.printStackTrace()
        }
    }

    /**
     * Draws the view onto a white bitmap 500 px wider and taller than its current size, then saves
     * and returns it; for example, a 300x200 view gives an 800x700 bitmap.
     */
    fun viewConversionBitmap(v: View): Bitmap {
        val w: Int = v.width
        val h: Int = v.height
        val Buffer = 500
        val bmp: Bitmap =
            Bitmap.createBitmap(w + Buffer, h + Buffer, Bitmap.Config.ARGB_8888)
        val c = Canvas(bmp)
        c.drawColor(Color.WHITE)
        // layout changes the view's own bounds to the padded size, and those bounds stay in effect
        // after this call.
        v.layout(0, 0, w + Buffer, h + Buffer)
        v.draw(c)
        saveBitmapToAlbum(bmp)
        return bmp
    }

    /**
     * drawToBitmap from androidx core requires the view to be laid out; the rendered bitmap is
     * saved and returned.
     */
    fun ComposeView.toBitmap() = drawToBitmap().also {
        if (it != null) {
            saveBitmapToAlbum(it)
        }
    }

    /**
     * Copies the view through the drawing cache; a null copy is returned without being saved.
     */
    fun View.toBitmap() = saveViewBitmap(this).also {
        if (it != null) {
            saveBitmapToAlbum(it)
        }
    }

    /**
     * Draws only the crop region of the view, scaled by downscaleFactor. For example, crop
     * (100,50)-(500,350) at factor 0.5 gives a 200x150 bitmap, and offsets (-50,-25) move the
     * crop's top-left corner to the origin.
     */
    fun getDownscaledBitmapForView(view: View, crop: Rect, downscaleFactor: Float, type: Int =0, fileNames: String? = null): Bitmap? {
        val displayMetrics = BaseApplication.get().resources.displayMetrics
        Log.e("TAG", "displayMetrics=$displayMetrics")
        val width = (crop.width() * downscaleFactor).toInt()
        val height = (crop.height() * downscaleFactor).toInt()
        val xOffset = (-crop.left * downscaleFactor)
        val yOffset = (-crop.top * downscaleFactor)
        // A zero or negative width or height returns null before any bitmap is allocated.
        if (width * height <= 0) return null

        val downscaledBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(downscaledBitmap)

        val transform = Matrix()
        // preScale followed by postTranslate scales first and shifts afterwards, so the offsets
        // are measured in scaled pixels.
        transform.preScale(downscaleFactor, downscaleFactor)
        transform.postTranslate(xOffset, yOffset)

        canvas.setMatrix(transform)
        view.draw(canvas)
        // Only type 0, the default, saves the image under fileNames; any other type just returns
        // it.
        if (type == 0){
            saveBitmapToAlbum(downscaledBitmap, fileNames)
        }

        return downscaledBitmap
    }

    /**
     * 通过 drawingCache 复制 View 的图像
     *
     * @param view
     */
    private fun saveViewBitmap(view: View): Bitmap? {
        // 先设置drawingCacheEnabled为true
        view.isDrawingCacheEnabled = true
        // 获取缓存
        view.buildDrawingCache(true)
        // 获得缓存图像
        val drawingCache = view.getDrawingCache(true)
        // 复制图像
        val bitmap = duplicateBitmap(drawingCache)
        // 回收缓存图像
        if (drawingCache != null && !drawingCache.isRecycled) {
            // The cache bitmap is recycled only after duplicateBitmap has copied it, so the
            // returned copy stays usable.
            drawingCache.recycle()
        }
        // 去掉缓存
        view.isDrawingCacheEnabled = false
        return bitmap
    }

    /**
     * 复制bitmap
     */
    private fun duplicateBitmap(bmpSrc: Bitmap?): Bitmap? {
        if (null == bmpSrc) {
            Log.e("TAG", "bmpSrc null")
            return null
        }
        val bmpWidth = bmpSrc.width
        val bmpHeight = bmpSrc.height
        val bmpDist =
            Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmpDist)
        // Equal source and destination rects copy the pixels 1:1 into a new ARGB_8888 bitmap that
        // does not depend on the cache.
        canvas.drawBitmap(
            bmpSrc,
            Rect(0, 0, bmpWidth, bmpHeight),
            Rect(0, 0, bmpWidth, bmpHeight),
            null
        )
        return bmpDist
    }

    /**
     * 按毫米尺寸和每毫米点数创建bitmap
     */
    fun createBitmap(widthMm: Float, heightMm: Float, dpm: Int): Bitmap {
        // For example, 50 x 30 mm at 8 dots per mm gives 400 x 240 pixels; toInt drops fractions,
        // so 12.6 mm at 8 gives 100.
        val widthPixels = (widthMm * dpm).toInt() // 计算宽度像素
        val heightPixels = (heightMm * dpm).toInt() // 计算高度像素
        val bitmap = Bitmap.createBitmap(widthPixels, heightPixels, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.parseColor("#FFFFFF")) // 设置背景为白色
        Log.e("TAG", "dpm=$dpm widthMm=$widthMm heightMm=$heightMm")
        return bitmap // 返回创建的Bitmap
    }

}
