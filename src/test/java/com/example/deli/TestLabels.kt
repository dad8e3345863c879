/*
 * Helpers for the tests: saveTestLabel builds a one-page label XML with XmlLabelWriter and passes
 * it to writeTestBlx, which packs it as an LZMA stream behind a PNG preview and a fixed header
 * into a .blx file. waitFor polls a condition and pumps Robolectric's paused main looper between
 * checks.
 */
package com.example.deli

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import com.example.deli.utils.xmlimpl.TypeConvert
import com.example.deli.utils.xmlimpl.XmlLabelWriter
import com.example.deli.utils.xmlimpl.blxlabel.BlxLabel
import com.example.deli.view.printdesign.bean.PageComponentProperBean
import com.example.deli.view.printdesign.bean.ViewType
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import lzma.SevenZip.Compression.LZMA.Encoder
import org.robolectric.Shadows.shadowOf

/** Saves a one-page label as the designer saves it: label XML, LZMA, PNG preview, BLX container. */
fun saveTestLabel(file: File) {
    val page = PageComponentProperBean(30f, 60f, 0f, 0f, ViewType.Page, false, 1f, 1f, 203f, 4, 8, 1, 2, 0f, 1f, 0, lineNumber = 2)
    val xml = ByteArrayOutputStream()
    XmlLabelWriter.beginWrtieLabelXml(xml)
    XmlLabelWriter.addPageAttribute(page, 1)
    XmlLabelWriter.endWrtieLabelXml()
    // The target may sit in folders that don't exist yet, such as a category folder under a
    // temporary root.
    file.parentFile!!.mkdirs()
    writeTestBlx(file, xml)
}

/** The BLX file PrintDesignViewModel.xmlSaveLabel writes around a label XML: LZMA, then the container. */
fun writeTestBlx(file: File, xml: ByteArrayOutputStream) {
    val lzma = ByteArrayOutputStream()
    Encoder().apply {
        SetDictionarySize(1 shl 23); SetNumFastBytes(128); SetMatchFinder(1); SetLcLpPb(3, 0, 2); SetEndMarkerMode(false)
        WriteCoderProperties(lzma)
        // With the end marker off, the reader needs the XML length, so it follows the five
        // property bytes as eight little-endian bytes: 300 bytes gives 2C 01 and then six zeros.
        for (i in 0..7) lzma.write((xml.size().toLong() ushr (8 * i)).toInt() and 0xFF)
        Code(ByteArrayInputStream(xml.toByteArray()), lzma, -1, -1, null)
    }
    val preview = ByteArrayOutputStream().also { Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.DKGRAY) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
    file.outputStream().use {
        // copyOf pads the name with zero bytes to a 400-byte header.
        it.write("BlxAndroid".toByteArray().copyOf(400))
        it.write("jpeg".toByteArray())
        it.write(TypeConvert.getBytes(preview.size(), false))
        it.write(preview.toByteArray())
        it.write(BlxLabel.xdarFlag)
        it.write(TypeConvert.getBytes(lzma.size(), false))
        it.write(lzma.toByteArray())
    }
}

/** Lets the main looper run what the app's background threads hand it until [ok] holds. */
fun waitFor(what: String = "it", ok: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!ok()) {
        // Past the 20-second deadline, check throws IllegalStateException naming what. Sleeping
        // gives background threads real time to work, and idling the main looper then runs what
        // they posted.
        check(System.currentTimeMillis() < end) { "waited for $what" }
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }
}
