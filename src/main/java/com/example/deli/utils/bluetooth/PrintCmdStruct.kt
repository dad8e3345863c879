/*
 * Holds one printer command: the bytes to send, a timeout, the cmdType its reply is matched on, a
 * state flag and the buffer that collects reply data. BluetoothUtil.dataMange fills that buffer
 * and sets the flag to OP_SEND_FINISH.
 */
package com.example.deli.utils.bluetooth

import android.os.Handler
import java.nio.ByteBuffer

class PrintCmdStruct @JvmOverloads constructor(
    /* Structure that saves sending data*/
    var bytes: ByteArray,
    /* 发送命令到接收返回的超时时间   */
    var outtime: Long = 100,
    ) : Cloneable {


    var cmdType: Int = 0
    var cmd: String? = null
    var sndTm: Long = 0
    var rcvTm: Long = 0

    var receiveDataBuffer: ByteBuffer? = null
    var flag: Operate = Operate.OP_WAIT_SEND
    var handler: Handler? = null
    var bManyTimesReceive: Boolean = false // Receive data many times after send data one time. It defaults to false

    enum class Operate{
        OP_WAIT_SEND, OP_SENDING, OP_SENDED, OP_SEND_FINISH, OP_WAIT_RESULT
    };

    public fun setSendBytes(bytes: ByteArray) {
        this.bytes = bytes
    }

    /**
     * Only bytes is copied deeply; receiveDataBuffer and handler stay shared with the original.
     */
    public override fun clone(): Any {
        val structData: PrintCmdStruct =  super.clone() as PrintCmdStruct
        structData.bytes = bytes.clone()

        return structData
    }

}
