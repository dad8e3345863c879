/*
 * Holds the page-level print settings of a label design, such as speed, density, cutter mode, gap,
 * copies and a preview background bitmap, together with the size, position and zoom that it passes
 * on to BaseComponentProperBean with the same three tab labels used for lines.
 */
package com.example.deli.view.printdesign.bean

import android.graphics.Bitmap

/**
 * Being a data class, equals and copy() cover every constructor field, bitmap included. Speed,
 * density, iCutterMode, gapSize, offset, iSensor and printHeartType have no defaults, so every
 * caller must supply them.
 */
data class PageComponentProperBean(
    override var height: Float, override var width: Float, override var x: Float, override var y: Float, override var view: ViewType, override var isSelect: Boolean = false, override var zoomX: Float, override var zoomY: Float,
    var dpm: Float = 0f,
    var speed: Int, // PrintSpeed
    var density: Int, // PrintDensity = 10
    var iCutterMode: Int, // CutterMode = 1
    var gapSize: Int, // GapSize = 2
    var offset: Float, // OffsetCorrect = 0
    var iSensor: Float, // Sensor = 0
    var printHeartType: Int, // PrintHeartType = 0
    var machineType: Int = 0, // 打印机类型 (二维:0 三维:1) LabificType = 0
    var lineNumber: Int = 1, // 条码打印行数 (默认为1))，一般会根据显示的 labelCanvas 的 row 参数而变 PrintLineNo = 2
    var lineDistance: Int = 0, // 双排打印行间距时设置的值 PrintLineNoDistance = 0
    var printDirection: Int = 0, // 打印方向 (默认为0为正向)DriectivePrint = 0
    var printNumber: Int = 1, // 打印张数Print = 3
    var scale: Float = 1f,
    var bitmap:Bitmap?= null // 打印预览的背景图片

) : BaseComponentProperBean(height, width, x, y, view, isSelect, arrayOf("数据","样式","布局"), zoomX = zoomX, zoomY = zoomY) {
}
