/*
 * Holds one shared socket client for a network printer (port 9100 by default) and sends connect,
 * print and close calls through it. init only builds the client, while connectDevice builds it and
 * opens it. netPrint sends the same bytes printCount times while isConnect reports true. Every
 * caller shares the single client field, so connecting to a new address replaces the old client.
 */
package com.velnetec.manager

import com.mideto.adev.printer.SocketClient

object NetManager {

    var client: SocketClient? = null

    fun init(ip: String?, port: Int = 9100 ) {
        // A null ip leaves the existing client unchanged.
        if (ip != null) {
            client = SocketClient(ip, port)
        }
    }

    fun connectDevice(ip: String, port: Int = 9100) {
        client?.closeConnect()
        client = SocketClient(ip , port)
        try {
            client?.initConnect()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Connects to a saved printer; the port comes as typed. True when the connection is open. */
    fun connect(ip: String, port: String): Boolean {
        connectDevice(ip, port.toIntOrNull() ?: return false)
        return isConnect()
    }

    fun netPrint(printCount: Int, byteArray: ByteArray) {
        try {
            if (isConnect()) {
                for (i in 0 until printCount) {
                    client?.sendMessage(byteArray)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun testConnect(ip: String, port: Int = 9100): Boolean {
        try {
            connectDevice(ip, port)
            return isConnect()
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            // This runs whether the connect attempt succeeded or threw.
            client?.closeConnect()
        }
    }

    fun closeConnect() {
        client?.closeConnect()
    }

    fun isConnect(
        ip: String? = client?.ip
    ): Boolean {
        // It returns false when the given ip differs from the current client's ip. The default
        // argument compares the client with its own ip.
        return if (ip == client?.ip) client?.isConnect() == true
        else false
    }

    fun isConnect(): Boolean {
        return client?.isConnect() == true
    }
}
