/*
 * Drives the U-disk tab and the file screen through the running app, on .blx files that saveLabel
 * builds byte by byte: a zero-padded header, a PNG preview, then an LZMA-packed label XML. Labels
 * go into a uniquely named folder under /storage, which the browser shows at its root, and @After
 * removes them together with the copied file and any printer connection. A local TsplPrinter on
 * loopback receives print jobs, and printed() reads them back as parsed labels. Work that the app
 * runs on IO threads is awaited with until(), which keeps idling the main looper so the results
 * reach the UI.
 */
package com.example.deli.view.file

import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.Color
import android.content.Intent
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import com.example.deli.R
import com.example.deli.pc.FramedSurfaceViewShadow
import com.example.deli.pc.utils.LoadBlxLableUtils
import com.example.deli.pc.utils.component.ComponentText
import com.example.deli.pc.utils.workarea.WorkareaView
import com.example.deli.utils.U_LocalFilePath
import com.example.deli.utils.xmlimpl.ExSurface
import com.example.deli.utils.xmlimpl.TypeConvert
import com.example.deli.utils.xmlimpl.XmlLabelWriter
import com.example.deli.utils.xmlimpl.blxlabel.BlxLabel
import com.example.deli.view.MainActivity
import com.example.deli.view.MainViewModel
import com.example.deli.view.printdesign.bean.BarCodeComponentProperBean
import com.example.deli.view.printdesign.bean.PageComponentProperBean
import com.example.deli.view.printdesign.bean.TextComponentProperBean
import com.example.deli.view.printdesign.bean.ViewType
import com.velnetec.manager.NetManager
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import lzma.SevenZip.Compression.LZMA.Encoder
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import tsplprinter.TsplParser
import tsplprinter.TsplPrinter

/** The U-disk tab and the file screen, from the tab to the printer, on labels saved as the designer saves them. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FramedSurfaceViewShadow::class])
class UDiskFilesTest {
    @get:Rule val compose = createEmptyComposeRule()
    @get:Rule val tmp = TemporaryFolder()
    // The browser's root is the device path /storage, so the labels go there and are removed after.
    private val storage = File("/storage")
    private val storageMade = !storage.exists()
    /**
     * nanoTime makes the folder name unique, so a folder left by an earlier run is never reused.
     */
    private val folder = File(storage, "udisk-test-${System.nanoTime()}")

    /** A 60 x 30 mm label holding a text and a barcode, written as PrintDesignViewModel.xmlSaveLabel writes it. */
    private fun saveLabel(file: File, text: String) {
        // The XmlLabelWriter calls must run in this order: begin, page, label, components, end.
        // The finished XML is then in this stream.
        val xml = ByteArrayOutputStream()
        XmlLabelWriter.beginWrtieLabelXml(xml)
        XmlLabelWriter.addPageAttribute(PageComponentProperBean(30f, 60f, 0f, 0f, ViewType.Page, false, 1f, 1f, 203f, 4, 8, 1, 2, 0f, 1f, 0), 1)
        XmlLabelWriter.addLabel(1)
        listOf(
            TextComponentProperBean(text, 8f, 30f, 5f, 2f, ViewType.TextVertical, zoomX = 1f, zoomY = 1f),
            BarCodeComponentProperBean("12345678", 10f, 30f, 2f, 15f, ViewType.TextBarCode, zoomX = 1f, zoomY = 1f),
        ).forEachIndexed { i, bean ->
            bean.addExSurface(ExSurface().apply { type = ExSurface.CONSTDATA; ObjContent = if (i == 0) text else "12345678" })
            // Components are numbered from 1, so the text becomes component 1 and the barcode
            // component 2. The preview later reads the text back at componentList[1].
            XmlLabelWriter.addComponentAttribute(bean, 1, i + 1)
        }
        XmlLabelWriter.endWrtieLabelXml()
        val lzma = ByteArrayOutputStream()
        Encoder().apply {
            // End-marker mode is off, so a decoder learns where the data ends only from the size
            // header written below.
            SetDictionarySize(1 shl 23); SetNumFastBytes(128); SetMatchFinder(1); SetLcLpPb(3, 0, 2); SetEndMarkerMode(false)
            WriteCoderProperties(lzma)
            // Writes the uncompressed XML size as 8 little-endian bytes. For example, 1000 bytes
            // of XML gives E8 03 00 00 00 00 00 00.
            for (i in 0..7) lzma.write((xml.size().toLong() ushr (8 * i)).toInt() and 0xFF)
            // Sizes of -1 let the encoder read the input stream to its end.
            Code(ByteArrayInputStream(xml.toByteArray()), lzma, -1, -1, null)
        }
        // A 60 x 30 px all-white PNG fills the preview slot.
        val preview = ByteArrayOutputStream().also { Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Creates sub/ for Gamma. Every caller passes a path that has a parent.
        file.parentFile!!.mkdirs()
        file.outputStream().use {
            // copyOf pads the name with zero bytes to a fixed 400-byte header.
            it.write("BlxAndroid".toByteArray().copyOf(400))
            it.write("jpeg".toByteArray())
            it.write(TypeConvert.getBytes(preview.size(), false)); it.write(preview.toByteArray())
            it.write(BlxLabel.xdarFlag)
            it.write(TypeConvert.getBytes(lzma.size(), false)); it.write(lzma.toByteArray())
        }
    }

    /**
     * Fails unless exactly one node shows that text.
     */
    private fun tap(text: String) = compose.onNodeWithText(text).performClick()

    /** Lets the main looper run what the IO threads hand it until the condition holds. */
    private fun until(condition: () -> Boolean) {
        // Gives up after 10 s. check throws "timed out" rather than hanging the test.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @After fun removeFolders() {
        folder.deleteRecursively()
        if (storageMade) storage.delete()
        // The copy step writes Gamma.blx here. Deleting it keeps the next test's overwrite prompt
        // and byte check the same.
        File(U_LocalFilePath, "Gamma.blx").delete()
        // Closes the socket opened by the first test, so no connection carries into a later test.
        NetManager.closeConnect()
    }

    private fun launch(): Pair<ActivityScenario<MainActivity>, MainActivity> {
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        var activity: MainActivity? = null
        // onActivity runs before it returns, so activity is set on the next line.
        scenario.onActivity { activity = it }
        activity!!.jumpHomeNavTo(R.id.navigation_u_model)
        return scenario to activity!!
    }

    private fun printed(printer: TsplPrinter): TsplParser.Label {
        var label: TsplParser.Label? = null
        // Polls the printer and idles the looper between polls, so the app can finish sending the
        // job.
        until { label = printer.awaitLabel(10); label != null }
        return label!!
    }

    @Test
    fun labelFoundOnTheUDiskIsCopiedSentEditedAndPrinted() {
        saveLabel(File(folder, "Alpha.blx"), "Alpha")
        saveLabel(File(folder, "Beta.blx"), "Beta")
        val gamma = File(folder, "sub/Gamma.blx").also { saveLabel(it, "Gamma") }
        // Kept to compare with the copy, and later to notice when the file has been saved over.
        val original = gamma.readBytes()
        val activity = launch().second
        // a WiFi printer linked as the link dialog links it
        val printer = TsplPrinter(0, tmp.root, 8)
        assertTrue(NetManager.connect("127.0.0.1", printer.getPort().toString()))
        // 2 is the connect type that a WiFi link sets, as LinkDialogTest checks, so print jobs go
        // through NetManager.
        ViewModelProvider(activity)[MainViewModel::class.java].connectType = 2

        // the browser opens the folder and lists its labels and its sub-folder
        tap(folder.name); tap("打开")
        compose.onNodeWithText("Alpha.blx").assertExists()
        compose.onNodeWithText("Beta.blx").assertExists()
        compose.onNodeWithText("sub").assertExists()

        // search by name finds the label in the sub-folder and jumps there
        tap("搜索")
        compose.onNode(hasSetTextAction()).performTextInput("Gam")
        compose.onNode(hasSetTextAction()).performImeAction()
        // Search runs off the main thread, so the result is polled rather than asserted at once.
        until { compose.onAllNodes(hasText("Gamma.blx")).fetchSemanticsNodes().isNotEmpty() }
        tap("Gamma.blx")
        // Alpha no longer shows, which proves the browser moved into sub/.
        compose.onNodeWithText("Alpha.blx").assertDoesNotExist()

        // copy the checked label into the U-disk copies folder (overwrite)
        compose.onNode(isToggleable()).performClick()
        tap("复制")
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // Lets the copy finish before its bytes are compared.
        shadowOf(Looper.getMainLooper()).idle()
        assertArrayEquals(original, File(U_LocalFilePath, "Gamma.blx").readBytes())

        // "send" prints the chosen file as it is
        tap("Gamma.blx"); tap("发送")
        // The printed size, 60 x 30 mm, comes from the file's page attributes, unchanged.
        assertEquals(60f to 30f, printed(printer).let { it.widthMm to it.heightMm })

        // preview opens the file screen on that label as a WorkareaView
        tap("预览")
        compose.waitForIdle()
        val screen = (activity.supportFragmentManager.findFragmentById(R.id.fm_view) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as MainFileFragment
        // The screen loads the file asynchronously. filePathSelect stays null until the
        // WorkareaView is ready.
        until { screen.mainFileViewModel.filePathSelect.value != null }
        val workarea: WorkareaView = screen.mainFileViewModel.filePathSelect.value!!
        val text = workarea.componentList[1] as ComponentText
        assertEquals("Gamma", text.content)

        // a tap on the text selects it; its content goes through the input dialog into the WorkareaView
        val at = text.displayArea.let { floatArrayOf(it.begPt.x + it.size.width / 2, it.begPt.y + it.size.height / 2) }
        val t = SystemClock.uptimeMillis()
        workarea.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0], at[1], 0))
        // A down and an up at the same point 50 ms apart form a tap, which selects the component.
        workarea.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0], at[1], 0))
        // The selected text shows its content, and tapping it opens the input dialog.
        tap("Gamma")
        compose.onNode(hasSetTextAction()).performTextReplacement("Delta")
        tap("确定")
        assertEquals("Delta", text.content)

        // print sends the edited label; after the printer took it, the file is saved over with the edit
        tap("打印")
        val label = printed(printer)
        printer.close()
        assertEquals(60f to 30f, label.widthMm to label.heightMm)
        // the barcode's bars are in the raster (60 x 30 mm at 8 dots a mm)
        assertTrue((0 until 240).any { y -> (0 until 480).any { x -> label.isDot(x, y) } })
        // The save happens only after the printer has taken the job, so it is polled.
        until { !gamma.readBytes().contentEquals(original) }
        val again = mutableListOf<WorkareaView>()
        // xmlLoadLabel must return 0 and fill the list with exactly one WorkareaView, whose text
        // is the edited one.
        assertEquals(0, LoadBlxLableUtils.xmlLoadLabel(again, gamma.path, activity))
        assertEquals("Delta", again.single().componentList[1].content)
    }

    /** The USB receiver is registered while the tab is resumed only; a detach takes the browser back to its root. */
    @Test
    fun usbReceiverFollowsResumeAndDetachGoesBackToTheRoot() {
        saveLabel(File(folder, "Alpha.blx"), "Alpha")
        val (scenario, activity) = launch()
        // Counts the application's receivers that listen for USB detach.
        fun usbReceivers() = shadowOf(activity.application).registeredReceivers.count { it.intentFilter.hasAction(UsbManager.ACTION_USB_DEVICE_DETACHED) }
        tap(folder.name); tap("打开")
        compose.onNodeWithText("Alpha.blx").assertExists()
        // Moving down to STARTED pauses the activity, so the tab must have unregistered its
        // receiver.
        scenario.moveToState(Lifecycle.State.STARTED)
        assertEquals(0, usbReceivers())
        scenario.moveToState(Lifecycle.State.RESUMED)
        assertEquals(1, usbReceivers())

        val stick = UsbDevice.Builder("/dev/bus/usb/001/002", 0x0781, 0x5567, 0, 0, 0, null, null, "1.0", arrayOf(), null, false, false, false, false, false).build(IUsbSerialReader.Default())
        // The detach broadcast carries a device as extra, as the system's broadcast does.
        activity.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, stick))
        shadowOf(Looper.getMainLooper()).idle()
        // The root lists the test folder again and no longer shows the files inside it.
        compose.onNodeWithText(folder.name).assertExists()
        compose.onNodeWithText("Alpha.blx").assertDoesNotExist()
    }
}
