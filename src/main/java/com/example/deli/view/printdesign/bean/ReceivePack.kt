package com.example.deli.view.printdesign.bean

import java.nio.ByteBuffer

/**
 * Description: 接收包
 */
data class ReceivePack(
    var mac: String,
    var bytesCnt: Int,
    var bytes: ByteArray,
    var buffer: ByteBuffer?,
) {
}
