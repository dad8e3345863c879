/*
 * The printer library's Bluetooth link: pairBluetooth opens an RFCOMM (SPP) socket to the printer,
 * which the print job then writes to. Each registered ConnectResultCallBack hears success, close or
 * fail on the main thread; one shared instance per process.
 */
package com.velnetec.manager

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.IOException
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class BluetoothManager private constructor() {

    interface ConnectResultCallBack {
        fun success(device: BluetoothDevice?)
        fun close(device: BluetoothDevice?)
        fun fail(device: BluetoothDevice?)
    }

    private val callBacks = CopyOnWriteArrayList<ConnectResultCallBack>()
    private val mainHandler = Handler(Looper.getMainLooper())

    var socket: BluetoothSocket? = null
        private set

    val isConnect: Boolean
        get() = socket?.isConnected == true

    fun addConnectResultCallBack(callBack: ConnectResultCallBack) {
        callBacks.addIfAbsent(callBack)
    }

    fun removeConnectResultCallBack(callBack: ConnectResultCallBack) {
        callBacks.remove(callBack)
    }

    /** Connects to device's serial port service; a failure is reported to the callbacks and thrown. */
    @Throws(IOException::class)
    fun pairBluetooth(device: BluetoothDevice) {
        socket?.let {
            socket = null
            it.close()
            notify { close(it.remoteDevice) }
        }
        try {
            val newSocket = device.createRfcommSocketToServiceRecord(SPP_UUID)
            try {
                newSocket.connect()
            } catch (e: IOException) {
                runCatching { newSocket.close() }
                throw e
            }
            socket = newSocket
            notify { success(device) }
        } catch (e: IOException) {
            notify { fail(device) }
            throw e
        }
    }

    private fun notify(event: ConnectResultCallBack.() -> Unit) {
        mainHandler.post { callBacks.forEach { it.event() } }
    }

    companion object {
        private val SPP_UUID: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")

        @Volatile
        private var instance: BluetoothManager? = null

        @JvmStatic
        fun getInstance(context: Context): BluetoothManager =
            instance ?: synchronized(this) { instance ?: BluetoothManager().also { instance = it } }
    }
}
