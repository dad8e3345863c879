/*
 * Writes a byte buffer to a USB endpoint once per requested copy, using a connection and out
 * endpoint such as those from DeviceUsbUtil.
 */
package com.velnetec.utils

import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint

object UsbPrinter {
    /**
     * 发送数据
     *
     * @param usbDeviceConnection USB连接
     * @param usbEndpoint         传出端点
     * @param buffer              (缓冲区)数据
     * @param printCount          打印份数
     * @return 每份都整块发出
     */
    fun sendData(
        usbDeviceConnection: UsbDeviceConnection?,
        usbEndpoint: UsbEndpoint?,
        buffer: ByteArray,
        printCount: Int
    ): Boolean {
        // With a null endpoint or connection nothing is sent.
        if (usbEndpoint == null || usbDeviceConnection == null) {
            return false
        }

        // A printCount of zero or less sends nothing. Each copy is a blocking bulk transfer with
        // timeout 0, meaning no timeout; a copy counts as sent when the whole buffer went out.
        var sent = true
        for (i in 0 until printCount) {
            if (usbDeviceConnection?.bulkTransfer(usbEndpoint, buffer, buffer.size, 0) != buffer.size) sent = false
        }
        return sent
    }


}
