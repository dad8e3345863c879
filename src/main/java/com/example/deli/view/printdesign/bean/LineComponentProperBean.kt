package com.example.deli.view.printdesign.bean

/**
 * 线条属性实体类
 */
data class LineComponentProperBean(override var height: Float, override var width: Float, override var x: Float, override var y: Float, override var view: ViewType, override var isSelect: Boolean = false, override var zoomX: Float, override var zoomY: Float, var direction:Int = 1) : BaseComponentProperBean(height, width, x, y, view, isSelect, arrayOf("数据","样式","布局"), zoomX = zoomX, zoomY = zoomY) {
}
