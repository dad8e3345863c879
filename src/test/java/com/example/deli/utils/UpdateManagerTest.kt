/*
 * Runs the update check against a local label server that holds an apk built with aapt. fetch
 * reads the apk's version, download saves it while reporting progress, and verify checks it
 * against the served md5. The installed version code is set in Robolectric's package manager, so
 * both sides of the comparison are under the test's control.
 */
package com.example.deli.utils

import android.content.Context
import androidx.test.core.app.ApplicationProvider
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
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UpdateManagerTest {
    @get:Rule val tmp = TemporaryFolder()
    private lateinit var server: LabelServer
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before fun startServer() {
        val root = tmp.newFolder("server")
        // the server's package: a real aapt-built apk whose manifest says versionCode 7
        val manifest = tmp.newFile("AndroidManifest.xml").apply {
            writeText("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"com.example.deli\"/>")
        }
        File(root, "app").mkdirs()
        // Needs aapt on the PATH and framework resources at the fixed path; the apk lands at
        // app/deli.apk under the server root with version code 7 and version name 1.7.
        val aapt = ProcessBuilder(
            "aapt", "package", "-f", "-M", manifest.path, "-I", "/usr/share/android-framework-res/framework-res.apk",
            "-F", File(root, "app/deli.apk").path, "--version-code", "7", "--version-name", "1.7"
        ).inheritIO().start()
        assertEquals(0, aapt.waitFor())
        // Port 0 takes any free port; SERVER_URL points the app's network code at it, and
        // stopServer clears it afterwards.
        server = LabelServer.start(0, root)
        SERVER_URL = "http://127.0.0.1:${server.port()}"
    }

    @After fun stopServer() {
        SERVER_URL = ""
        server.stop()
    }

    private fun installedVersion(code: Int) {
        // Sets the versionCode that the package manager reports for the app itself.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).versionCode = code
    }

    @Test fun newerPackageIsFoundDownloadedAndVerified() {
        installedVersion(6)
        val info = UpdateManager.fetch()!!
        assertEquals("1.7", info.versionName)
        assertTrue(info.versionCode > UpdateManager.currentVersionCode(context))

        val progress = mutableListOf<Int>()
        val apk = UpdateManager.download(context, info) { progress.add(it) }!!
        assertEquals(100, progress.last())
        assertTrue(UpdateManager.verify(apk, info.md5))
        // A digest that doesn't match the file fails verification.
        assertFalse(UpdateManager.verify(apk, "0".repeat(32)))

        // installed 8: the server's 7 is no update
        installedVersion(8)
        assertFalse(UpdateManager.fetch()!!.versionCode > UpdateManager.currentVersionCode(context))
    }
}
