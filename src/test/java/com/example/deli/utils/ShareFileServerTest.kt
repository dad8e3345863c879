package com.example.deli.utils

import java.io.File
import labelserver.LabelServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShareFileServerTest {
    @get:Rule val tmp = TemporaryFolder()
    private lateinit var server: LabelServer

    @Before fun startServer() {
        server = LabelServer.start(0, tmp.newFolder("server"))
        SERVER_URL = "http://127.0.0.1:${server.port()}"
    }

    @After fun stopServer() {
        SERVER_URL = ""
        server.stop()
    }

    @Test fun uploadedLabelComesBackByItsName() {
        val label = tmp.newFile("label.blx").apply { writeBytes(ByteArray(3000) { (it * 7).toByte() }) }
        assertTrue(FileDownloader.uploadFile(label.path, "nmark_1.blx"))

        val back = File(tmp.root, "local/nmark_1.blx")
        assertTrue(HttpUtil.downloadFile("nmark_1.blx", back.path))
        assertArrayEquals(label.readBytes(), back.readBytes())

        // a missing file is a failed upload (the share then says so), not an exception
        assertFalse(FileDownloader.uploadFile(File(tmp.root, "gone.blx").path, "nmark_2.blx"))
    }
}
