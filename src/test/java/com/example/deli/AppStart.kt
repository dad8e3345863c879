package com.example.deli

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers

/**
 * The README's start command, not part of the test run (the pom leaves it out):
 * `mvn -B test -Dtest=AppStart [-Dapp.steps="新建标签;创建"]` starts MainActivity on its Robolectric host,
 * taps each step's text in turn (an activity a step starts comes to the front) (a view or Compose node showing it or described by it,
 * or its clickable parent, in the activity's window or a dialog's; "wait:MS" lets time pass; "type:HINT=TEXT" types TEXT into the
 * field showing HINT), prints the texts on screen after each step and writes the window to target/app-start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
class AppStart {
    @Test
    fun start() {
        var activity: Activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(500)
        show("start")
        System.getProperty("app.steps").orEmpty().split(';').filter { it.isNotBlank() }.forEach { step ->
            if (step.startsWith("wait:")) idle(step.substringAfter(':').toLong())
            else if (step.startsWith("type:")) check(type(step.substringAfter(':').substringBefore('='), step.substringAfter('='))) { "no field shows \"$step\"" }
            else check(windows().any { tap(it, step.trim()) }) { "nothing on screen shows \"$step\"" }
            idle(500)
            // an activity the step started comes to the front
            shadowOf(activity).nextStartedActivity?.takeIf { it.component != null }?.let { intent ->
                val started = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
                activity = Robolectric.buildActivity(started, intent).setup().get()
                idle(500)
            }
            show(step)
        }
        val png = File("target/app-start.png")
        png.outputStream().use { activity.window.decorView.drawToBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${png.absolutePath}")
    }

    private fun idle(ms: Long) {
        // background work (files, the printer link) runs in real time: let it run alongside
        val end = System.currentTimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    /** The root views of the windows on screen, the topmost (a dialog's) first. */
    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        return ReflectionHelpers.getField<List<View>>(global, "mViews").filter { it.isShown }.reversed()
    }

    private fun type(hint: String, text: String): Boolean {
        for (node in windows().flatMap { views(it) }.flatMap { nodes(it) }) {
            if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == hint } != true) continue
            var target: SemanticsNode? = node
            while (target != null && target.config.getOrNull(SemanticsActions.SetText) == null) target = target.parent
            target?.config?.get(SemanticsActions.SetText)?.action?.invoke(AnnotatedString(text)) ?: continue
            return true
        }
        return false
    }

    private fun show(step: String) {
        println("== screen after: $step")
        windows().reversed().flatMap { views(it) }.forEach { v ->
            if (v is TextView && v.isShown && v.text.isNotBlank()) println("  ${v.text}")
            nodes(v).forEach { n ->
                n.config.getOrNull(SemanticsProperties.Text)?.let { println("  ${it.joinToString()}") }
                n.config.getOrNull(SemanticsProperties.EditableText)?.takeIf { it.isNotEmpty() }?.let { println("  [$it]") }
            }
        }
    }

    private fun tap(root: View, text: String): Boolean {
        for (v in views(root)) {
            if (v is TextView && v.isShown && v.text.toString() == text) {
                var target: View? = v
                while (target != null && !target.isClickable) target = target.parent as? View
                return (target ?: v).performClick()
            }
            for (node in nodes(v)) {
                if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } != true &&
                    node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) != true) continue
                // the element, a clickable parent, or the nearest clickable sibling (the icon above its label)
                var target: SemanticsNode? = node
                while (target != null && target.config.getOrNull(SemanticsActions.OnClick) == null) {
                    target = target.parent?.children?.filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
                        ?.minByOrNull { (it.boundsInRoot.center - node.boundsInRoot.center).getDistance() }
                        ?: target.parent
                }
                if (target?.config?.get(SemanticsActions.OnClick)?.action?.invoke() == null) touch(root, node)
                return true
            }
        }
        return false
    }

    /** A finger down and up on the middle of a Compose element that handles its own gestures. */
    private fun touch(root: View, node: SemanticsNode) {
        val at = node.boundsInWindow.center
        val down = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at.x, at.y, 0))
        idle(50)
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, at.x, at.y, 0))
    }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun nodes(v: View): List<SemanticsNode> {
        val root = (v as? ViewRootForTest)?.semanticsOwner?.unmergedRootSemanticsNode ?: return emptyList()
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        return all(root)
    }
}
