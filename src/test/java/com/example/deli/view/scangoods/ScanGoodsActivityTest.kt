/*
 * Checks a barcode scan without a camera. Home's scan tile starts ScanGoodsActivity for a result,
 * the activity is built from that captured intent, and BarcodeView's private callback is handed an
 * EAN-13 result. The scan activity then finishes with RESULT_OK and the code in the extra "QR".
 * Feeding that result back to MainActivity makes it toast the code.
 */
package com.example.deli.view.scangoods

import android.Manifest
import android.app.Activity
import android.os.Looper
import com.example.deli.R
import com.example.deli.utils.SERVER_URL
import com.example.deli.view.MainActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ScanGoodsActivityTest {
    @Test
    fun aScannedCodeGoesBackToHome() {
        // Points the server URL at a local address before Home starts.
        SERVER_URL = "http://127.0.0.1:9"
        // The scan activity's setup needs the camera permission granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<android.view.View>(R.id.c_scan_goods).performClick()
        // Robolectric records the started intent instead of launching it, and that intent builds
        // the scan activity below.
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(ScanGoodsActivity::class.java.name, request.intent.component?.className)

        val scan = Robolectric.buildActivity(ScanGoodsActivity::class.java, request.intent).setup().get()
        // the camera is a device: hand the decoder's callback a result as the library would
        val barcodeView = scan.findViewById<BarcodeView>(R.id.barcode_view)
        // Reads the callback set on the view through reflection by its field name, so a rename in
        // the library would break this line.
        val callback = BarcodeView::class.java.getDeclaredField("callback").apply { isAccessible = true }
            .get(barcodeView) as BarcodeCallback
        callback.barcodeResult(BarcodeResult(Result("6901234567892", null, null, BarcodeFormat.EAN_13), null))

        assertTrue(scan.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(scan).resultCode)
        assertEquals("6901234567892", shadowOf(scan).resultIntent.getStringExtra("QR"))
        // Delivers the scan's result to Home as the system would; the idle then runs the toast it
        // posts.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(scan).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("6901234567892", ShadowToast.getTextOfLatestToast())
    }
}
