/*
 * Robolectric tests that write labels with the designer's XmlLabelWriter, pack them into label.blx
 * with writeTestBlx, and load them with LoadBlxLableUtils.xmlLoadLabel into a WorkareaView whose
 * components, page sizes and print output are checked. openDesignerLabel builds a label with one
 * element of each kind, open loads any XML and asserts the loader's return code, and resave writes
 * a loaded work area back with the pc writer so it can go through open again.
 * FramedSurfaceViewShadow supplies each SurfaceView's holder here, so the work area gets canvases
 * to draw on.
 */
package com.example.deli.pc

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.example.deli.R
import com.example.deli.writeTestBlx
import com.example.deli.pc.utils.LoadBlxLableUtils
import com.example.deli.pc.utils.component.ComponentBase
import com.example.deli.pc.utils.component.ComponentImage
import com.example.deli.pc.utils.component.ComponentLine
import com.example.deli.pc.utils.component.ComponentOneDCode
import com.example.deli.pc.utils.component.ComponentPage
import com.example.deli.pc.utils.component.ComponentShape
import com.example.deli.pc.utils.component.ComponentText
import com.example.deli.pc.utils.component.ComponentTwoDCode
import com.example.deli.pc.utils.workarea.WorkareaView
import com.example.deli.pc.utils.xml.XmlLabelWriter as PcXmlLabelWriter
import com.example.deli.utils.xmlimpl.ExSurface
import com.example.deli.utils.xmlimpl.XmlLabelWriter
import com.example.deli.view.printdesign.bean.BarCodeComponentProperBean
import com.example.deli.view.printdesign.bean.BaseComponentProperBean
import com.example.deli.view.printdesign.bean.ImageComponentProperBean
import com.example.deli.view.printdesign.bean.LineComponentProperBean
import com.example.deli.view.printdesign.bean.PageComponentProperBean
import com.example.deli.view.printdesign.bean.QrCodeComponentProperBean
import com.example.deli.view.printdesign.bean.ShapComponentProperBean
import com.example.deli.view.printdesign.bean.TextComponentProperBean
import com.example.deli.view.printdesign.bean.ViewType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowSurfaceView
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Locale

/**
 * Robolectric's surface holder has no frame; a device's holder has one (the view's size, empty until
 * laid out) and gives canvases to draw on. [frame] is the last posted one, what the device shows.
 */
@Implements(SurfaceView::class)
class FramedSurfaceViewShadow : ShadowSurfaceView() {
    /**
     * Robolectric injects the SurfaceView being shadowed; the holder reads its current width and
     * height on every call.
     */
    @RealObject private lateinit var view: SurfaceView
    @Volatile var frame: Bitmap? = null
    private var drawing: Bitmap? = null
    private val holder = object : FakeSurfaceHolder() {
        override fun getSurfaceFrame() = Rect(0, 0, view.width, view.height)
        // Returns null until the view has a nonzero size; each call allocates a fresh bitmap of
        // the current size, so a resized view gets frames of its new size.
        override fun lockCanvas() = if (view.width > 0 && view.height > 0) Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { drawing = it }) else null
        // Publishes the last locked bitmap rather than the canvas argument, so it depends on lock
        // and post coming in pairs.
        override fun unlockCanvasAndPost(canvas: Canvas) { frame = drawing }
    }

    @Implementation
    override fun getHolder(): SurfaceHolder = holder
}

/** A label saved the way the designer saves it, opened as the file screen opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FramedSurfaceViewShadow::class])
class LoadBlxLableUtilsTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Attaches a constant data source, named with the app's screen-data string, whose content is
     * the text the test later expects the loaded element to show.
     */
    private fun <T : BaseComponentProperBean> screenData(bean: T, content: String) = bean.apply {
        addExSurface(ExSurface().apply {
            type = ExSurface.CONSTDATA
            ObjName = context.getString(R.string.main_attribtab_ds_datatype_screendata)
            ObjContent = content
        })
    }

    /** A label with every kind of element, saved as the designer saves it, opened as the file screen opens it. */
    private fun openDesignerLabel(): WorkareaView {
        val picture = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLACK) }
        // This order is the order the loaded component list must keep after the page: text,
        // barcode, QR code, shape, image, line.
        val beans = listOf(
            screenData(TextComponentProperBean("Deli", 5f, 20f, 2f, 2f, ViewType.TextVertical, zoomX = 1f, zoomY = 1f), "Deli"),
            screenData(BarCodeComponentProperBean("12345678", 10f, 30f, 2f, 15f, ViewType.TextBarCode, zoomX = 1f, zoomY = 1f), "12345678"),
            screenData(QrCodeComponentProperBean("qr-content", 12f, 12f, 40f, 2f, ViewType.TextQrCode, zoomX = 1f, zoomY = 1f), "qr-content"),
            ShapComponentProperBean(false, 0, 5f, 5f, 35f, 20f, ViewType.ShapSolid, zoomX = 1f, zoomY = 1f),
            ImageComponentProperBean("", 4f, 4f, 54f, 24f, ViewType.Image, zoomX = 1f, zoomY = 1f, bitmap = picture),
            LineComponentProperBean(1f, 10f, 40f, 27f, ViewType.LineSolid, zoomX = 1f, zoomY = 1f),
        )
        // The tests expect this to load as a 60 by 30 mm page at 8 dots per millimetre with a gap
        // of 2.
        val page = PageComponentProperBean(30f, 60f, 0f, 0f, ViewType.Page, false, 1f, 1f, 203f, 4, 8, 1, 2, 0f, 1f, 0)
        val xml = ByteArrayOutputStream()
        XmlLabelWriter.beginWrtieLabelXml(xml)
        XmlLabelWriter.addPageAttribute(page, 1)
        beans.forEachIndexed { i, bean ->
            XmlLabelWriter.addLabel(1)
            XmlLabelWriter.addComponentAttribute(bean, 1, i + 1)
        }
        XmlLabelWriter.endWrtieLabelXml()
        // The expected return code defaults to 0, and !! fails the test unless exactly one work
        // area came back.
        return open(xml)!!
    }

    private fun open(xml: ByteArrayOutputStream, result: Int = 0): WorkareaView? {
        // Every call writes the same file, so a reopen overwrites the label opened before it.
        val file = File(context.filesDir, "label.blx")
        writeTestBlx(file, xml)
        val views = mutableListOf<WorkareaView>()
        // xmlLoadLabel appends the views it builds to the list and returns a code: 0 for the full
        // labels here, -1 for one without a page.
        assertEquals(result, LoadBlxLableUtils.xmlLoadLabel(views, file.path, context))
        return views.singleOrNull()
    }

    /** The file screen's re-save: the pc writer writes the work area back as a label XML. */
    private fun resave(view: WorkareaView): ByteArrayOutputStream {
        val xml = ByteArrayOutputStream()
        PcXmlLabelWriter.beginWrtieLabelXml(xml)
        // Unlike the designer writer, the pc writer gets its one label entry before the page, then
        // the page, then every other component numbered from 1 in list order.
        PcXmlLabelWriter.addLabel(1)
        view.componentList.filterIsInstance<ComponentPage>().forEach { PcXmlLabelWriter.addPageAttribute(it, 1) }
        view.componentList.filter { it !is ComponentPage }.forEachIndexed { i, c -> PcXmlLabelWriter.addComponentAttribute(c, 1, i + 1) }
        PcXmlLabelWriter.endWrtieLabelXml()
        return xml
    }

    @Test
    fun designerLabelOpensAsWorkareaAndPrintsItsElements() {
        val view = openDesignerLabel()
        val list: List<ComponentBase> = view.componentList
        assertEquals(listOf(ComponentPage::class, ComponentText::class, ComponentOneDCode::class, ComponentTwoDCode::class,
            ComponentShape::class, ComponentImage::class, ComponentLine::class), list.map { it::class })
        assertEquals(listOf("Deli", "12345678", "qr-content"), list.subList(1, 4).map { it.content })
        assertEquals(60f, view.pageWidth)
        assertEquals(30f, view.pageHeight)
        assertEquals(8, view.dpm)
        assertEquals(8f, view.density)

        // Printing at 8 dots a millimetre: the codes land at their places with their sizes and
        // black modules (Robolectric's canvas keeps the placements in its description).
        val bitmap = Bitmap.createBitmap(60 * 8, 30 * 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        val canvas = Canvas(bitmap)
        // The last argument is dots per millimetre; the 480 by 240 bitmap is the 60 by 30 mm page
        // at 8.
        view.generatePrintBmp(Paint(), canvas, 8)
        val printed = shadowOf(canvas).description
        // The barcode bean's 30 by 10 mm at 2, 15 mm, multiplied by 8, becomes 240 by 80 dots at
        // (16,120).
        assertTrue(printed, printed.contains("Bitmap (240 x 80) at (16,120)"))
        // The 12 mm QR code becomes 96 dots, and its place at 40 and 2 mm becomes (320,16).
        assertTrue(printed, printed.contains("scaled to 96 x 96 at (320,16)"))
        // 32 dots is the image bean's 4 mm at 8 dots a millimetre.
        assertTrue(printed, printed.contains("height=32.0 and width=32.0"))
        // Row 40 is 5 mm down; one pixel in the left half darker than mid-grey shows that ink
        // reached the bitmap, not only the canvas description.
        assertTrue((0 until 240).any { Color.red(bitmap.getPixel(it, 40)) < 128 })
    }

    /** The file screen's re-save (pc writer) after a text edit: the file opens again with the new text and one page. */
    @Test
    fun editedLabelSavedByTheWorkareaWriterOpensAgain() {
        val view = openDesignerLabel()
        // The trailing carriage returns don't survive: the reopened text reads back without them.
        view.changeContent(view.componentList[1], "Changed\r\r\r")
        val again = open(resave(view))!!
        assertEquals(listOf("Changed", "12345678", "qr-content"), again.componentList.subList(1, 4).map { it.content })
        assertEquals(60f, again.pageWidth)
        assertEquals(8f, again.density)
        assertEquals(2f, again.gapSize)
    }

    /** Both writers write numbers with a dot whatever the device's language, so the sizes come back. */
    @Test
    fun labelSavedInACommaLocaleOpensWithItsSizes() {
        val locale = Locale.getDefault()
        // The German locale writes decimals with a comma, and both writers run under it: the
        // designer writer in openDesignerLabel and the pc writer in resave.
        Locale.setDefault(Locale.GERMANY)
        try {
            val view = openDesignerLabel()
            assertEquals(60f, view.pageWidth)
            val again = open(resave(view))!!
            assertEquals(60f, again.pageWidth)
            assertEquals(30f, again.pageHeight)
            assertEquals(2f, again.gapSize)
        } finally {
            Locale.setDefault(locale)
        }
    }

    /** A barcode given text its format can't encode keeps its bars; a label with no page opens nothing. */
    @Test
    fun unencodableBarcodeTextAndAPagelessLabelDontCrash() {
        val view = openDesignerLabel()
        // changeContent must not throw on characters the barcode format can't encode, and it keeps
        // the text without its trailing carriage returns.
        view.changeContent(view.componentList[2], "中文\r\r\r")
        assertEquals("中文", view.componentList[2].content)

        val xml = ByteArrayOutputStream()
        XmlLabelWriter.beginWrtieLabelXml(xml)
        XmlLabelWriter.addLabel(1)
        XmlLabelWriter.endWrtieLabelXml()
        // A label entry with no page makes the loader return -1 and add no view.
        assertEquals(null, open(xml, -1))
    }
}
