/*
 * Robolectric tests of the Cloud tab against local HTTP servers. The app starts with SERVER_URL
 * naming the server, and the tab shows chips for two built-in categories plus one served category,
 * while the grid and the search filter the templates. chips and rows read the chip group and the
 * recycler's attached items, and waitFor pumps the main looper until the expected state appears.
 */
package com.example.deli.view.cloudmodel

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.deli.R
import com.example.deli.saveTestLabel
import com.example.deli.waitFor
import com.example.deli.utils.G_LocalFilePath
import com.example.deli.utils.SERVER_URL
import com.example.deli.view.MainActivity
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import labelserver.LabelServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPopupMenu

/** The Cloud tab from the app's start: the built-in templates and those the label server stand-in serves. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class CloudTemplatesTest {
    @get:Rule val folder = TemporaryFolder()
    private lateinit var activity: MainActivity

    /**
     * Returns an empty list until the chip group exists, so waitFor can poll before the fragment
     * inflates.
     */
    private fun chips(): List<TextView> = activity.findViewById<ViewGroup?>(R.id.chip_group)
        ?.let { g -> (0 until g.childCount).map { g.getChildAt(it) as TextView } }.orEmpty()

    /** The shown grid items: name to size text. */
    private fun rows(): Map<String, View> {
        val list = activity.findViewById<RecyclerView>(R.id.r_rcv)
        // Only attached item views count, keyed by their name text; the tall screen in the class's
        // qualifiers leaves room for them.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(R.id.name).text.toString() }
    }

    @Test
    fun listsBuiltInAndServedTemplatesFiltersThemAndCopiesOneToLocal() {
        // Two labels in one category folder under the root the server serves.
        saveTestLabel(File(folder.root, "templates/食品/牛奶.blx"))
        saveTestLabel(File(folder.root, "templates/食品/面包.blx"))
        val server = LabelServer.start(0, folder.root)
        SERVER_URL = "http://127.0.0.1:${server.port()}"
        try {
            // The activity is built only after SERVER_URL is set, so the tab's requests reach this
            // server.
            activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            activity.jumpHomeNavTo(R.id.navigation_cloud_model)
            // the built-in categories first, then the served one once its files are downloaded
            waitFor("the served category") { chips().map { it.text } == listOf("零售", "办公", "食品") }
            // the list reloaded after the served templates (a chip tapped while it loads races it)
            waitFor("the first built-in") { rows().keys == setOf("商品价签") && activity.findViewById<View>(R.id.progress).visibility == View.GONE }
            assertEquals("50x30mm", rows()["商品价签"]!!.findViewById<TextView>(R.id.size).text)

            // The third chip is the served category.
            chips()[2].performClick()
            // Served templates show as their folder name followed by the file's base name.
            waitFor("the served templates") { rows().keys == setOf("食品牛奶", "食品面包") }
            activity.findViewById<EditText>(R.id.et_search).setText("面包")
            waitFor("the search") { rows().keys == setOf("食品面包") }

            rows()["食品面包"]!!.findViewById<View>(R.id.more).performClick()
            val popup = ShadowPopupMenu.getLatestPopupMenu()
            // The listener is called directly with the menu item of id 2, which the test expects
            // to copy the template into G_LocalFilePath under its shown name.
            shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(2))
            assertTrue(File(G_LocalFilePath, "食品面包.blx").isFile)
        } finally {
            server.stop()
        }
    }

    /** An index may list a template by its absolute url; it comes from the server that the setting names. */
    @Test
    fun templateListedByItsAbsoluteUrlIsDownloaded() {
        saveTestLabel(File(folder.root, "tpl/milk.blx"))
        // The index names the template by an absolute URL on another host.
        val index = """{"食品":[{"name":"milk","url":"https://templates.example/tpl/milk.blx"}]}""".toByteArray()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Answers every path: requests ending in .json get the index and anything else gets the
        // file at that path under the folder, so the download succeeds only when the app fetches
        // that path from this server.
        server.createContext("/") { ex ->
            val body = if (ex.requestURI.path.endsWith(".json")) index else File(folder.root, ex.requestURI.path).readBytes()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        SERVER_URL = "http://127.0.0.1:${server.address.port}"
        try {
            activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            activity.jumpHomeNavTo(R.id.navigation_cloud_model)
            // The third chip appears only once the served template has downloaded.
            waitFor("the served category") { chips().map { it.text } == listOf("零售", "办公", "食品") }
        } finally {
            server.stop(0)
        }
    }
}
