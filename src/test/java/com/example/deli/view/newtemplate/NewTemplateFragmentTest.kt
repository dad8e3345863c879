/*
 * Walks the new-label flow on a Robolectric MainActivity: Home's build tile opens newTemplate, two
 * wheel pickers set machine and paper type, width and height are typed, and build is pressed. A
 * height of 0 is refused with a toast and no navigation. With 60 x 40 and two added lines the app
 * moves to design, and the activity holds the chosen settings. Each picker is found in the nav
 * host's child fragments, its wheel by walking the dialog's views and its Compose confirm button
 * through the semantics tree, with the main looper idled after each step.
 */
package com.example.deli.view.newtemplate

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.Navigation
import com.example.deli.R
import com.example.deli.utils.SERVER_URL
import com.example.deli.view.MainActivity
import com.example.deli.view.dialog.SelectDialogFragment
import com.github.gzuliyujiang.wheelview.widget.WheelView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NewTemplateFragmentTest {
    /**
     * Init blocks and property initializers run in declaration order, so the server URL is set
     * before the activity below is built and its setup already sees the local address.
     */
    init {
        SERVER_URL = "http://127.0.0.1:9"
    }

    /**
     * Created, started and resumed once per instance, and the runner makes a new instance for each
     * test.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Advances the paused main looper's clock by one second and runs the tasks that fall due in
     * that window, not just those already queued.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Depth-first, each parent before its children.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** Taps the wheel's second entry and confirms the picker. */
    private fun pickSecondEntry(picker: SelectDialogFragment) {
        // The picker's views live in its dialog window, not the activity's, and single() throws
        // unless exactly one wheel is there.
        val root = picker.dialog!!.window!!.decorView
        val wheel = views(root).filterIsInstance<WheelView>().single()
        ((wheel.getChildAt(0) as ViewGroup).getChildAt(1)).performClick()
        idle()
        // Collects a semantics node and all its descendants.
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        // The confirm button is Compose, so each ViewRootForTest in the dialog window is searched
        // through its unmerged semantics tree, and its OnClick action is invoked directly; first()
        // throws if no node shows "确定".
        views(root).filterIsInstance<ViewRootForTest>().flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
            .first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "确定" } == true }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /**
     * Dialogs shown by the fragment in fm_view land in its child manager, and last() takes the
     * newest when more than one is listed.
     */
    private fun picker() = activity.supportFragmentManager.findFragmentById(R.id.fm_view)!!
        .childFragmentManager.fragments.filterIsInstance<SelectDialogFragment>().last()

    @Test
    fun buildsANewLabelWithTheChosenSettings() {
        idle()
        activity.findViewById<View>(R.id.c_build_lable).performClick()
        idle()
        val nav = Navigation.findNavController(activity, R.id.fm_view)
        // The build tile has moved the nav host to newTemplate.
        assertEquals(R.id.newTemplate, nav.currentDestination?.id)

        activity.findViewById<View>(R.id.machine_type).performClick()
        idle()
        // The second entry is index 1, which the final check expects for machineType.
        pickSecondEntry(picker())
        activity.findViewById<View>(R.id.cl_pager).performClick()
        idle()
        pickSecondEntry(picker())
        activity.findViewById<EditText>(R.id.edit_width).setText("60")
        activity.findViewById<EditText>(R.id.edit_height).setText("0")
        activity.findViewById<View>(R.id.build).performClick()
        idle()
        // A height below 1 gets the toast and keeps the screen on newTemplate.
        assertEquals("标签宽度和高度不能<1", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.newTemplate, nav.currentDestination?.id)

        activity.findViewById<EditText>(R.id.edit_height).setText("40")
        // Two add_line taps bring lineNumber to the 3 asserted below, two more than its starting
        // value.
        repeat(2) { activity.findViewById<View>(R.id.add_line).performClick() }
        activity.findViewById<View>(R.id.build).performClick()
        idle()
        assertEquals(R.id.design, nav.currentDestination?.id)
        // design is reached with type 0 among its arguments.
        assertEquals(0, nav.currentBackStackEntry?.arguments?.getInt("type"))
        with(activity) {
            assertEquals(listOf(60f, 40f), listOf(lableWidth, lableHeight))
            assertEquals(listOf(1, 1, 3, 1), listOf(machineType, pagerType, lineNumber, resolution))
            assertEquals(listOf(60f, 40f, 1f), listOf(pageBean?.width, pageBean?.height, pageBean?.iSensor))
        }
    }
}
