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
     */
    fun sendData(
        usbDeviceConnection: UsbDeviceConnection?,
        usbEndpoint: UsbEndpoint?,
        buffer: ByteArray,
        printCount: Int
    ) {
        // With a null endpoint or connection nothing is sent and nothing is reported.
        if (usbEndpoint == null || usbDeviceConnection == null) {
            return
        }

        // A printCount of zero or less sends nothing. Each copy is a blocking bulk transfer with
        // timeout 0, meaning no timeout, and its result is ignored.
        for (i in 0 until printCount) {
            usbDeviceConnection?.bulkTransfer(usbEndpoint, buffer, buffer.size, 0)
        }
    }


}
