package com.example.deli.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.navigation.Navigation
import com.example.deli.R
import com.example.deli.waitFor
import com.example.deli.view.MainActivity
import com.example.deli.view.printdesign.PrintDesignFragment
import java.io.File
import labelserver.LabelServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Share and import (designer options "分享", Home's clipboard share code) through the label server
 * stand-in: the WeChat app can't be had here, so the share ends at its "not installed" check.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
class ShareFileServerTest {
    @get:Rule val tmp = TemporaryFolder()
    private lateinit var server: LabelServer
    private lateinit var root: File

    init {
        // the server must be known before the activity starts (Home's cloud list asks it)
        root = File(System.getProperty("java.io.tmpdir"), "share-test-${System.nanoTime()}").apply { mkdirs() }
        server = LabelServer.start(0, root)
        SERVER_URL = "http://127.0.0.1:${server.port()}"
    }

    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @After fun stopServer() {
        SERVER_URL = ""
        server.stop()
        root.deleteRecursively()
    }

    private fun design() = rule.activity.supportFragmentManager.findFragmentById(R.id.fm_view)!!.childFragmentManager
        .fragments.filterIsInstance<PrintDesignFragment>().singleOrNull()

    @Test fun sharedLabelIsUploadedThenImportedFromTheClipboardIntoTheDesigner() {
        rule.activity.findViewById<View>(R.id.c_build_lable)!!.performClick()
        rule.waitForIdle()
        rule.activity.jumpNewtemplateToDesign("标签1", 0, 0, 50f, 30f, 1, 10, 0, true)
        rule.waitForIdle()
        rule.onAllNodes(hasClickAction() and hasAnySibling(hasText("文字")))[0].performClick()
        rule.waitForIdle()
        assertEquals(1, design()!!.printDesignViewModel.viewList.size)

        // options (the second of the two top-right icons) -> 分享: saved, uploaded, handed to WeChat
        rule.onAllNodesWithContentDescription("右侧图像")[1].performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<TextView>(R.id.option_share)!!.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("请先安装微信应用", ShadowToast.getTextOfLatestToast())
        val shared = File(root, "file").listFiles()!!.single()
        assertTrue(shared.name.matches(Regex("nmark_\\d+\\.blx")))
        assertEquals(File(G_LocalFilePath, "标签1.blx").readBytes().toList(), shared.readBytes().toList())

        // the share code on the clipboard, back on Home: confirm downloads it and opens it
        val clipboard = rule.activity.getSystemService(ClipboardManager::class.java)!!
        clipboard.setPrimaryClip(ClipData.newPlainText("", Base64Util.encodeFileName(shared.name)))
        Navigation.findNavController(rule.activity, R.id.fm_view).popBackStack(R.id.main, false)
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitFor { design()?.printDesignViewModel?.title?.value == shared.name.removeSuffix(".blx") }
        assertEquals(File(G_LocalFilePath, shared.name).path, design()!!.requireArguments().getString("filePath"))
        waitFor { rule.waitForIdle(); design()!!.printDesignViewModel.viewList.size == 1 }
        assertEquals(shared.readBytes().toList(), File(G_LocalFilePath, shared.name).readBytes().toList())
        assertEquals("", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // a missing file is a failed upload (the share then says so), not an exception
        assertFalse(FileDownloader.uploadFile(File(tmp.root, "gone.blx").path, "nmark_2.blx"))
    }
}
