/*
 * Prints a designed label from PrintPreviewInFragment and checks what reaches the printer.
 * openPreview stores basic settings in the activity, puts a page bean and one full-page image in
 * MainViewModel, writes prepra_print through PrintDesignViewModel and navigates to preview_in.
 * printAndWait presses "打印" and polls, idling the looper, until its condition holds or 10 s pass.
 * Over Wi-Fi, NetManager connects to a local TsplPrinter; over Bluetooth the socket's bytes are
 * captured and parsed with TsplParser. In both, each dot is compared with the image and the print
 * history must grow by one.
 */
package com.example.deli.view.preview

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import com.example.deli.R
import com.example.deli.utils.G_PrintFilePath
import com.example.deli.utils.PrintBitmapUtils
import com.example.deli.utils.SharedPreferencesUtil
import com.example.deli.utils.bluetooth.BluetoothUtil
import com.example.deli.view.MainActivity
import com.example.deli.view.MainViewModel
import com.example.deli.view.mylable.MyLableViewModel
import com.example.deli.view.printdesign.bean.BarCodeComponentProperBean
import com.example.deli.view.printdesign.bean.ImageComponentProperBean
import com.example.deli.view.printdesign.bean.PageComponentProperBean
import com.example.deli.view.printdesign.bean.ViewBean
import com.example.deli.view.printdesign.bean.ViewType
import com.example.deli.view.printdesign.vm.PrintDesignViewModel
import com.velnetec.manager.BluetoothManager
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.velnetec.manager.NetManager
import java.io.ByteArrayOutputStream
import java.io.PipedOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tsplprinter.TsplParser
import tsplprinter.TsplPrinter

/**
 * The designer's "print": a 40 x 30 mm label (one image filling the page, a bar at the top left and a
 * block at the bottom right) goes to PrintPreviewInFragment, which prints it over the connected link.
 */
@RunWith(RobolectricTestRunner::class)
class PrintPreviewInFragmentTest {
    /**
     * A fresh directory for the printer, deleted after each test.
     */
    @get:Rule val folder = TemporaryFolder()
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    /**
     * 320 x 240 pixels matches a 40 x 30 mm label at 8 dots a millimetre; the black bar covers x
     * 16..95, y 8..47 (80 x 40 dots) and the block x 200..231, y 160..231 (32 x 72 dots).
     */
    private val image = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.WHITE)
        for (y in 0 until 240) for (x in 0 until 320) {
            if ((x in 16..95 && y in 8..47) || (x in 200..231 && y in 160..231)) setPixel(x, y, Color.BLACK)
        }
    }

    /**
     * The reference each printed dot is compared with.
     */
    private fun black(x: Int, y: Int) = image.getPixel(x, y) == Color.BLACK
    /**
     * Runs only the tasks already due, without advancing the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Counts the records that MyLableViewModel reads from G_PrintFilePath; runBlocking waits for
     * the suspend call.
     */
    private fun history() = runBlocking { MyLableViewModel().getData(G_PrintFilePath) }.size

    /** As the designer's print does: page settings, prepra_print.blx, the view list, then the preview. */
    private fun openPreview(): MainActivity {
        val activity = compose.activity
        // The view models, the file write and the navigation run on the UI thread.
        activity.runOnUiThread {
            activity.saveBasicInfo("label", 0, 1, 40f, 30f, 1, 10, 0)
            val main = ViewModelProvider(activity)[MainViewModel::class.java]
            main.pageBean = PageComponentProperBean(30f, 40f, 0f, 0f, ViewType.Page, false, 1f, 1f, 0f, 1, 5, 0, 0, 0f, 1f, 0)
            val viewList = listOf(ViewBean(ImageComponentProperBean("", 30f, 40f, 0f, 0f, ViewType.Image, false, 1f, 1f, bitmap = image)) {})
            // The label file and its rendered bitmap are written before navigating, so they exist
            // when the preview opens.
            PrintDesignViewModel().xmlSaveLabel("prepra_print", viewList, PrintBitmapUtils.saveOfBitmap(main.pageBean!!, viewList), activity, 1)
            main.viewList = viewList
            Navigation.findNavController(activity, R.id.fm_view).navigate(R.id.preview_in)
        }
        // Lets the preview compose before any node is queried.
        compose.waitForIdle()
        return activity
    }

    /**
     * Printing finishes off the main thread and hands back through the looper, so the loop sleeps
     * and idles in turn. Once 10 s pass it stops even if done() is still false, and the caller's
     * assertions then report the failure.
     */
    private fun printAndWait(done: () -> Boolean) {
        compose.onNodeWithText("打印").performClick()
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            idle()
        }
        compose.waitForIdle()
    }

    @Test
    fun labelPrintsOverWifiAndGoesToHistory() {
        val activity = openPreview()
        ViewModelProvider(activity)[MainViewModel::class.java].connectType = 2
        compose.onNodeWithText("40.0mm x 30.0mm 1列").assertExists()
        // onNode fails unless exactly one node can take text, so this is the copies field; 3 comes
        // back as the label's copies.
        compose.onNode(hasSetTextAction()).performTextReplacement("3")

        // no printer on the link yet: the link dialog opens instead
        NetManager.closeConnect()
        compose.onNodeWithText("打印").performClick()
        compose.waitForIdle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("LinkDialogFragment"))
        activity.runOnUiThread { (activity.supportFragmentManager.findFragmentByTag("LinkDialogFragment") as androidx.fragment.app.DialogFragment).dismiss() }
        compose.waitForIdle()

        val printer = TsplPrinter(0, folder.root, 8)
        // The finally block closes the link and the printer even when an assertion fails.
        try {
            assertTrue(NetManager.connect("127.0.0.1", printer.getPort().toString()))
            val before = history()
            var printed: TsplParser.Label? = null
            // Each poll asks the printer for a label and keeps it, so the loop ends as soon as one
            // arrives.
            printAndWait { printed = printer.awaitLabel(0); printed != null }
            assertEquals(40f to 30f, printed!!.widthMm to printed!!.heightMm)
            assertEquals(3, printed!!.copies)
            // All 76,800 dots must match their pixels one for one, so the image is printed with no
            // scaling or shift.
            for (y in 0 until 240) for (x in 0 until 320) assertEquals("dot $x,$y", black(x, y), printed!!.isDot(x, y))
            // The history record can land after the print itself, so this waits up to 5 s for it.
            compose.waitUntil(5_000) { history() == before + 1 }
            compose.onNodeWithText("打印成功").assertExists()
        } finally {
            NetManager.closeConnect()
            printer.close()
        }
    }

    @Test
    fun labelTurnedAQuarterPrintsOverBluetooth() {
        // The Bluetooth connect needs this permission granted first.
        shadowOf(compose.activity.application).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:AA:BB:CC")
        assertTrue(runBlocking { BluetoothUtil.getInstance().connectBluetooth(device) })
        val sent = ByteArrayOutputStream()
        // Writes to the shadow socket go into sent through both write overloads, so the bytes are
        // kept without a reader on the pipe.
        shadowOf(BluetoothManager.getInstance(compose.activity).socket).setOutputStream(object : PipedOutputStream() {
            override fun write(b: Int) = sent.write(b)
            override fun write(b: ByteArray, off: Int, len: Int) = sent.write(b, off, len)
        })
        openPreview()
        // The 90° choice turns the label a quarter, which is why the size below reads 30 x 40.
        compose.onNodeWithText("90°").performClick()
        // an emptied copies field prints one copy
        compose.onNode(hasSetTextAction()).performTextReplacement("")
        val before = history()

        printAndWait { history() > before }
        assertEquals(before + 1, history())
        // single() checks that the bytes hold exactly one label.
        val printed = TsplParser.parse(sent.toByteArray()).single()
        assertEquals(30f to 40f, printed.widthMm to printed.heightMm)
        assertEquals(1, printed.copies)
        // turned clockwise: the label's dot (x, y) comes from its pixel (y, 239 - x)
        for (y in 0 until 320) for (x in 0 until 240) assertEquals("dot $x,$y", black(y, 239 - x), printed.isDot(x, y))
    }

    @Test
    fun designersItf14PrintsAsItf() {
        // as the designer's barcode type picker stores it: "ITF_14", 13 digits (the check digit is added)
        val page = PageComponentProperBean(30f, 40f, 0f, 0f, ViewType.Page, false, 1f, 1f, 8f, 1, 5, 0, 0, 0f, 1f, 0)
        val code = BarCodeComponentProperBean("1234567890123", 20f, 36f, 2f, 5f, ViewType.TextBarCode, zoomX = 1f, zoomY = 1f,
            barcodeMazhi = "ITF_14", barcodeLocation = 2)
        // Renders the label bitmap that printing would use.
        val label = PrintBitmapUtils.printOfBitmap(page, listOf(ViewBean(code) {}))
        // RGBLuminanceSource reads packed ARGB ints, so the bitmap is copied out row by row.
        val pixels = IntArray(label.width * label.height).also { label.getPixels(it, 0, label.width, 0, 0, label.width, label.height) }
        val read = MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(label.width, label.height, pixels))))
        // The 14th digit is the ITF-14 check digit: weighting the 13 digits 3,1,3,... from the
        // left gives 87 + 22 = 109, and 10 - 9 = 1.
        assertEquals(BarcodeFormat.ITF to "12345678901231", read.barcodeFormat to read.text)
    }

    @Test
    fun moreSettingsPickedAndSaved() {
        // A stored speed of 5 must show in the settings, and the default 5 in the later read
        // cannot pass by accident.
        SharedPreferencesUtil.saveInt(compose.activity, "mPrintSpeed", 5)
        val activity = openPreview()
        ViewModelProvider(activity)[MainViewModel::class.java].connectType = 2
        compose.onNodeWithText("更多设置").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("WIFI").assertExists()
        // the speed row shows the saved index; its picker (wheel left on the first item) sets it
        compose.onNodeWithText("6").performClick()
        compose.waitForIdle()
        // Confirming with the wheel on its first item picks index 0.
        compose.onNodeWithText("确定").performClick()
        compose.waitForIdle()
        // The save button can sit below the visible area, so it is scrolled to first.
        compose.onNodeWithText("保存").performScrollTo().performClick()
        compose.waitForIdle()

        // Both the activity's field and the stored preference now hold 0.
        assertEquals(0, activity.printSpeed)
        assertEquals(0, SharedPreferencesUtil.getInt(activity, "mPrintSpeed", 5))
        // Saving keeps the app on the preview.
        assertEquals(R.id.preview_in, Navigation.findNavController(activity, R.id.fm_view).currentDestination?.id)
    }
}
