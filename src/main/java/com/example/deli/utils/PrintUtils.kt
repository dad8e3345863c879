/*
 * Sends a pixel image to the printer connection named by mPrintInterface through
 * SendImpl.sendToPrint. printLabel cuts the image into horizontal bands and, for each band,
 * binarizes and compresses it with PrintJUtils, then sends a text header, the compressed bytes and
 * a CRLF, pausing between bands. printLabel2 binarizes the whole image in one pass and sends a
 * BITMAP header, the raw bytes and a CRLF.
 */
package com.example.deli.utils

import android.util.Log
import com.example.deli.utils.bluetooth.SendImpl
import com.example.deli.view.printdesign.bean.EnumDirectory
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import kotlinx.coroutines.delay

object PrintUtils {
    // 打印标签，按每段最多 832 行分批发送
    suspend fun printLabel(
        pixels: IntArray?,
        bmpWidth: Int,
        bmpHeight: Int,
        iLabelNum: Int,
        iCopyNum: Int,
        iPrintMode: Int,
        iPrintDir: Int,
        scale: Float,
        mPrintInterface: String?
    ) {
        // GRAPHEX headers are chosen when the image is at least 50 times scale rows tall; for
        // example, scale 8 gives a threshold of 400 rows.
        val useGraphEx: Boolean = bmpHeight >= (50 * scale)
        var totalh: Int = bmpHeight
        var curh = 0
        Log.e("TAG", "totalh=$totalh")
        var per = 832
        // The band height is 832 rows, or the whole image height if that is shorter, so a 500-row
        // image goes out as one band.
        per = if (totalh < per) totalh else per
        while(true) {
            Log.e("TAG", "curh=$curh")
            // Binarizes only rows curh to curh+per of the full-height image, then packs them into
            // printer bytes using the first EnumDirectory value.
            val bs = PrintJUtils.funPrtBinData(
                PrintJUtils.getBinPixel(
                    pixels,
                    bmpWidth,
                    totalh,
                    0,
                    curh,
                    bmpWidth,
                    per,
                    iPrintDir
                ), 0, curh, bmpWidth, per, EnumDirectory.values()[0], false
            )
            val graph = PrintJUtils.EncodeTopixCompress(bs)
            var str: String? = null
            // GRAPHEX headers always place the band at y 0, while GRAPH headers place it at y
            // curh, so successive bands stack down the label.
            if (useGraphEx) {
                str = String.format(
                    "GRAPHEX %d,%d,%d,%d,%d,", 0, 0, graph.width,
                    graph.height, graph.size
                )
            } else {
                str = String.format(
                    "GRAPH %d,%d,%d,%d,%d,", 0, curh, graph.width,
                    graph.height, graph.size
                )
            }
            try {
                Log.e("TAG", "str=$str")
                // The header is GBK-encoded, and a null mPrintInterface throws here. If encoding
                // fails, only the stack trace is printed, and the compressed data is still sent
                // without a header.
                SendImpl.sendToPrint(mPrintInterface!!, str.toByteArray(Charset.forName("GBK")))
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            SendImpl.sendToPrint(mPrintInterface!!, graph.data)
            try {
                SendImpl.sendToPrint(mPrintInterface, "\r\n".toByteArray(Charset.forName("GBK")))
            } catch (e: UnsupportedEncodingException) {
            }
            // For a 2000-row image, bands start at 0 and 832 with 832 rows each. At 1664 the band
            // shrinks to the remaining 336 rows, curh reaches 2000, and the loop ends.
            curh = curh+per
            if(curh >= totalh){
                break
            }else if(curh + per > totalh){
                per = totalh -curh
            }
            // Waits five seconds before the next band; the last band returns without waiting.
            delay(5000)
        }
    }

    suspend fun printLabel2(
        pixels: IntArray?,
        bmpWidth: Int,
        bmpHeight: Int,
        iLabelNum: Int,
        iCopyNum: Int,
        iPrintMode: Int,
        iPrintDir: Int,
        scale: Float,
        mPrintInterface: String?
    ) {
        var totalh: Int = bmpHeight
        Log.e("TAG", "totalh=$totalh")
        // Converts the whole image as a single band starting at row 0.
        val bs = PrintJUtils.funPrtBinData(
            PrintJUtils.getBinPixel(
                pixels,
                bmpWidth,
                totalh,
                0,
                0,
                bmpWidth,
                totalh,
                iPrintDir
            ), 0, 0, bmpWidth, totalh, EnumDirectory.values()[0], false
        )
        val str = String.format(
            "BITMAP  %d,%d,%d,%d,%d,", 0, 0, bmpWidth,
            totalh, 0
        )
        // The header gives the position and size, then the binarized bytes and a CRLF follow.
        SendImpl.sendToPrint(mPrintInterface!!, str.toByteArray(Charset.forName("GBK")))
        SendImpl.sendToPrint(mPrintInterface, bs)
        try {
            SendImpl.sendToPrint(mPrintInterface, "\r\n".toByteArray(Charset.forName("GBK")))
        } catch (e: UnsupportedEncodingException) {
        }
    }
}
