/*
 * The printer library's TSPL print job. printfLabelAsync turns a TSPLPrinterModel into one job,
 * GBK-encoded: SIZE (its sides swapped when the label is turned a quarter), the model's other
 * setting lines, CLS, a BITMAP for each small bitmap (turned by the print direction, one bit a dot,
 * 0 for a dot), PRINT with the copies. It writes the job on the
 * link the model names: 0 Bluetooth (BluetoothManager's socket), 1 USB (UsbManager), 2 network
 * (NetManager's client). Jobs run one after another on a worker thread; the callback hears 1 on
 * success, else 2 and a print_infomation_* message, on the main thread.
 */
package com.velnetec.manager

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import com.velnetec.model.TSPLPrinterModel
import com.velnetec.printflib.R
import com.velnetec.utils.ImageUtil
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.Executors
import kotlin.math.roundToInt

class PrintfTSPLManager private constructor(private val context: Context) {

    private val executor = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun printfLabelAsync(model: TSPLPrinterModel, callback: (code: Int, msg: String?) -> Unit) {
        executor.execute {
            val error = send(model.pintType, printfLabel(model))
            mainHandler.post {
                if (error == null) callback(1, null) else callback(2, context.getString(error))
            }
        }
    }

    private fun printfLabel(model: TSPLPrinterModel): ByteArray {
        val out = ByteArrayOutputStream()
        // A quarter turn stands the label on its side: the page turns with its bitmaps.
        val quarter = model.printfDirection % 180 != 0
        out.write("SIZE ${if (quarter) model.labelH else model.labelW} mm,${if (quarter) model.labelW else model.labelH} mm\r\n".toByteArray(GBK))
        out.write(model.otherConfig.toByteArray(GBK))
        out.write("CLS\r\n".toByteArray(GBK))
        model.printfModels.forEach { small ->
            val source = small.bitmap ?: return@forEach
            val bitmap = if (model.printfDirection % 360 != 0) turn(source, model.printfDirection) else source
            val twoValued = ImageUtil.convertGreyImgByFloyd(bitmap, context)
            val widthBytes = (twoValued.width + 7) / 8
            val x = (small.x * model.mM_TO_PX).roundToInt()
            val y = (small.y * model.mM_TO_PX).roundToInt()
            out.write("BITMAP $x,$y,$widthBytes,${twoValued.height},0,".toByteArray(GBK))
            out.write(raster(twoValued, widthBytes))
            out.write("\r\n".toByteArray(GBK))
        }
        out.write("PRINT 1,${model.printfNumber}\r\n".toByteArray(GBK))
        return out.toByteArray()
    }

    /** The bitmap turned clockwise by a multiple of 90 degrees, moved pixel by pixel. */
    private fun turn(bitmap: Bitmap, degrees: Int): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val quarters = Math.floorMod(degrees / 90, 4)
        val turnedWidth = if (quarters % 2 == 0) width else height
        val turned = IntArray(width * height)
        for (row in 0 until height) {
            for (col in 0 until width) {
                val index = when (quarters) {
                    1 -> col * turnedWidth + (height - 1 - row)
                    2 -> (height - 1 - row) * turnedWidth + (width - 1 - col)
                    3 -> (width - 1 - col) * turnedWidth + row
                    else -> row * turnedWidth + col
                }
                turned[index] = pixels[row * width + col]
            }
        }
        return Bitmap.createBitmap(turned, turnedWidth, width * height / turnedWidth, Bitmap.Config.ARGB_8888)
    }

    /** Rows of widthBytes bytes, left dot in the high bit; a dark opaque pixel is a 0 bit (a dot). */
    private fun raster(bitmap: Bitmap, widthBytes: Int): ByteArray {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val data = ByteArray(widthBytes * height) { 0xFF.toByte() }
        for (row in 0 until height) {
            for (col in 0 until width) {
                val pixel = pixels[row * width + col]
                val grey = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000
                if (Color.alpha(pixel) >= 128 && grey < 128) {
                    val index = row * widthBytes + col / 8
                    data[index] = (data[index].toInt() and (0x80 ushr (col % 8)).inv()).toByte()
                }
            }
        }
        return data
    }

    /** Writes the job on the link; null when it was all written, else the message to show. */
    private fun send(type: Int, job: ByteArray): Int? = when (type) {
        0 -> {
            val socket = BluetoothManager.getInstance(context).socket
            if (socket == null || !socket.isConnected) R.string.print_infomation_close
            else try {
                socket.outputStream.write(job)
                socket.outputStream.flush()
                null
            } catch (e: IOException) {
                e.printStackTrace()
                R.string.print_infomation_senddatatimeout_rebootandretry
            }
        }
        1 -> {
            if (!UsbManager.isConnect()) R.string.print_infomation_close
            // One bulk transfer carries at most 16 KB on older Android versions.
            else if ((job.indices step USB_CHUNK).all { UsbManager.sendData(job.copyOfRange(it, minOf(it + USB_CHUNK, job.size))) }) null
            else R.string.print_infomation_senddatatimeout_rebootandretry
        }
        else -> {
            if (!NetManager.isConnect()) R.string.print_infomation_close
            else if (NetManager.client?.sendMessage(job) == true) null
            else R.string.print_infomation_senddatatimeout_rebootandretry
        }
    }

    companion object {
        private val GBK: Charset = Charset.forName("GBK")
        private const val USB_CHUNK = 16384

        @Volatile
        private var instance: PrintfTSPLManager? = null

        @JvmStatic
        fun getInstance(context: Context): PrintfTSPLManager = instance ?: synchronized(this) {
            instance ?: PrintfTSPLManager(context.applicationContext).also { instance = it }
        }
    }
}
