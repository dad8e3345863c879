/*
 * Keeps one shared USB helper and the connected device for printing over USB. init must run first,
 * because every other call goes through deviceUsbUtil and does nothing, or returns an empty list,
 * while it is null. Later init calls keep the first helper. getDeviceList shows only devices that
 * have a printer-class interface with a bulk OUT endpoint. connectDevice records the device, whose
 * connection opens at once or when permission is granted. sendData finds that endpoint again,
 * claiming its interface, before passing the bytes to UsbPrinter, and tells whether they went out.
 */
package com.velnetec.manager

import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.util.Log
import com.velnetec.utils.DeviceUsbUtil
import com.velnetec.utils.UsbPrinter
import kotlin.collections.ArrayList

object UsbManager {

    var deviceUsbUtil: DeviceUsbUtil? = null
    var currentUsbDevice: UsbDevice? = null

    fun init(
        context: Context,
    ) {
        if (deviceUsbUtil == null) deviceUsbUtil = DeviceUsbUtil(context)
    }

    fun getDeviceList(): List<Pair<String, UsbDevice>> {
        val list: List<Pair<String, UsbDevice>>? = deviceUsbUtil?.getDeviceList()
        val deviceList = ArrayList<Pair<String, UsbDevice>>()
        list?.forEach {
            // A null connection makes this a pure check that claims no interface.
            if (getUsbEndPoint(it.second, null) != null) {
                deviceList.add(it)
            }
        }
        return deviceList.run { this }
    }

    fun connectDevice(device: UsbDevice) {
        deviceUsbUtil?.connectDevice(device)
        // Recorded at once: without permission yet, the connection opens later, when the grant
        // arrives, and sendData then needs this device.
        currentUsbDevice = device
    }

    fun isConnect(): Boolean {
        return deviceUsbUtil != null && deviceUsbUtil?.usbDeviceConnection != null
    }

    fun sendData(buffer: ByteArray): Boolean {
        if (currentUsbDevice != null && deviceUsbUtil?.usbDeviceConnection != null) {
            return UsbPrinter.sendData(deviceUsbUtil?.usbDeviceConnection!!, getUsbEndPoint(currentUsbDevice!!, deviceUsbUtil?.usbDeviceConnection), buffer, 1)
        }
        return false
    }

    fun getUsbEndPoint(
        usbDevice: UsbDevice,
        usbDeviceConnection: UsbDeviceConnection?
    ): android.hardware.usb.UsbEndpoint?{
        var usbi: android.hardware.usb.UsbInterface? = null;
        var endpoint: android.hardware.usb.UsbEndpoint? = null
        val interfaceCount = usbDevice.interfaceCount
        for (i in 0 until interfaceCount) {
            Log.e("TAg", "interfaceClass=" +
                    usbDevice.getInterface(i).interfaceClass)
            // Class 7 is the USB printer class. Only the first such interface is examined, because
            // the outer loop breaks after scanning its endpoints.
            if (usbDevice.getInterface(i).interfaceClass == 7) {
                usbi = usbDevice.getInterface(i);
                for (u in 0 until usbi.endpointCount) {
                    if (usbi.getEndpoint(u).type ==
                        android.hardware.usb.UsbConstants.USB_ENDPOINT_XFER_BULK
                    ) {
                        Log.e("TAg", "direction=" + usbi.getEndpoint(u).direction)
                        // 128 marks the IN direction (device to host), so only an OUT bulk
                        // endpoint is kept, and the inner loop stops at the first one.
                        if (usbi.getEndpoint(u).direction != 128) {
                            endpoint = usbi.getEndpoint(u)
                        }
                    }
                    if (null != endpoint) {
                        break
                    }
                }
                break
            }
        }
        // With a connection, the printer interface is claimed with force set before data is sent.
        // The result is null when there is no printer interface or no OUT bulk endpoint.
        if (usbi != null) usbDeviceConnection?.claimInterface(usbi, true)
        return endpoint
    }
}
