/*
 * Mutable record of path, line number (default -1), optional bitmaps and WorkareaView, selection
 * flag, name and size.
 */
package com.example.deli.view.home

import android.graphics.Bitmap
import com.example.deli.pc.utils.workarea.WorkareaView

data class ModelListBean(var filePath:String = "", var lineNum: Int = -1, var bitmap:Bitmap? = null, var previewBitmap:Bitmap? = null, var workareaView: WorkareaView? = null,var select:Boolean = false,var name:String = "",var size:String = "")
