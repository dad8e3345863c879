/*
 * Starts MainActivity, switches to the My tab, and waits for the version number to show as "1.0".
 * The update test builds a real apk with aapt, serves it from a LabelServer and clicks update
 * twice: version code 2 must open the install dialog and then an installer intent, and version
 * code 1 must show the up-to-date toast. The files test writes two labels into U_LocalFilePath,
 * opens My files, and checks that tapping a row navigates to the file screen with that file's name
 * and folder.
 */
package com.example.deli.view.my

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.example.deli.R
import com.example.deli.saveTestLabel
import com.example.deli.waitFor
import com.example.deli.utils.SERVER_URL
import com.example.deli.utils.U_LocalFilePath
import com.example.deli.view.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.File
import labelserver.LabelServer
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The My tab from the app's start: version, update against the label server stand-in, my files. */
@RunWith(RobolectricTestRunner::class)
class MyTabTest {
    @get:Rule val tmp = TemporaryFolder()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var activity: MainActivity

    private fun openMy() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_my
        waitFor("My") { activity.findViewById<TextView>(R.id.version_number)?.text == "1.0" }
    }

    /** The server's package: an aapt-built apk of this app with the given version. */
    private fun serve(root: File, code: Int) {
        // The smallest manifest aapt accepts, carrying only the app's package name.
        val manifest = File(tmp.root, "AndroidManifest.xml").apply {
            writeText("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"com.example.deli\"/>")
        }
        File(root, "app").mkdirs()
        // Needs aapt on the PATH and framework-res.apk at this path. -f overwrites the apk, so a
        // second call replaces the served version.
        val aapt = ProcessBuilder("aapt", "package", "-f", "-M", manifest.path, "-I", "/usr/share/android-framework-res/framework-res.apk",
            "-F", File(root, "app/deli.apk").path, "--version-code", "$code", "--version-name", "1.$code").inheritIO().start()
        // A nonzero exit code means no apk was written.
        assertEquals(0, aapt.waitFor())
    }

    @Test
    fun updateInstallsANewerPackageAndSaysWhenUpToDate() {
        val root = tmp.newFolder("server")
        serve(root, 2)
        val server = LabelServer.start(0, root)
        SERVER_URL = "http://127.0.0.1:${server.port()}"
        try {
            openMy()
            // Drains the activities started at launch, so the next started activity checked is the
            // installer.
            while (shadowOf(app).nextStartedActivity != null) Unit // the start's permission request
            activity.findViewById<View>(R.id.updata_version).performClick()
            waitFor("the new version") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitFor("the installer") { shadowOf(app).peekNextStartedActivity() != null }
            val install = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, install.action)
            assertEquals("application/vnd.android.package-archive", install.type)
            // The apk is handed over through the app's FileProvider, not as a file path.
            assertEquals("content://com.example.deli.fileprovider/update/deli.apk", install.data.toString())

            serve(root, 1)
            activity.findViewById<View>(R.id.updata_version).performClick()
            waitFor("up to date") { ShadowToast.getTextOfLatestToast() == "当前已是最新版本" }
        } finally {
            SERVER_URL = ""
            server.stop()
        }
    }

    @Test
    fun myFilesListsCopiedLabelsAndOpensOne() {
        saveTestLabel(File(U_LocalFilePath, "One.blx"))
        saveTestLabel(File(U_LocalFilePath, "Two.blx"))
        openMy()
        (activity.findViewById<View>(R.id.tv_myfiles).parent as View).performClick()
        val list = { activity.findViewById<RecyclerView>(R.id.model_rcv) }
        waitFor("two files") { list()?.childCount == 2 }
        // Rows show names without the .blx extension. single fails unless exactly one row is named
        // Two.
        val row = (0 until 2).map { list().getChildAt(it) }.single { it.findViewById<TextView>(R.id.name).text == "Two" }
        row.performClick()

        val nav = Navigation.findNavController(activity, R.id.fm_view)
        waitFor("the file screen") { nav.currentDestination?.id == R.id.mainFile }
        val args = nav.currentBackStackEntry!!.arguments!!
        assertEquals("Two.blx", args.getString("file_name"))
        // file_path is the folder and file_name carries the extension.
        assertEquals(U_LocalFilePath, args.getString("file_path"))
    }
}
