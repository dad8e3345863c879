/*
 * Turns printer commands into bytes and hands them to the shared BluetoothUtil instance. Protocol
 * commands are built by PrinteCommand and sent through addPrintCmd's sendData, and raw byte arrays
 * go through addCmd or addCmd2. Download builds a GBK-encoded file-header command struct tagged
 * with the NMK_DOWNLOAD code.
 */
package com.example.deli.utils.bluetooth

import android.os.Handler
import android.util.Log
import java.io.UnsupportedEncodingException
import java.util.Locale

object SendImpl {

    /**
     * 发送协议
     * */
    suspend fun sendPrintProtocal(printInterface: String, protocal: PrinteProtocal, data: String) {
        val printeCmdStruct = PrinteCommand.generateCmdContent(protocal, data)
        addPrintCmd(printInterface, printeCmdStruct)
    }

    /**
     * 下载文件
     * */
    fun Download(
        printInterface: String,
        handler: Handler?,
        filename: String,   //设备端存储的文件名称,包含后缀名, 比如:1.NMK
        data: ByteArray?, //需要下载的文件的二进制流数据
        datalen: Int,   //需要下载的文件大小
        packSize: Int,
        backdoor: Int      //针对字库到FLASH的一些特殊类型的下载
    ) {

        var SendInformation = ""

        // The type is the text after the last dot, uppercased. With no dot, lastIndexOf gives -1
        // and the whole name is used, so "font" becomes "FONT" and falls to the else branch.
        val pos = filename.lastIndexOf(".")
        val FileType = filename.substring(pos + 1, filename.length).uppercase(Locale.getDefault())
        when (FileType) {
            "TTF", "DOT" ->
                SendInformation = if (backdoor > 0) {
                    "FONT 1 %08X ".format(datalen) + filename
                } else {
                    "FONT 2 %08X ".format(datalen) + filename
                }
            "NMK" ->
                SendInformation = "SYSTEM %08X ".format(datalen) + "app.NMK"
            "PCX", "BMP" ->
                SendInformation = "IMAGE %08X ".format(datalen) + filename
            else
            ->
                SendInformation = "%08X ".format(datalen) + filename
        }

        if (SendInformation != "") {
            SendInformation += "\r\n"

            try {
                var ansycCmd = SendInformation.toByteArray(charset("GBK"))
                var cmdStruct = PrintCmdStruct(ansycCmd)
                // The struct takes code 132 from NMK_DOWNLOAD, a 200000 outtime and
                // bManyTimesReceive off.
                cmdStruct.cmdType = PrinteProtocal.getState(PrinteProtocal.NMK_DOWNLOAD)
                cmdStruct.outtime = 200000
                cmdStruct.bManyTimesReceive = false
                cmdStruct.handler = handler
            } catch (e: UnsupportedEncodingException) {
            }
        }
    }


    /**
     * 发送数据
     * */
    @Throws(CloneNotSupportedException::class)
    suspend fun sendToPrint(printInterface: String, bytes: ByteArray?) {
        // bytes!! throws a NullPointerException on null before anything is logged or queued.
        Log.e("TAG", "sendToPrint=" + bytes!!.toString(Charsets.UTF_8))
        BluetoothUtil.getInstance().addCmd(bytes)
    }

    /**
     * 发送数据
     * */
    @Throws(CloneNotSupportedException::class)
    suspend fun sendToPrint2(bytes: ByteArray?) {
        Log.e("TAG", "sendToPrint=" + bytes!!.toString(Charsets.UTF_8))
        BluetoothUtil.getInstance().addCmd2(bytes)
    }


    /**
     * 添加协议
     * */
    suspend fun addPrintCmd(printInterface: String, cmdStruct: PrintCmdStruct?) {
        // A null struct or null byte array sends nothing; otherwise the bytes go straight to
        // sendData.
        cmdStruct?.let {
            val data = it.bytes
            data?.let {
                BluetoothUtil.getInstance().sendData(data)
            }
        }
    }

    fun addPrintCmd(printInterface: String, str: String) {
    }


}
