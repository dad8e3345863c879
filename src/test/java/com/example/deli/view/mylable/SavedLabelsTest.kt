/*
 * Covers the label lists on Home and in My labels, starting from a freshly built MainActivity over
 * .blx files written with saveTestLabel or by hand. rows() maps the shown names to row views,
 * menu() fires a row's popup entry, and confirm() fills the latest dialog's first text field and
 * presses OK. The checks cover newest-first order, previews, rename and delete from the card menu,
 * edit-mode deletion in the print history, screen re-creation, and skipping files that cannot be
 * read. @Before clears the label folder, because it lives in top-level values that are kept
 * between tests.
 */
package com.example.deli.view.mylable

import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.example.deli.R
import com.example.deli.saveTestLabel
import com.example.deli.waitFor
import com.example.deli.utils.G_LocalFilePath
import com.example.deli.utils.G_PrintFilePath
import com.example.deli.utils.basePath
import com.example.deli.utils.xmlimpl.blxlabel.BlxLabel
import com.example.deli.view.MainActivity
import com.google.android.material.tabs.TabLayout
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

/** Saved labels on Home and in My labels, from the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class SavedLabelsTest {
    private lateinit var activity: MainActivity

    /** The shown rows of the label list: name to row. */
    private fun rows(): Map<String, View> {
        val list = activity.findViewById<RecyclerView>(R.id.model_rcv)
        // Only rows that exist as children are returned. If two rows shared a name, the later one
        // would win.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(R.id.name).text.toString() }
    }

    private fun menu(row: View, item: Int) {
        row.findViewById<View>(R.id.more).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // Calls the listener directly with the item's id. Here 2 renames and 4 deletes, as the
        // steps that follow show.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
    }

    private fun confirm(edit: (EditText) -> Unit = {}) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Searches depth-first for the first EditText anywhere in the dialog's view tree.
        fun find(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(dialog.window!!.decorView)?.let(edit)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** The label folders are top-level values, kept between the tests of one sandbox. */
    @Before fun clearLabels() {
        // Deletes the BarLabel folder under basePath, so labels saved by an earlier test in the
        // same sandbox never show.
        File(basePath, "BarLabel").deleteRecursively()
    }

    private fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @Test
    fun homeListsSavedLabelsWithPreviewsAndTheCardMenuRenamesAndDeletes() {
        // the newest first: A was saved after B
        File(G_LocalFilePath, "A.blx").also { saveTestLabel(it) }.setLastModified(2_000_000_000_000)
        // A has the later timestamp, so it is listed before B.
        File(G_LocalFilePath, "B.blx").also { saveTestLabel(it) }.setLastModified(1_000_000_000_000)
        start()
        waitFor("two labels on Home") { rows().keys.toList() == listOf("A", "B") }
        assertEquals("2列", rows()["A"]!!.findViewById<TextView>(R.id.lineNum).text)
        // Each row's preview must have been decoded into a bitmap.
        rows().values.forEach { assertNotNull((it.findViewById<ImageView>(R.id.img).drawable as BitmapDrawable).bitmap) }

        menu(rows()["A"]!!, 2)
        confirm { it.setText("Renamed") }
        waitFor("the renamed label") { rows().keys == setOf("Renamed", "B") }
        assertTrue(File(G_LocalFilePath, "Renamed.blx").isFile)
        assertFalse(File(G_LocalFilePath, "A.blx").exists())

        menu(rows()["B"]!!, 4)
        confirm()
        waitFor("the deleted label gone") { rows().keys == setOf("Renamed") }
        assertFalse(File(G_LocalFilePath, "B.blx").exists())
    }

    @Test
    fun myLabelsEditModeDeletesTheSelectedHistoryFile() {
        saveTestLabel(File(G_LocalFilePath, "Saved.blx"))
        saveTestLabel(File(G_PrintFilePath, "P1.blx"))
        saveTestLabel(File(G_PrintFilePath, "P2.blx"))
        start()
        activity.findViewById<View>(R.id.setting).performClick()
        // edit_model exists only on the My labels screen, and the first tab shows the saved labels
        // only.
        waitFor("My labels") { activity.findViewById<View>(R.id.edit_model) != null && rows().keys == setOf("Saved") }
        activity.findViewById<TabLayout>(R.id.tablayout).getTabAt(1)!!.select()
        waitFor("the print history") { rows().keys == setOf("P1", "P2") }

        activity.findViewById<View>(R.id.edit_model).performClick()
        // Lets edit mode take effect before a row is tapped, so the tap selects the row.
        shadowOf(Looper.getMainLooper()).idle()
        rows()["P1"]!!.performClick()
        waitFor("one selected") { activity.findViewById<TextView>(R.id.select_num).text == "1" }
        activity.findViewById<View>(R.id.delete).performClick()
        confirm()
        waitFor("the deleted row gone") { rows().keys == setOf("P2") }
        assertFalse(File(G_PrintFilePath, "P1.blx").exists())
        assertTrue(File(G_PrintFilePath, "P2.blx").isFile)
        // Only the selected history file is gone. The other history file and the saved label
        // remain.
        assertTrue(File(G_LocalFilePath, "Saved.blx").isFile)
    }

    /** The system re-creates the screen (a rotation) while Home shows the print history. */
    @Test
    fun homeWithThePrintHistoryIsRecreated() {
        saveTestLabel(File(G_PrintFilePath, "P1.blx"))
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        activity.findViewById<TabLayout>(R.id.tablayout).getTabAt(1)!!.select()
        waitFor("the print history") { rows().keys == setOf("P1") }
        // recreate destroys the activity and builds a new one, so the tab must be selected again
        // on the new instance.
        activity = controller.recreate().get()
        activity.findViewById<TabLayout>(R.id.tablayout).getTabAt(1)!!.select()
        waitFor("the print history again") { rows().keys == setOf("P1") }
    }

    /** A file whose label doesn't decode, one cut short after its header and one whose compressed part is too short are skipped; the labels after them still show. */
    @Test
    fun brokenLabelFilesAreSkippedOnHomeAndInMyLabels() {
        saveTestLabel(File(G_LocalFilePath, "Good.blx"))
        val bad = File(G_LocalFilePath, "Bad.blx").also { saveTestLabel(it) }
        val bytes = bad.readBytes()
        // lzma points 8 bytes past the start of the flag, where the compressed data begins.
        val lzma = String(bytes, Charsets.ISO_8859_1).indexOf(String(BlxLabel.xdarFlag, Charsets.ISO_8859_1)) + 8
        // Keeps the 13-byte LZMA header (5 property bytes and the 8-byte size) and overwrites the
        // rest with 0xFF bytes, so decoding fails.
        bad.writeBytes(bytes.copyOf(lzma + 13) + ByteArray(bytes.size - lzma - 13) { -1 })
        // The header is followed by a preview length field but no preview bytes.
        File(G_LocalFilePath, "Cut.blx").writeBytes("BlxAndroid".toByteArray().copyOf(400) + "jpeg".toByteArray() + byteArrayOf(0x7F, 0x7F, 0x7F, 0x7F))
        // Has an empty preview and the flag, followed by a length field and only three bytes.
        File(G_LocalFilePath, "Short.blx").writeBytes("BlxAndroid".toByteArray().copyOf(400) + "jpeg".toByteArray() + ByteArray(4) + BlxLabel.xdarFlag + byteArrayOf(3, 0, 0, 0, 1, 2, 3))
        // Good gets the oldest time, so newest-first it is listed after all three broken files.
        listOf("Good", "Bad", "Cut", "Short").forEachIndexed { i, name -> File(G_LocalFilePath, "$name.blx").setLastModified(1_000_000_000_000 + i * 1000L) }
        start()
        waitFor("the good label on Home") { rows().keys == setOf("Good") }
        activity.findViewById<View>(R.id.setting).performClick()
        waitFor("the good label in My labels") { activity.findViewById<View>(R.id.edit_model) != null && rows().keys == setOf("Good") }
    }
}
