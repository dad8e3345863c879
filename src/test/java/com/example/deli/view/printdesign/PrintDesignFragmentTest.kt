package com.example.deli.view.printdesign

import android.view.View
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.swipe
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import com.example.deli.R
import com.example.deli.utils.SERVER_URL
import com.example.deli.view.MainActivity
import com.example.deli.view.printdesign.bean.BarCodeComponentProperBean
import com.example.deli.view.printdesign.bean.TextComponentProperBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The label designer as the app opens it (Home's build tile, then the new template's build: the design
 * fragment on its PrintDesignViewModel): add a text from the add pager and edit it in its panel (which
 * switches to the serial-number mode in place), add
 * a barcode, move and resize it, delete it with its red box's delete icon and undo that.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
class PrintDesignFragmentTest {
    init {
        SERVER_URL = "http://127.0.0.1:9"  // Home's cloud list asks the label server; nothing listens here
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun addEditMoveResizeDeleteUndo() {
        rule.activity.findViewById<View>(R.id.c_build_lable).performClick()
        rule.waitForIdle()
        rule.activity.jumpNewtemplateToDesign("标签1", 0, 0, 50f, 30f, 1, 10, 0, true)
        rule.waitForIdle()
        val vm = rule.activity.supportFragmentManager.findFragmentById(R.id.fm_view)!!.childFragmentManager
            .fragments.filterIsInstance<PrintDesignFragment>().single().printDesignViewModel
        // add a text and edit it in its panel's content row
        addIcon("文字")
        rule.waitForIdle()
        val text = vm.viewList.single().baseComponentProperBean as TextComponentProperBean
        assertEquals(0, vm.selectIndex.intValue)
        rule.onNode(hasText("双击输入内容") and hasClickAction(), useUnmergedTree = true).performClick()
        rule.onNode(hasSetTextAction()).performTextReplacement("纯牛奶")
        rule.onNodeWithText("确定").performClick()
        rule.waitForIdle()
        assertEquals("纯牛奶", text.text)
        assertEquals("纯牛奶", text.dependList[0].ObjContent)
        // the panel changes in place: its serial-number mode shows the serial fields
        rule.onNodeWithText("序列号").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("起始值").assertExists()

        // leave its panel with 组件 and add a barcode from the add pager
        rule.onNodeWithText("组件").performClick()
        addIcon("条码")
        rule.waitForIdle()
        val barcode = vm.viewList[1].baseComponentProperBean as BarCodeComponentProperBean
        assertEquals(2, vm.viewList.size)
        assertEquals(1, vm.selectIndex.intValue)

        // drag the barcode, then drag its corner handle
        rule.onNodeWithContentDescription("bit", useUnmergedTree = true).performTouchInput { down(center); repeat(10) { moveBy(Offset(4f, 25f)) }; up() }
        rule.waitForIdle()
        assertTrue("moved: ${barcode.x}, ${barcode.y}", barcode.x > 0f && barcode.y > 10f)
        val width = barcode.width
        rule.onAllNodesWithContentDescription("close", useUnmergedTree = true)[1].performTouchInput { swipe(center, center + Offset(100f, 0f)) }
        rule.waitForIdle()
        assertTrue("resized: $width -> ${barcode.width}", barcode.width > width)

        // the red box's delete icon deletes it, undo brings it back
        rule.onAllNodesWithContentDescription("close", useUnmergedTree = true)[0].performClick()
        rule.waitForIdle()
        assertEquals(listOf(text), vm.viewList.map { it.baseComponentProperBean })
        rule.onNodeWithContentDescription("撤销").performClick()
        rule.waitForIdle()
        assertEquals(2, vm.viewList.size)
        assertSame(barcode, vm.viewList[1].baseComponentProperBean)
    }

    // the add pager's cells in pagerIcon1's order, each an icon above its name
    private fun addIcon(name: String) {
        val index = listOf("文字", "条码", "二维码", "图形", "图片", "线条", "素材").indexOf(name)
        rule.onAllNodes(hasClickAction() and hasAnySibling(hasText(name)))[index].performClick()
    }
}
