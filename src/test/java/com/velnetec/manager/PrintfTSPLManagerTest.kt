package com.velnetec.manager

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.example.deli.utils.bluetooth.BluetoothUtil
import com.velnetec.model.TSPLPrinterModel
import com.velnetec.model.TSPLSmallBitmapModel
import java.io.ByteArrayOutputStream
import java.io.PipedOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tsplprinter.TsplParser
import tsplprinter.TsplPrinter

@RunWith(RobolectricTestRunner::class)
class PrintfTSPLManagerTest {
    @get:Rule val folder = TemporaryFolder()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** A 40 x 30 mm label at 8 dots a mm: white, a bar at the top left and a block at the bottom right. */
    private val label = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.WHITE)
        for (y in 0 until 240) for (x in 0 until 320) {
            if ((x in 16..95 && y in 8..47) || (x in 200..231 && y in 160..231)) setPixel(x, y, Color.BLACK)
        }
    }

    private fun black(x: Int, y: Int) = label.getPixel(x, y) == Color.BLACK

    private fun print(type: Int, direction: Int): Pair<Int, String?> {
        val model = TSPLPrinterModel().apply {
            labelW = 40
            labelH = 30
            printfDirection = direction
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
    fun labelPrintsOverWifiToTheStandInPrinter() {
        val printer = TsplPrinter(0, folder.root, 8)
        try {
            assertTrue(NetManager.connect("127.0.0.1", printer.getPort().toString()))
            assertEquals(1 to null, print(type = 2, direction = 0))
            val printed = printer.awaitLabel(10_000)!!
            assertEquals(40f to 30f, printed.widthMm to printed.heightMm)
            assertEquals(3, printed.copies)
            assertEquals(listOf("SIZE", "GAP", "DENSITY", "CODEPAGE", "CLS", "BITMAP", "PRINT"), printed.commands.map { it.substringBefore(' ') })
            for (y in 0 until 240) for (x in 0 until 320) assertEquals("dot $x,$y", black(x, y), printed.isDot(x, y))
        } finally {
            NetManager.closeConnect()
            printer.close()
        }
    }

    @Test
    fun labelTurnedAQuarterPrintsOverBluetooth() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:AA:BB:CC")
        assertTrue(runBlocking { BluetoothUtil.getInstance().connectBluetooth(device) })
        val sent = ByteArrayOutputStream()
        shadowOf(BluetoothManager.getInstance(app).socket).setOutputStream(object : PipedOutputStream() {
            override fun write(b: Int) = sent.write(b)
            override fun write(b: ByteArray, off: Int, len: Int) = sent.write(b, off, len)
        })

        assertEquals(1 to null, print(type = 0, direction = 90))
        val printed = TsplParser.parse(sent.toByteArray()).single()
        assertEquals(30f to 40f, printed.widthMm to printed.heightMm)
        assertEquals(3, printed.copies)
        // Turned clockwise: the label's dot (x, y) comes from its pixel (y, 239 - x).
        for (y in 0 until 320) for (x in 0 until 240) assertEquals("dot $x,$y", black(y, 239 - x), printed.isDot(x, y))
    }

    @Test
    fun printWithoutALinkSaysSo() {
        NetManager.closeConnect()
        assertEquals(2 to app.getString(com.velnetec.printflib.R.string.print_infomation_close), print(type = 2, direction = 0))
    }
}
