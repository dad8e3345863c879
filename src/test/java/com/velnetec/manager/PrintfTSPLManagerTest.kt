package com.velnetec.manager

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.velnetec.model.TSPLPrinterModel
import com.velnetec.model.TSPLSmallBitmapModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PrintfTSPLManagerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** A 40 x 30 mm label at 8 dots a mm: white, a bar at the top left and a block at the bottom right. */
    private val label = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.WHITE)
        for (y in 0 until 240) for (x in 0 until 320) {
            if ((x in 16..95 && y in 8..47) || (x in 200..231 && y in 160..231)) setPixel(x, y, Color.BLACK)
        }
    }

    private fun print(type: Int): Pair<Int, String?> {
        val model = TSPLPrinterModel().apply {
            labelW = 40
            labelH = 30
            printfNumber = 3
            setMM_TO_PX(8)
            pintType = type
            otherConfig = "GAP 3 mm,0 mm\r\nDENSITY 8\r\n CODEPAGE 936\r\n"
            addPrintfModel(TSPLSmallBitmapModel().apply { bitmap = label })
        }
        var result: Pair<Int, String?>? = null
        PrintfTSPLManager.getInstance(app).printfLabelAsync(model) { code, msg -> result = code to msg }
        val end = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return result!!
    }

    @Test
    fun printWithoutALinkSaysSo() {
        NetManager.closeConnect()
        assertEquals(2 to app.getString(com.velnetec.printflib.R.string.print_infomation_close), print(type = 2))
    }
}
