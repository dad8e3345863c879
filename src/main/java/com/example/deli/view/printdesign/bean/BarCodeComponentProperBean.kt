package com.example.deli.view.printdesign.bean

/**
 * 条码属性
 */
data class BarCodeComponentProperBean(
    var text: String,
    override var height: Float,
    override var width: Float,
    override var x: Float,
    override var y: Float,
    override var view: ViewType,
    override var isSelect: Boolean = false,
    override var zoomX: Float,
    override var zoomY: Float,
    var barcodeMazhi: String = "CODE_128",
    override var rotate: Float = 0f,
    var barcodeZoom: Int = 0,
    var barcodeLocation: Int = 0,
    var barcodeAlignment: Int = 1,
    var font: String = "系统字体.TTF",
    var fontSize: Float = 5f,
    override var textFormat: Int = 0
) : BaseComponentProperBean(
    height, width, x, y, view, isSelect, arrayOf("数据", "条码", "布局"), textFormat, zoomX, zoomY
)
