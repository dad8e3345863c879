package com.example.deli

import android.bluetooth.BluetoothAdapter
import android.content.ClipData
import android.content.ClipboardManager
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.LocationManager
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.drawToBitmap
import com.example.deli.view.MainActivity
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/**
 * The README's start command, not part of the test run (the pom leaves it out):
 * `mvn -B test -Dtest=AppStart [-Dapp.steps="新建标签;创建"]` starts MainActivity on its Robolectric host,
 * taps each step's text in turn (a view or Compose node showing it or described by it, or its clickable parent;
 * "TEXT@N" the Nth such Compose node; "#ID" taps the first view with that id; "wait:MS" lets time pass; "TEXT=VALUE" types VALUE
 * into the field showing TEXT or its hint),
 * prints the texts on screen after each step and writes the windows (dialogs over the activity)
 * to target/app-start.png. `-Dapp.storage=DIR` copies DIR's files into the device's external
 * storage first (e.g. DIR/BarLabel/BarCodeLabel/Label/Local/a.blx, a saved label).
 * `-Dapp.bluetooth=NAME` makes a bonded Bluetooth printer of that name known to Robolectric's
 * Bluetooth shadow, with the app's permissions granted and location on. `-Dapp.clipboard=TEXT` puts
 * TEXT on the clipboard first (a share code copied from a chat).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
class AppStart {
    @Test
    fun start() {
        System.getProperty("app.storage")?.let { File(it).copyRecursively(Environment.getExternalStorageDirectory(), true) }
        System.getProperty("app.bluetooth")?.let { bluetoothPrinter(it) }
        System.getProperty("app.clipboard")?.let { RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("", it)) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(500)
        show("start")
        System.getProperty("app.steps").orEmpty().split(';').filter { it.isNotBlank() }.forEach { step ->
            if (step.startsWith("wait:")) idle(step.substringAfter(':').toLong())
            else if ('=' in step) check(type(step.substringBefore('=').trim(), step.substringAfter('='))) { "no field shows \"$step\"" }
            else check(tap(step.trim())) { "nothing on screen shows \"$step\"" }
            idle(500)
            show(step)
        }
        val png = File("target/app-start.png")
        val screen = activity.window.decorView.drawToBitmap()
        windows().filter { it !== activity.window.decorView && it.width > 0 && it.height > 0 }.forEach {
            Canvas(screen).drawBitmap(it.drawToBitmap(), (screen.width - it.width) / 2f, (screen.height - it.height) / 2f, null)
        }
        png.outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${png.absolutePath}")
    }

    private fun bluetoothPrinter(name: String) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        val device = adapter.getRemoteDevice("00:11:22:AA:BB:CC")
        shadowOf(device).setName(name)
        shadowOf(adapter).setBondedDevices(setOf(device))
    }

    /** The windows on screen, the activity's first and the topmost (dialogs, menus) last. */
    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        return ReflectionHelpers.getField<List<View>>(global, "mViews").filter { it.isShown }
    }

    /** Lets the time pass on the main looper and for the app's background work (network, files). */
    private fun idle(ms: Long) {
        repeat((ms / 50).toInt()) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    private var toasts = 0

    private fun show(step: String) {
        println("== screen after: $step")
        if (ShadowToast.shownToastCount() > toasts) println("  (toast: ${ShadowToast.getTextOfLatestToast()})")
        toasts = ShadowToast.shownToastCount()
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .forEach { println("  (started: ${it.action ?: it.component?.className} ${it.type ?: ""} ${it.data ?: ""})") }
        windows().forEachIndexed { i, window ->
            if (i > 0) println("  --- window above ---")
            views(window).forEach { v ->
                if (v is TextView && v.isShown && v.text.isNotBlank()) println("  ${v.text}")
                nodes(v).mapNotNull { it.config.getOrNull(SemanticsProperties.Text) ?: it.config.getOrNull(SemanticsProperties.EditableText)?.let(::listOf) }
                    .forEach { println("  ${it.joinToString()}") }
            }
        }
    }

    private fun type(label: String, value: String): Boolean {
        for (v in windows().reversed().flatMap { views(it) }) {
            if (v is EditText && v.isShown && (v.text.toString() == label || v.hint?.toString() == label)) {
                v.setText(value)
                return true
            }
            for (node in nodes(v)) {
                if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } != true) continue
                var target: SemanticsNode? = node
                while (target != null && target.config.getOrNull(SemanticsActions.SetText) == null) target = target.parent
                target?.config?.get(SemanticsActions.SetText)?.action?.invoke(AnnotatedString(value)) ?: continue
                return true
            }
        }
        return false
    }

    private fun tap(step: String): Boolean {
        // "TEXT@N": the Nth Compose element showing or described by TEXT (icons may share a description)
        val text = step.substringBefore('@')
        var skip = step.substringAfter('@', "1").toInt() - 1
        for (v in windows().reversed().flatMap { views(it) }) {
            if (v.isShown && text.startsWith("#") && v.id ushr 24 == 0x7f && v.resources.getResourceEntryName(v.id) == text.substring(1)) {
                return v.performClick()
            }
            if (v is TextView && v.isShown && v.text.toString() == text) {
                // a row of a list (menus, spinners): the list takes the click
                var row: View = v
                while (row.parent is View && row.parent !is AdapterView<*>) row = row.parent as View
                (row.parent as? AdapterView<*>)?.let { list ->
                    val at = list.getPositionForView(row)
                    return list.performItemClick(row, at, list.getItemIdAtPosition(at))
                }
                var target: View? = v
                while (target != null && !target.isClickable) target = target.parent as? View
                return (target ?: v).performClick()
            }
            for (node in nodes(v)) {
                if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } != true &&
                    node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) != true || skip-- > 0) continue
                // the element, a clickable parent, or a clickable sibling (an icon above its label)
                var target: SemanticsNode? = node
                while (target != null && target.config.getOrNull(SemanticsActions.OnClick) == null) {
                    target = target.parent?.children?.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
                        ?: target.parent
                }
                target?.config?.get(SemanticsActions.OnClick)?.action?.invoke() ?: continue
                return true
            }
        }
        return false
    }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    @OptIn(ExperimentalComposeUiApi::class)
    private fun nodes(v: View): List<SemanticsNode> {
        // a dialog's Compose content may wait for its layout (lazy lists compose their rows there)
        val root = (v as? ViewRootForTest)?.also { it.measureAndLayoutForTest() }?.semanticsOwner?.unmergedRootSemanticsNode ?: return emptyList()
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        return all(root)
    }
}
