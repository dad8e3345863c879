/*
 * Bundles the mutable settings of one print-design label element, from text and date fields to
 * styling and barcode or QR options, in a single record.
 */
package com.example.deli.view.printdesign.bean

/**
 * Generated equals and hashCode compare titles by array reference, not by contents.
 */
data class LableOperateViewBean(
    var type: Int,
    var titles: Array<String>,
    var currentTitle: Int,
    var text: String?,
    var startValue: String?,
    var interval: String?,
    var prefix: String?,
    var suffix: String?,
    var jinzhi: Int=10,
    var header: Boolean = false,
    var dateFormat: String?,
    var date: String?,
    var dateOffset: String?,
    var bold: Boolean = false,
    var italics: Boolean = false,
    var underline: Boolean = false,
    var strikethrough: Boolean = false,
    var colorInversion: Boolean = false,
    var font: String?,
    var fontSize: Int?,
    var alignment: Int?,
    var barcodeMazhi: String?,
    var barcodeZoom: Int?,
    var barcodeLocation: Int?,
    var barcodeAlignment: Int?,
    var qrMazhi: String?
) {

}
