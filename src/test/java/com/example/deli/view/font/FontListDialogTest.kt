/*
 * Runs the font list dialog against a LabelServer that serves two fonts from a temporary folder;
 * SERVER_URL points the app at it and is cleared afterwards. The test waits for the list to load,
 * picks A, and checks that the confirmed name and the downloaded file's bytes match what the
 * server holds.
 */
package com.example.deli.view.font

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.example.deli.utils.SERVER_URL
import com.example.deli.utils.fontPath
import com.example.deli.view.dialog.FontListDialog
import com.example.deli.view.font.vm.FontViewModel
import java.io.File
import labelserver.LabelServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FontListDialogTest {
    @get:Rule val tmp = TemporaryFolder()
    @get:Rule val compose = createComposeRule()
    private lateinit var server: LabelServer
    /**
     * A 20,000-byte repeating pattern, so a truncated or reordered download fails the byte
     * comparison.
     */
    private val fontA = ByteArray(20_000) { (it % 251).toByte() }

    @Before fun startServer() {
        val root = tmp.newFolder("server")
        File(root, "fonts").mkdirs()
        File(root, "fonts/A.ttf").writeBytes(fontA)
        File(root, "fonts/B.ttf").writeBytes(ByteArray(10))
        server = LabelServer.start(0, root)
        SERVER_URL = "http://127.0.0.1:${server.port()}"
    }

    @After fun stopServer() {
        SERVER_URL = ""
        server.stop()
    }

    @Test fun firstServedFontDownloadsAndIsConfirmed() {
        var chosen: String? = null
        val vm = FontViewModel()
        compose.setContent {
            FontListDialog(true, "", onDismiss = {}, onConfirm = { chosen = it }, mViewmodel = vm)
        }
        // B appearing means the whole list has loaded.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("B").fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithText("A").performClick()
        // confirm is taken once the download has finished; index 0 is a font like any other
        compose.waitUntil(10_000) {
            // Clicked again on every poll, because confirm takes effect only after the download
            // finishes.
            compose.onNodeWithText("确定").performClick()
            chosen != null
        }
        assertEquals("A.ttf", chosen)
        assertArrayEquals(fontA, File(fontPath + "A.ttf").readBytes())
    }
}
