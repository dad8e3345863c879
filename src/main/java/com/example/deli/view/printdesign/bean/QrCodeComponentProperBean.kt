package com.example.deli.view.printdesign.bean

/**
 * Description: 二维码组件属性Bean
 */
data class QrCodeComponentProperBean(
    var codeString: String,
    override var height: Float,
    override var width: Float,
    override var x: Float,
    override var y: Float,
    override var view: ViewType,
    override var isSelect: Boolean = false,
    override var zoomX: Float,
    override var zoomY: Float,
    var qrMazhi: String = "QR_CODE",
) : BaseComponentProperBean(
    height = height,
    width = width,
    x = x,
    y = y,
    view = view,
    isSelect = isSelect,
    titles = arrayOf(
        "数据",
        "二维码",
        "布局"
    ), zoomX = zoomX, zoomY = zoomY
)
