/*
 * Pairs with a Bluetooth printer through the printer library's BluetoothManager, writes command
 * bytes to a socket, and parses replies framed by '{' and '}'. The one shared instance comes from
 * the companion singleton. sendData and readData run on the IO dispatcher and do nothing while
 * socket is null. dataMange rebuilds frames across calls in rcvBuf and bFindHead, decodes a length
 * and command type, and copies each payload into the waiting PrintCmdStruct entries in
 * cmdStructList whose cmdType matches, then marks them finished.
 */
package com.example.deli.utils.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.util.Log
import android.widget.Toast
import com.example.deli.base.BaseSingleton
import com.example.deli.view.BaseApplication
import com.example.deli.view.printdesign.bean.ReceivePack
import com.example.deli.view.printdesign.bean.ResultPack
import com.velnetec.manager.BluetoothManager
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BluetoothUtil {
    //定义单例对象
    companion object : BaseSingleton<BluetoothUtil>(::BluetoothUtil)

    /**
     * A caller must set this before sendData or readData have any effect; both skip their work
     * while it is null.
     */
    var socket: BluetoothSocket? = null
    private var mBluetoothAdapter: BluetoothAdapter? = null
    var device2: BluetoothDevice? = null
    /**
     * Commands awaiting replies; dataMange scans it for entries in OP_WAIT_RESULT whose cmdType
     * equals the decoded command type.
     */
    private val cmdStructList: MutableList<PrintCmdStruct> = ArrayList()
    private val cmdStructTempList: MutableList<PrintCmdStruct> = ArrayList()
    private var outputStream: OutputStream? = null
    private var inputStream: InputStream? = null
    /**
     * When true, dataMange drops bytes until the next '{'; it starts false, so the first bytes
     * received are buffered at once as frame content.
     */
    private var bFindHead = false
    /**
     * Holds one frame from '{' to '}'; a frame that fills all 1024 bytes without a '}' is dropped.
     */
    private val rcvBuf: ByteBuffer = ByteBuffer.allocate(1024) //接收数据缓存


    // 初始化蓝牙适配器并配对设备
    suspend fun connectBluetooth(device: BluetoothDevice): Boolean {
        // True only means pairBluetooth returned without an IOException, not that a socket is
        // open; other exceptions reach the caller.
        return withContext(Dispatchers.IO) {
            try {
                mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

                device2 = device
                device2?.let {
                    BluetoothManager.getInstance(BaseApplication.get()).pairBluetooth(it)
                }
                true
            } catch (e: IOException) {
                e.printStackTrace()
                false
            }
        }
    }

    suspend fun sendData(bytes: ByteArray) {
        withContext(Dispatchers.IO) {
            socket?.let { socket ->
                try {
                    // The stream is read from the socket again on every call; write errors are
                    // printed and swallowed, so callers get no failure signal.
                    outputStream = socket.outputStream
                    outputStream?.write(bytes)
                    Log.e("TAG", "sendData123=" + String(bytes))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    //增加内容
    public suspend fun addCmd(bytes: ByteArray) {
        // The bytes are copied before sending, so later changes to the caller's array cannot reach
        // the write.
        val testData = bytes.clone()
        val structData = PrintCmdStruct(testData, 0)
        sendData(testData)
    }

    /**
     * Same as addCmd: sends a copy of bytes.
     */
    public suspend fun addCmd2(bytes: ByteArray) {
        val testData = bytes.clone()
        sendData(testData)
    }


    // 读取数据
    suspend fun readData() {
        withContext(Dispatchers.IO) {
            inputStream = socket?.inputStream
            val buffer = ByteArray(1024)
            // The loop runs until socket or the stream becomes null or a read throws.
            while (socket != null && inputStream != null) {
                try {
                    //读取返回数据
                    val bytes =
                        if (inputStream != null) inputStream!!.read(buffer) else 0
                    if (bytes > 0) {
                        // The buffer is copied because the next read reuses it.
                        ReceivePack("1", bytes, buffer.clone(), null)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    // An IOException always ends the loop; the stream is closed first only when
                    // the socket still reports connected.
                    if (socket == null || !socket!!.isConnected) {
                        break
                    }
                    inputStream!!.close()
                    break
                }
            }
        }
    }

    /**
     * A non-null e only shows a toast; otherwise the first bytesCnt bytes of rcvPack go one by one
     * through the frame state machine.
     */
    fun dataMange(rcvPack: ReceivePack, e: Exception?) {
        if (e != null) {
            Toast.makeText(BaseApplication.get(), "BT Send Error:", Toast.LENGTH_SHORT)
                .show();
        } else {
            // These decode results restart on every call, while rcvBuf and bFindHead carry a
            // partial frame over to the next call.
            var dataStartpos = 1
            var bytesCount = 0
            var CmdFF = 0

            for (j in 0 until rcvPack.bytesCnt) {
                if (bFindHead) {
                    // A '{' starts a new frame and is stored as its first byte.
                    if (rcvPack.bytes[j] == 0x7B.toByte() //0X7B '{'
                    ) {
                        bFindHead = false
                        bytesCount = 0
                        rcvBuf.put(rcvPack.bytes[j])
                    }
                } else {
                    // A full buffer with no '}' means an oversized frame: it is emptied, the
                    // current byte is dropped, and the parser waits for the next '{'.
                    if (!rcvBuf.hasRemaining()) {
                        rcvBuf.clear()
                        bFindHead = true
                        continue
                    }
                    rcvBuf.put(rcvPack.bytes[j])
                    if (rcvPack.bytes[j] == 0x7D.toByte()
                    ) { //判断是否接收到数据尾 0X7D  '}'
                        // The count of stored bytes, including the closing '}'; the indexed get
                        // calls below do not move the position.
                        val iCurBufLen = rcvBuf.position()
                        // 查找分隔符 0X7C '|'
                        var i = 1
                        // The search starts at 1, past the '{' at index 0; if no '|' is found,
                        // bytes stays null and no payload is taken.
                        while (i < iCurBufLen && rcvBuf.get(i) != 0x7C.toByte()) {
                            i++
                        }

                        var bytes: ByteArray? = null
                        if (i < iCurBufLen) {

                            if (i == 5
                            ) // 4 字节二进制头：高16位为命令类型，低16位为数据长度
                            {
                                // The bytes are joined big-endian, each masked to 8 bits to undo
                                // sign extension; for example, header bytes FF FE 00 03 give
                                // 0xFFFE0003, so CmdFF is 0xFFFE and bytesCount is 3.
                                bytesCount =
                                    rcvBuf[1].toInt() shl 24 and -0x1000000 or (rcvBuf[2].toInt() shl 16 and 0x00FF0000) or
                                            (rcvBuf[3].toInt() shl 8 and 0x0000FF00) or
                                            (rcvBuf[4].toInt() shl 0 and 0x000000FF)
                                dataStartpos = 6
                                // The 0xFFFF mask removes the sign bits that the arithmetic shr
                                // copies in when the top byte is 0x80 or higher.
                                CmdFF = bytesCount shr 16 and 0x0000FFFF
                                bytesCount = bytesCount and 0x0000FFFF
                            } else { //十进制数字表示的数据长度，位于 “|” 之前
                                // Digits are read from the one next to '{' toward '|', so the
                                // digit nearest '{' ends up most significant.
                                for (k in 1 until i) {
                                    bytesCount =
                                        bytesCount * 10 + rcvBuf[k] - '0'.code
                                }
                                dataStartpos = i + 1 //指向开始数据
                                // A frame with a text length is always treated as an NMK_DOWNLOAD
                                // reply.
                                CmdFF = PrinteProtocal.NMK_DOWNLOAD.state
                            }

                            // This moves the relative read position to the payload start, so the
                            // bulk get copies from there.
                            rcvBuf.position(dataStartpos)

                            // The payload is taken only when the declared length fits in what was
                            // received; for example, in {3|abc} iCurBufLen is 7 and dataStartpos
                            // is 3, so up to 4 bytes are allowed and 3 are copied.
                            if (bytesCount > 0 && bytesCount <= iCurBufLen - dataStartpos) { //获取数据
                                bytes = ByteArray(bytesCount)
                                rcvBuf.get(bytes, 0, bytesCount)
                            }
                        }

                        val listIterator = cmdStructList.iterator()
                        var pack: ResultPack

                        if (CmdFF == PrinteProtocal.NMK_DOWNLOAD.state) {
                            pack = ResultPack()
                            if (bytes != null) {
                                pack.value = ByteArray(bytesCount)
                                pack.cmdType = CmdFF
                                pack.size = bytesCount
                                pack.value = bytes.clone()
                            }
                        }
                        if (CmdFF == 0xFFFE) {
                            Log.i("dslklkdf", "sldfkdsfk2")
                            pack = ResultPack()
                            if (bytes != null) {
                                pack.value = ByteArray(bytesCount)
                                pack.cmdType = CmdFF
                                pack.size = bytesCount
                                pack.value = bytes.clone()
                            }
                        }

                        if (CmdFF == 0xFFFF) {
                            Log.i("dslklkdf", "sldfkdsfk3")
                            pack = ResultPack()
                            if (bytes != null) {
                                pack.value = ByteArray(bytesCount)
                                pack.cmdType = CmdFF
                                pack.size = bytesCount
                                pack.value = bytes.clone()
                            }
                        }

                        // Every waiting command of the same type gets the payload added to its own
                        // 1 MiB buffer; a payload larger than the remaining space is skipped, not
                        // cut short.
                        while (listIterator.hasNext()) {
                            val structData = listIterator.next()
                            if (structData.flag == PrintCmdStruct.Operate.OP_WAIT_RESULT && structData.cmdType == CmdFF) {
                                if (structData.receiveDataBuffer == null) structData.receiveDataBuffer =
                                    ByteBuffer.allocate((1024 * 1024))

                                if (bytes != null && bytes.size <= structData.receiveDataBuffer!!.remaining()) {
                                    val iLen = bytes.size
                                    structData.receiveDataBuffer!!.put(bytes)
                                }
                                // Commands set to receive many times stay waiting while frames
                                // carry a nonzero length; a frame whose decoded length is zero
                                // finishes them.
                                if (structData.bManyTimesReceive == true && bytesCount > 0) continue

                                // The bytes gathered so far are copied out from the start of the
                                // buffer after rewind, and OP_SEND_FINISH stops later frames from
                                // matching this command.
                                pack = ResultPack()
                                if (structData.receiveDataBuffer!!.position() > 0) {
                                    pack.value =
                                        ByteArray(structData.receiveDataBuffer!!.position())
                                    pack.cmdType = CmdFF
                                    pack.size = structData.receiveDataBuffer!!.position()
                                    structData.receiveDataBuffer!!.rewind()
                                    structData.receiveDataBuffer?.get(pack.value)
                                }
                                structData.flag = PrintCmdStruct.Operate.OP_SEND_FINISH
                            }
                        }
                        // bFindHead stays false here, so bytes after '}' are buffered at once
                        // instead of waiting for a '{'.
                        rcvBuf.clear()
                    }

                }
            }

        }
    }

    /**
     * Reports the printer library's connection state, which is separate from whether socket is
     * set.
     */
    fun isConnect(): Boolean {
        return BluetoothManager.getInstance(BaseApplication.get()).isConnect
    }

    fun isConnected(devices: MutableSet<BluetoothDevice>) {
    }
}
