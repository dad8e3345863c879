/*
 * Properties of a text element: string, font styling and spacing stay here, while size, position,
 * zoom, selection and format go up to BaseComponentProperBean with three fixed labels.
 */
package com.example.deli.view.printdesign.bean

/**
 * fontSize2 is computed once from fontSize at construction (12 pt gives about 4.23 mm), so later
 * fontSize changes, or copy() with only fontSize, leave it unchanged.
 */
data class TextComponentProperBean(
    var text: String,
    override var height: Float,
    override var width: Float,
    override var x: Float,
    override var y: Float,
    override var view: ViewType,
    override var isSelect: Boolean = false,
    override var zoomX: Float,
    override var zoomY: Float,
    override var rotate: Float = 0f,
    var font: String = "系统字体.TTF",
    var fontSize: Float = 12f,
    var bold: Boolean = false,
    var italics: Boolean = false,
    var underline: Boolean = false,
    var strikethrough: Boolean = false,
    var colorInversion: Boolean = false,
    var rowSpace: Int = 0,
    var colSpace: Int = 0,
    override var textFormat: Int = 0,
    // Point size converted to millimetres
    var fontSize2: Float = 0.3527f * fontSize
) : BaseComponentProperBean(
    height,
    width,
    x,
    y,
    view,
    isSelect,
    arrayOf(
        "数据", "样式", "布局"
    ),
    textFormat,
    zoomX,
    zoomY
)
