/*
 * Wraps a TCP socket to a printer, keeping the socket and its two streams in shared fields that
 * must all be set for the client to count as connected. initConnect opens the connection,
 * sendMessage writes and flushes whole payloads, and closeConnect clears the fields before closing
 * the streams. Send calls made before initConnect succeeds, or after closeConnect, return false.
 */
package com.mideto.adev.printer

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.Socket

/**
 * SocketClient
 *
 * @property ip
 * @property port
 * @property sc
 * @property din
 * @property dout
 */
class SocketClient(val ip: String, private val port: Int) {
    private var sc: Socket? = null
    private var din: InputStream? = null
    private var dout: OutputStream? = null

    var progress: Progress? = null


    fun interface Progress {
        fun notify(progressPercentage: Int)
    }

    fun isConnect(): Boolean {
        return (sc != null && din != null && dout != null)
    }

    /**
     * 初始化
     * @param depth 重试次数
     */
    @Throws(Exception::class)
    fun initConnect(depth: Int = 0): Boolean {
        // Recursion depth 0 to 3 gives at most four attempts, and a fifth throws.
        if (depth > 3) {
            throw Exception("连接打印机超时")
        }

        try {
            // The Socket constructor connects and blocks until it succeeds or throws. An
            // IOException returns false with no retry.
            sc = Socket(ip, port)
            din = sc?.getInputStream()
            dout = sc?.getOutputStream()

            // The 10000 ms timeout applies only to reads from din, not to the connect.
            sc?.soTimeout = 10000

            return if (!isConnect()) initConnect(depth + 1) else true
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
    }

    fun sendMessage(message: String?): Boolean {
        // String payloads are encoded with Kotlin's default UTF-8, and a null message returns
        // false.
        return sendMessage(message?.toByteArray())
    }

    fun sendMessage(message: ByteArray?): Boolean {
        try {
            if (isConnect() && message != null) {
                dout?.write(message)
                dout?.flush()
                return true
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
        return false
    }

    fun closeConnect(): Boolean {
        try {
            val out = dout
            val socket = sc
            // The fields are cleared before closing, so isConnect is already false even if a close
            // throws.
            sc = null
            din = null
            dout = null

            out?.close()
            socket?.close()
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
        return true
    }

}
