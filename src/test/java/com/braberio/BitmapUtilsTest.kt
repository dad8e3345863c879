/*
 * Checks that BitmapUtils.dealBackground makes a white pixel fully transparent and leaves a black
 * pixel opaque, on a two-pixel bitmap under Robolectric.
 */
package com.braberio

import android.graphics.Bitmap
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BitmapUtilsTest {
    @Test
    fun whiteBackgroundGoesAndTheDrawingStays() {
        val bitmap = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888)
        bitmap.setPixel(0, 0, Color.WHITE)
        bitmap.setPixel(1, 0, Color.BLACK)
        BitmapUtils.dealBackground(bitmap)
        // The white pixel must read alpha 0 and the black one 0xff, and comparing both as one list
        // shows both values when either fails.
        assertEquals(listOf(0, 0xff), listOf(Color.alpha(bitmap.getPixel(0, 0)), Color.alpha(bitmap.getPixel(1, 0))))
    }
}
