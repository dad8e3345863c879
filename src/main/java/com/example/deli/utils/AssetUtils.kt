/*
 * Loads every image in the app's SourceMaterial asset folder as a list of Bitmaps, in the order
 * that list returns the names, reading through the application singleton's AssetManager.
 */
package com.example.deli.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.example.deli.view.BaseApplication

object AssetUtils {

    /**
     * 打开 asset 下 SourceMaterial 目录并返回图片列表
     * @return 图片资源列表，目录不可列出时为 null
     */
    fun openSourceIcon(): List<Bitmap>? {
        val supp = BaseApplication.get().assets.list("SourceMaterial")
        // When the folder cannot be listed the method returns null, while an empty folder gives an
        // empty list.
        val imgFile = supp?.toMutableList() ?: return null
        val bitmaps = mutableListOf<Bitmap>()
        imgFile.forEach {
            // use closes each asset stream once decoding ends.
            val bitmap = BaseApplication.get().assets.open("SourceMaterial/$it").use { stream ->
                BitmapFactory.decodeStream(stream)
            }
            bitmaps.add(bitmap)
        }
        return bitmaps
    }

}
