package com.example.deli.view.printdesign.bean

/**
 * Description: 图形属性类
 */
data class ShapComponentProperBean(
    var filling: Boolean = false,
    var type: Int = 0,
    override var height: Float,
    override var width: Float,
    override var x: Float,
    override var y: Float,
    override var view: ViewType,
    override var isSelect: Boolean = false,
    override var zoomX: Float,
    override var zoomY: Float
) : BaseComponentProperBean(
    height = height,
    width = width,
    x = x,
    y = y,
    view = view,
    isSelect = isSelect,
    titles = arrayOf(
        "数据",
        "样式",
        "布局"
    ), zoomX = zoomX, zoomY = zoomY
)
