/*
 * Finds attached USB devices through the system UsbManager, gets the user's permission for one,
 * opens a connection and picks out its bulk endpoints. A caller finds a device with getDevice or
 * getDeviceList and passes it to connectDevice. If permission is already held, the device opens at
 * once. Otherwise a broadcast receiver is registered and permission is requested, and the device
 * opens only when the grant broadcast arrives. The open connection is kept in one shared field and
 * read through usbDeviceConnection, and clear() must be called to unregister the receiver and
 * close the connection when the caller is done.
 */
package com.velnetec.utils

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbManager
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat

/**
 * Android USB工具类,主要进行类别、端点、接口、连接相关操作
 *
 * @param mContext 上下文
 */
class DeviceUsbUtil(private val mContext: Context) {
    companion object {
        private const val TAG = "AccessorUtil"
        /**
         * The same action string builds both the PendingIntent and the IntentFilter, so the
         * permission result is delivered back to usbReceiver.
         */
        private const val ACTION_USB_PERMISSION = "com.mideto.lib.USB_PERMISSION"
    }

    /**
     * Lets clear() unregister only while registered, because unregistering a receiver that is not
     * registered throws IllegalArgumentException.
     */
    private var isUsbReceiverRegistered = false

    /**
     * USB管理器
     */
    private val manager: UsbManager = mContext.getSystemService(Context.USB_SERVICE) as UsbManager

    /**
     * USB连接
     */
    private var _usbDeviceConnection: UsbDeviceConnection? = null
    /**
     * Stays null until a device is opened, and is also null when UsbManager.openDevice could not
     * open the device.
     */
    val usbDeviceConnection get() = _usbDeviceConnection

    /**
     * USB权限动态注册广播接收者
     */
    private val usbReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == ACTION_USB_PERMISSION) {
                synchronized(this) {
                    val usbAccessory =
                        intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                    // A grant opens the device and replaces the stored connection. A denial only
                    // logs, so the connection stays as it was.
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        usbAccessory?.apply {
                            openDevice(this)
                        }
                    } else {
                        Log.i(TAG, "permission denied for device $usbAccessory")
                    }
                }
            }
        }
    }

    /**
     * 获取设备列表
     *
     * @return List<Pair<String, UsbDevice>>
     */
    fun getDeviceList(): List<Pair<String, UsbDevice>> {
        // UsbManager keys this map by device name, so each pair is (name, device). The order comes
        // from the map and is not fixed.
        return manager.deviceList.toList()
    }

    /**
     * 获取设备列表
     *
     * @param usbClass
     * @return List<Pair<String, UsbDevice>>
     */
    fun getDeviceList(usbClass: Int): List<Pair<String, UsbDevice>> {
        return manager.deviceList.filter {
            // This compares the device-level class only, so a device that declares its class per
            // interface reports 0 here and will not match a nonzero usbClass.
            it.value.deviceClass == usbClass
        }.toList()
    }

    /**
     * 获取USB设备
     *
     * @param name 设备号
     * @return USB设备
     */
    fun getDevice(name: String): UsbDevice? {
        return getDeviceList().find {
            // Matches on the map key, the same name that appears as the first element of each pair
            // from getDeviceList.
            it.first == name
        }?.second
    }

    /**
     * 通过产品id和厂商id锁定设备
     * @param productId 产品id
     * @param vendorId 厂商id
     * @return USB设备
     */
    fun getDevice(productId: Int, vendorId: Int? = null): UsbDevice? {
        return getDeviceList().find {
            // The vendor is checked only when one is given. If several devices share the product
            // id, the first one in map order wins.
            if (vendorId != null) it.second.productId == productId && it.second.vendorId == vendorId else it.second.productId == productId
        }?.second
    }

    /**
     * 将设备连接获取权限并连接
     *
     * @param device USB设备
     */
    fun connectDevice(device: UsbDevice) {
        if (manager.hasPermission(device)) {
            openDevice(device)
        } else {
            // Mutable, so the system can add the device and the grant; the package makes it explicit.
            val pendingDeviceIntent = PendingIntent.getBroadcast(
                mContext,
                0,
                Intent(ACTION_USB_PERMISSION).setPackage(mContext.packageName),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
            )
            val filter = IntentFilter(ACTION_USB_PERMISSION)
            isUsbReceiverRegistered = true
            ContextCompat.registerReceiver(
                mContext,
                usbReceiver,
                filter,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
            // Permission is granted asynchronously, so usbDeviceConnection is still null right
            // after this returns and is set later by usbReceiver.
            manager.requestPermission(device, pendingDeviceIntent)
        }
    }

    /**
     * 获取传出端点
     *
     * @param device USB设备
     * @param usbClass 类别
     * @return 端点
     */
    fun getUsbEndpointOut(device: UsbDevice, usbClass: Int): UsbEndpoint? {
        return getUsbEndpoint(device, usbClass, UsbConstants.USB_DIR_OUT)
    }

    /**
     * 获取传入端点
     *
     * @param device USB设备
     * @param usbClass 类别
     * @return endpoint
     */
    fun getUsbEndpointIn(device: UsbDevice, usbClass: Int): UsbEndpoint? {
        return getUsbEndpoint(device, usbClass, UsbConstants.USB_DIR_IN)
    }

    /**
     * 清空
     *
     */
    fun clear() {
        // Resetting the flag before unregistering means a second clear() call does nothing.
        if (isUsbReceiverRegistered) {
            isUsbReceiverRegistered = false
            mContext.unregisterReceiver(usbReceiver)
        }
        _usbDeviceConnection?.close()
        _usbDeviceConnection = null
    }

    private fun getUsbEndpoint(device: UsbDevice, usbClass: Int, direction: Int): UsbEndpoint? {
        // usbClass is passed to getInterface, so it is used as an interface index. An index
        // outside the device's interface count throws.
        val usbInterface = device.getInterface(usbClass)
        for (index in 0 until usbInterface.endpointCount) {
            val end = usbInterface.getEndpoint(index)
            // Only bulk endpoints are accepted, and the first one in the requested direction is
            // returned. Interrupt and isochronous endpoints are skipped, and null is returned if
            // none match.
            if (end.type == UsbConstants.USB_ENDPOINT_XFER_BULK && end.direction == direction) {
                return end
            }
        }
        return null
    }

    /**
     * 连接设备
     *
     * @param usbDevice USB设备
     * @return USB连接
     */
    private fun openDevice(usbDevice: UsbDevice): UsbDeviceConnection? {
        _usbDeviceConnection?.close()
        _usbDeviceConnection = manager.openDevice(usbDevice)
        return usbDeviceConnection
    }

}
