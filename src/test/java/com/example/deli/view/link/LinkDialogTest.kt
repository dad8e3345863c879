/*
 * Opens the link dialog from Home's link tile in a Robolectric MainActivity and connects one
 * printer per test: a bonded Bluetooth device, an attached USB device, and a WiFi printer that the
 * user adds. openLink picks the dialog's tab by index: 0 for Bluetooth, 1 for WiFi, 2 for USB.
 * connected() waits until the view model shows the device name and the dialog has closed. Each
 * test also checks the connect type that the view model records, and the WiFi test checks that the
 * added entry is kept in, and later removed from, the shared preferences without touching other
 * entries.
 */
package com.example.deli.view.link

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.example.deli.R
import com.example.deli.utils.SharedPreferencesUtil
import com.example.deli.utils.WifiItem
import com.example.deli.view.MainActivity
import com.example.deli.view.MainViewModel
import com.google.android.material.tabs.TabLayout
import com.velnetec.manager.NetManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tsplprinter.TsplPrinter

/** The link dialog opened from Home's link tile: Bluetooth, WiFi and USB printers connect. */
@RunWith(RobolectricTestRunner::class)
class LinkDialogTest {
    @get:Rule val compose = createEmptyComposeRule()
    @get:Rule val folder = TemporaryFolder()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var activity: MainActivity
    private val viewModel get() = ViewModelProvider(activity)[MainViewModel::class.java]
    /**
     * Null once the dialog is dismissed, which connected() relies on.
     */
    private val dialog get() = activity.supportFragmentManager.findFragmentByTag("LinkDialogFragment") as DialogFragment?

    private fun openLink(tab: Int) {
        activity.findViewById<View>(R.id.c_tool_link).performClick()
        compose.waitForIdle()
        dialog!!.requireDialog().findViewById<TabLayout>(R.id.tablayout).getTabAt(tab)!!.select()
        compose.waitForIdle()
    }

    private fun connected(name: String) {
        val end = System.currentTimeMillis() + 10_000
        // The loop ends on success or after 10 s. The assertions after it report which condition
        // failed.
        while (!(viewModel.deviceName.value == name && dialog == null) && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            // Advances the main looper's clock 50 ms on each pass, so delayed posts from the
            // connect code run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        assertEquals(name, viewModel.deviceName.value)
        assertEquals(null, dialog)
        assertEquals(name, activity.findViewById<TextView>(R.id.link).text)
    }

    @Test
    fun knownBluetoothPrinterIsListedAndConnects() {
        // Turns GPS location on before the activity starts.
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        val printer = adapter.getRemoteDevice("00:11:22:AA:BB:CC")
        shadowOf(printer).setName("DL3-Printer")
        // Registers the printer as already bonded, so it is listed without discovery.
        shadowOf(adapter).setBondedDevices(setOf(printer))
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // granted after the start's request went unanswered, as on Android 13 and later, where
        // the old storage permissions are never granted; the tab asks again
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION)

        openLink(0)
        // the tab refreshes as it opens: bonded printers are listed and discovery adds the ones found
        assertTrue(adapter.isDiscovering)
        val near = adapter.getRemoteDevice("00:11:22:AA:BB:DD")
        shadowOf(near).setName("DL3-Near")
        // A discovery result, which the open tab must add to its list.
        app.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, near))
        shadowOf(Looper.getMainLooper()).idle()
        compose.onNodeWithText("DL3-Near").assertExists()
        compose.onNodeWithText("DL3-Printer").performClick()
        connected("DL3-Printer")
        assertEquals(0, viewModel.connectType)
        // Checks the resolution value that the activity records after a Bluetooth connect.
        assertEquals(1, activity.resolution)
    }

    @Test
    fun attachedUsbPrinterAsksPermissionAndConnects() {
        // Class 7 is the USB printer class. The single endpoint 0x01 is a bulk OUT endpoint, which
        // the print data is written to.
        val printerInterface = UsbInterface(0, 0, "printer", 7, 1, 2)
        printerInterface.setEndpoints(arrayOf(UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)))
        val configuration = UsbConfiguration(1, "", 0, 0).apply { setInterfaces(arrayOf(printerInterface)) }
        val printer = UsbDevice.Builder("/dev/bus/usb/001/002", 0x1234, 0x5678, 0, 0, 0, "TSPL", "DL3", "1.0", arrayOf(configuration),
            null, false, false, false, false, false).build(IUsbSerialReader.Default())
        val usb = app.getSystemService(UsbManager::class.java)
        // The device is attached before the activity starts, so the USB tab lists it by its device
        // name.
        shadowOf(usb).addOrUpdateUsbDevice(printer, false)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        openLink(2)
        compose.onNodeWithText("/dev/bus/usb/001/002").performClick()
        // the user allows it in the system's permission dialog
        usb.grantPermission(printer)
        // setPackage makes the broadcast explicit, so it reaches the receiver that the app
        // registered for this action.
        app.sendBroadcast(Intent("com.mideto.lib.USB_PERMISSION").setPackage(app.packageName)
            .putExtra(UsbManager.EXTRA_DEVICE, printer).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true))
        connected("/dev/bus/usb/001/002")
        assertEquals(1, viewModel.connectType)
        // the device granted at the first ask takes the print job's bytes
        assertTrue(com.velnetec.manager.UsbManager.sendData("PRINT 1,1\r\n".toByteArray()))
        val connection = com.velnetec.manager.UsbManager.deviceUsbUtil!!.usbDeviceConnection!!
        // 11 is the length of "PRINT 1,1\r\n". The shadow connection records every byte written to
        // the device.
        assertEquals("PRINT 1,1\r\n", String(shadowOf(connection).outgoingDataStream.readNBytes(11)))
    }

    @Test
    fun addedWifiPrinterConnectsIsKeptAndDeletesAlone() {
        val printer = TsplPrinter(0, folder.root, 8)
        // The row text the WiFi list shows for the new printer.
        val address = "通用 127.0.0.1:${printer.port}"
        // An existing entry and an unrelated preference, used to prove that delete removes only
        // the new entry.
        SharedPreferencesUtil.addWifiItem(app, WifiItem("Office", "10.0.0.9", "9100"))
        SharedPreferencesUtil.saveInt(app, "mPrintSpeed", 3)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        try {
            openLink(1)
            compose.onNodeWithText("+").performClick()
            // The form's three fields in order: name, IP address, port.
            compose.onAllNodes(hasSetTextAction()).apply {
                get(0).performTextInput("Shop")
                get(1).performTextInput("127.0.0.1")
                get(2).performTextInput(printer.port.toString())
            }
            compose.onNodeWithText("确定").performClick()
            compose.onNodeWithText(address).assertExists()
            // Index 1 is the new printer's row, because Office is listed first.
            compose.onAllNodesWithText("连接")[1].performClick()
            connected("Shop")
            assertEquals(2, viewModel.connectType)

            // a new WiFi page lists it from the preferences; delete removes it and nothing else
            openLink(1)
            compose.onNodeWithText("已连接").assertExists()
            // The second icon button with an empty content description is the delete button on the
            // Shop row.
            compose.onAllNodes(hasContentDescription("") and hasClickAction())[1].performClick()
            compose.onNodeWithText(address).assertDoesNotExist()
            assertEquals(listOf(WifiItem("Office", "10.0.0.9", "9100")), SharedPreferencesUtil.getWifiItems(app))
            assertEquals(3, SharedPreferencesUtil.getInt(app, "mPrintSpeed"))
        } finally {
            // Runs even after a failure, so the socket and the printer's port never outlive the
            // test.
            NetManager.closeConnect()
            printer.close()
        }
    }
}
