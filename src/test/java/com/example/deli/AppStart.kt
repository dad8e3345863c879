package com.example.deli

import android.bluetooth.BluetoothAdapter
import android.content.ClipData
import android.content.ClipboardManager
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.Rect
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.location.LocationManager
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.drawToBitmap
import com.example.deli.pc.FramedSurfaceViewShadow
import com.example.deli.view.MainActivity
import com.velnetec.manager.BluetoothManager
import java.io.File
import java.io.InputStream
import java.net.Socket
import java.time.Duration
import kotlin.math.abs
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSurfaceView
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import tsplprinter.TsplPrinter

/**
 * The README's start command, not part of the test run (the pom leaves it out):
 * `mvn -B test -Dtest=AppStart [-Dapp.steps="新建标签;创建"]` starts MainActivity on its Robolectric host,
 * taps each step's text in turn (a view or Compose node showing it or described so, or its
 * clickable parent; "TEXT@N" the N-th of them; "TEXT>N" the N-th clickable element after the last
 * TEXT (before it if N < 0: an icon with no word of its own); "#ID" taps the first view with that id;
 * "long:TEXT" long-presses; "key:BACK" presses a key; "wait:MS" lets time pass; "TEXT=VALUE" or
 * "#ID=VALUE" types VALUE into the field showing TEXT or its hint, or holding TEXT;
 * "touch:TEXT" is a finger tap on a Compose element that handles its own gestures, "touch:X,Y" one on
 * the topmost window at pixel X,Y; a list scrolled aside shows what it hides),
 * prints the texts on screen after each step and writes the windows (dialogs over the activity)
 * to target/app-start.png. `-Dapp.storage=DIR` copies DIR's files into the device's external
 * storage first (e.g. DIR/BarLabel/BarCodeLabel/Label/Local/a.blx, a saved label).
 * `-Dapp.bluetooth=NAME` makes a bonded Bluetooth printer of that name known to Robolectric's
 * Bluetooth shadow, with the app's permissions granted and location on; what the app writes to it
 * goes to a TSPL printer stand-in (labels in target/tspl-bluetooth). `-Dapp.usb=NAME` attaches a
 * USB printer of that name (printer class, bulk OUT endpoint) to Robolectric's USB shadow, its
 * permission granted; what the app sends it goes to a TSPL printer stand-in (labels in target/tspl-usb).
 * As a device does, it gives a SurfaceView its surface once laid out and shows what is drawn on it.
 * `-Dapp.clipboard=TEXT` puts TEXT on the clipboard first (a share code copied from a chat).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-xhdpi", shadows = [FramedSurfaceViewShadow::class])
class AppStart {
    @Test
    fun start() {
        System.getProperty("app.storage")?.let { File(it).copyRecursively(Environment.getExternalStorageDirectory(), true) }
        System.getProperty("app.bluetooth")?.let { bluetoothPrinter(it) }
        System.getProperty("app.usb")?.let { usbPrinter(it) }
        System.getProperty("app.clipboard")?.let { RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("", it)) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(500)
        show("start")
        System.getProperty("app.steps").orEmpty().split(';').filter { it.isNotBlank() }.forEach { step ->
            if (step.startsWith("wait:")) idle(step.substringAfter(':').toLong())
            else if (step.startsWith("touch:") && Regex("[\\d.]+,[\\d.]+").matches(step.substringAfter(':'))) touch(step.substringAfter(':').split(',').map { it.trim().toFloat() })
            else if (step.startsWith("touch:")) check(touch(step.substringAfter(':'))) { "nothing on screen shows \"$step\"" }
            else if (step.startsWith("key:")) key(KeyEvent.keyCodeFromString("KEYCODE_" + step.substringAfter(':')))
            else if (step.startsWith("long:")) check(tap(step.substringAfter(':').trim(), SemanticsActions.OnLongClick)) { "nothing on screen shows \"$step\"" }
            else if ('>' in step) check(tapAfter(step.substringBefore('>'), step.substringAfter('>').toInt())) { "nothing on screen shows \"$step\"" }
            else if ('=' in step) check(type(step.substringBefore('=').trim(), step.substringAfter('='))) { "no field shows \"$step\"" }
            else check(tap(step.trim()) || scrolled() && tap(step.trim())) { "nothing on screen shows \"$step\"" }
            idle(500)
            show(step)
        }
        val png = File("target/app-start.png")
        // a first draw starts the images that load once they know their drawn size (Coil)
        windows().forEach { it.drawToBitmap() }
        idle(500)
        val screen = activity.window.decorView.drawToBitmap()
        windows().filter { it !== activity.window.decorView && it.width > 0 && it.height > 0 }.forEach {
            Canvas(screen).drawBitmap(it.drawToBitmap(), (screen.width - it.width) / 2f, (screen.height - it.height) / 2f, null)
        }
        surfaces.forEach { v ->
            val at = IntArray(2).also { v.getLocationInWindow(it) }
            Shadow.extract<FramedSurfaceViewShadow>(v).frame?.let { Canvas(screen).drawBitmap(it, at[0].toFloat(), at[1].toFloat(), null) }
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
        // the bytes of the app's Bluetooth socket, once it is connected, go on to the printer stand-in
        val printer = TsplPrinter(0, File("target/tspl-bluetooth"), 8)
        Thread {
            while (BluetoothManager.getInstance(app).socket == null) Thread.sleep(50)
            Socket("127.0.0.1", printer.port).use { shadowOf(BluetoothManager.getInstance(app).socket).outputStreamSink.copyTo(it.getOutputStream()) }
        }.apply { isDaemon = true }.start()
    }

    private fun usbPrinter(name: String) {
        val printerInterface = UsbInterface(0, 0, name, 7, 1, 2)
        printerInterface.setEndpoints(arrayOf(UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)))
        val configuration = UsbConfiguration(1, name, 0, 0).apply { setInterfaces(arrayOf(printerInterface)) }
        val device = UsbDevice.Builder(name, 0x1234, 0x5678, 0, 0, 0, "TSPL", name, "1.0", arrayOf(configuration), null,
            false, false, false, false, false).build(IUsbSerialReader.Default())
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(device, true)
        // each bulk transfer on the app's connection (a new pipe at each claim) goes on to the printer stand-in
        val printer = TsplPrinter(0, File("target/tspl-usb"), 8)
        Thread {
            try { Socket("127.0.0.1", printer.port).use { out ->
                var pipe: InputStream? = null
                while (true) {
                    val now = com.velnetec.manager.UsbManager.deviceUsbUtil?.usbDeviceConnection?.let { ReflectionHelpers.getField<InputStream?>(shadowOf(it), "outgoingDataPipedInputStream") }
                    pipe?.let { while (it.available() > 0) out.getOutputStream().write(it.readNBytes(it.available())) }
                    // a writer waiting for room wakes up (a pipe wakes it only from a read that waits)
                    pipe?.let { synchronized(it) { (it as Object).notifyAll() } }
                    if (now !== pipe) pipe = now else Thread.sleep(5)
                }
            } } catch (e: Throwable) { e.printStackTrace() }
        }.apply { isDaemon = true }.start()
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
            surfaces()
        }
    }

    private val surfaces = mutableSetOf<SurfaceView>()

    /** The device's part: a laid-out SurfaceView gets its surface, a detached one loses it. */
    private fun surfaces() {
        val shown = windows().flatMap { views(it) }.filterIsInstance<SurfaceView>().filter { it.width > 0 && it.height > 0 }
        fun callbacks(v: SurfaceView) = (v.holder as ShadowSurfaceView.FakeSurfaceHolder).callbacks.toList()
        surfaces.filter { it !in shown }.forEach { v -> surfaces.remove(v); callbacks(v).forEach { it.surfaceDestroyed(v.holder) } }
        shown.filter { surfaces.add(it) }.forEach { v ->
            callbacks(v).forEach { it.surfaceCreated(v.holder); it.surfaceChanged(v.holder, PixelFormat.TRANSLUCENT, v.width, v.height) }
        }
    }

    /** A finger tap on the innermost view of the topmost window at window pixel X,Y. */
    private fun touch(at: List<Float>) {
        val v = views(windows().last()).last { it.isShown && Rect().also { r -> it.getGlobalVisibleRect(r) }.contains(at[0].toInt(), at[1].toInt()) }
        val x = at[0] - IntArray(2).also { v.getLocationInWindow(it) }[0]
        val y = at[1] - IntArray(2).also { v.getLocationInWindow(it) }[1]
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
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

    /** A key pressed and released on the topmost window (its focused view, then the activity). */
    private fun key(code: Int) {
        windows().last().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        windows().last().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
    }

    private fun type(label: String, value: String): Boolean {
        for (v in windows().reversed().flatMap { views(it) }) {
            if (v is EditText && v.isShown && (v.text.toString() == label || v.hint?.toString() == label || label == "#" + id(v))) {
                v.setText(value)
                return true
            }
            for (node in nodes(v)) {
                if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } != true &&
                    node.config.getOrNull(SemanticsProperties.EditableText)?.text != label) continue
                var target: SemanticsNode? = node
                while (target != null && target.config.getOrNull(SemanticsActions.SetText) == null) target = target.parent
                target?.config?.get(SemanticsActions.SetText)?.action?.invoke(AnnotatedString(value)) ?: continue
                return true
            }
        }
        return false
    }

    private fun id(v: View) = if (v.id ushr 24 == 0x7f) v.resources.getResourceEntryName(v.id) else null

    /** Scrolls the lists that scroll sideways (the tool row) a screen on. */
    private fun scrolled(): Boolean {
        windows().flatMap { views(it) }.flatMap { nodes(it) }.filter { it.config.getOrNull(SemanticsProperties.HorizontalScrollAxisRange) != null }
            .forEach { it.config.getOrNull(SemanticsActions.ScrollBy)?.action?.invoke(800f, 0f) }
        idle(500)
        return true
    }

    private fun shows(node: SemanticsNode, text: String) = node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true

    private fun tapAfter(text: String, n: Int): Boolean {
        for (v in windows().reversed().flatMap { views(it) }) {
            val all = nodes(v)
            val at = all.indexOfLast { shows(it, text) }.takeIf { it >= 0 } ?: continue
            val side = if (n > 0) all.drop(at + 1) else all.take(at).reversed()
            val target = side.filter { it.config.getOrNull(SemanticsActions.OnClick) != null }.getOrNull(abs(n) - 1) ?: continue
            return target.config[SemanticsActions.OnClick].action?.invoke() != null
        }
        return false
    }

    /** A finger down and up on the middle of the Compose element showing [text]. */
    private fun touch(text: String): Boolean {
        for (v in windows().reversed().flatMap { views(it) }) {
            val node = nodes(v).firstOrNull { shows(it, text) } ?: continue
            val at = node.boundsInWindow.center
            val down = SystemClock.uptimeMillis()
            v.rootView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at.x, at.y, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            v.rootView.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, at.x, at.y, 0))
            return true
        }
        return false
    }

    private fun tap(step: String, action: SemanticsPropertyKey<AccessibilityAction<() -> Boolean>> = SemanticsActions.OnClick): Boolean {
        // "TEXT@N": the N-th match, counted from the topmost window
        val text = step.substringBeforeLast('@').takeIf { step.substringAfterLast('@').toIntOrNull() != null } ?: step
        var skip = if (text == step) 0 else step.substringAfterLast('@').toInt() - 1
        for (v in windows().reversed().flatMap { views(it) }) {
            if (v.isShown && text.startsWith("#") && id(v) == text.substring(1)) {
                return v.performClick()
            }
            if (v is TextView && v.isShown && v.text.toString() == text && skip-- == 0) {
                // a row of a list (menus, spinners): the list takes the click
                var row: View = v
                while (row.parent is View && row.parent !is AdapterView<*>) row = row.parent as View
                (row.parent as? AdapterView<*>)?.let { list ->
                    val at = list.getPositionForView(row)
                    return list.performItemClick(row, at, list.getItemIdAtPosition(at))
                }
                var target: View? = v
                while (target != null && !target.isClickable) target = target.parent as? View
                return if (action == SemanticsActions.OnClick) (target ?: v).performClick() else (target ?: v).performLongClick()
            }
            for (node in nodes(v)) {
                // a text, or an icon's description
                if (!shows(node, text) || skip-- > 0) continue
                // the element, a clickable parent, or the nearest clickable sibling (an icon above its label)
                var target: SemanticsNode? = node
                while (target != null && target.config.getOrNull(action) == null) {
                    target = target.parent?.takeIf { it.config.getOrNull(action) != null }
                        ?: target.parent?.children?.filter { it.config.getOrNull(action) != null }
                            ?.minByOrNull { (it.boundsInRoot.center - node.boundsInRoot.center).getDistance() }
                        ?: target.parent
                }
                target?.config?.get(action)?.action?.invoke() ?: continue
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
