/*
 * Holds an image component's state: a source path, size, position, zoom factors and selection
 * flag, plus an optional bitmap that starts as null.
 */
package com.example.deli.view.printdesign.bean

import android.graphics.Bitmap

/**
 * Shared fields are passed to BaseComponentProperBean by position, so their order must match its
 * constructor. The generated equals compares titles by array reference, not by contents.
 */
data class ImageComponentProperBean(
    var path:String,
    override var height: Float,
    override var width: Float,
    override var x: Float,
    override var y: Float,
    override var view: ViewType,
    override var isSelect: Boolean = false,
    override var zoomX: Float,
    override var zoomY: Float,
    var definition: Int = 20,
    var biliZoom: Boolean = false,
    override var titles: Array<String> = arrayOf("\u56fe\u7247", "\u8c03\u6574", "\u5e03\u5c40"),
    var bitmap: Bitmap? = null,
    var objName: String? = null,
) : BaseComponentProperBean(
    height,width,x,y, view, isSelect, titles, 0, zoomX, zoomY
)
