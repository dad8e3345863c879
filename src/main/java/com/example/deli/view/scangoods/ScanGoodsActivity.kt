/*
 * Shows a live camera preview, decodes barcodes from it and hands the first decoded text back to
 * the calling screen. onCreate wires the viewfinder overlay and a torch toggle, then setupScanner
 * either starts decoding or asks for camera permission and lets onRequestPermissionsResult start
 * it. The decode callback puts the text in the "QR" extra with RESULT_OK and finishes. onResume
 * and onPause start and stop the preview in step with the activity lifecycle.
 */
package com.example.deli.view.scangoods

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.example.deli.databinding.ActivityScanGoodsBinding
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult

class ScanGoodsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityScanGoodsBinding

    /**
     * Holds the torch state last requested; each tap flips it and pushes the new value to the
     * preview, so it starts off.
     */
    private var isTorchOn = false

    /**
     * Lets onRequestPermissionsResult tell this camera request apart from any other permission
     * result.
     */
    private val CAMERA_PERMISSION_REQUEST = 123

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScanGoodsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val viewFinderView = binding.viewFinderView
        // Links the overlay to the preview so it frames the camera area.
        viewFinderView.setCameraPreview(binding.barcodeView)

        binding.openLight.setOnClickListener {
            isTorchOn = !isTorchOn
            binding.barcodeView.setTorch(isTorchOn)
        }

        setupScanner()

    }

    private fun setupScanner() {
        // Without camera permission, scanning waits for the permission callback; with it, scanning
        // starts at once.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                CAMERA_PERMISSION_REQUEST
            )
        } else {
            startScanning()
        }
    }

    private fun startScanning() {
        // Decoding keeps running over frames, but the callback finishes the activity on its first
        // result.
        binding.barcodeView.decodeContinuous(object : BarcodeCallback {
            override fun barcodeResult(result: BarcodeResult) {
                val barcodeContent = result.text
                val resultIntent = Intent()
                // The caller reads the decoded text from the "QR" extra of the returned intent.
                resultIntent.putExtra("QR",barcodeContent)
                setResult(RESULT_OK, resultIntent)
                finish()
            }
        })
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            CAMERA_PERMISSION_REQUEST -> {
                // An empty grantResults counts as a denial, so the activity shows a toast and
                // finishes without setting a result; the caller then gets the default
                // RESULT_CANCELED.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startScanning()
                } else {
                    Toast.makeText(
                        this,
                        "Camera permission required to scan QR codes.",
                        Toast.LENGTH_SHORT
                    ).show()
                    finish()
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // The preview only runs while the activity is in the foreground.
        binding.barcodeView.resume()
    }

    override fun onPause() {
        super.onPause()
        binding.barcodeView.pause()
    }
}
