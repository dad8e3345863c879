/*
 * Lists the supported barcode symbologies. Each constant is built from a display name, the
 * matching ZXing BarcodeFormat and an integer type code.
 */
package com.example.deli.view.printdesign.bean

import com.google.zxing.BarcodeFormat

/**
 * 条码信息
 */
enum class BarCodeType(
    text: String,
    barcodeFormat: BarcodeFormat,
    xmlType: Int
) {
    CODE_39("CODE_39", BarcodeFormat.CODE_39, 8),
    CODE_93("CODE_93", BarcodeFormat.CODE_93, 25),
    CODE_128("CODE_128", BarcodeFormat.CODE_128, 20),
    EAN_8("EAN_8", BarcodeFormat.EAN_8, 14),
    EAN_13("EAN_13", BarcodeFormat.EAN_13, 13),
    ITF("ITF", BarcodeFormat.ITF, 15),
    UPC_A("UPC_A", BarcodeFormat.UPC_A, 16),
    UPC_E("UPC_E", BarcodeFormat.UPC_E, 17);
}
