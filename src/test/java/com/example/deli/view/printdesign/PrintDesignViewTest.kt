package com.example.deli.view.printdesign

import androidx.activity.ComponentActivity
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.doubleClick
import androidx.compose.ui.test.swipe
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.lifecycle.ViewModelProvider
import com.example.deli.view.MainViewModel
import com.example.deli.view.printdesign.bean.BarCodeComponentProperBean
import com.example.deli.view.printdesign.bean.PageComponentProperBean
import com.example.deli.view.printdesign.bean.TextComponentProperBean
import com.example.deli.view.printdesign.bean.ViewType
import com.example.deli.view.printdesign.vm.PrintDesignViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The label designer as the design fragment shows it (PrintDesignView on its PrintDesignViewModel and
 * the activity's MainViewModel page): add a text and a barcode from the add pager, move and resize the
 * barcode, edit the text by double-tapping it, delete the barcode with its red box's delete icon and
 * undo that.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
class PrintDesignViewTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun addEditMoveResizeDeleteUndo() {
        val provider = ViewModelProvider(rule.activity)
        val main = provider[MainViewModel::class.java]
        main.pageBean = PageComponentProperBean(30f, 50f, 0f, 0f, ViewType.Page, false, 1f, 1f,
            speed = 1, density = 5, iCutterMode = 0, gapSize = 2, offset = 2f, iSensor = 0f, printHeartType = 0)
        val vm = provider[PrintDesignViewModel::class.java]
        rule.setContent {
            PrintDesignView({}, { _, _, _ -> }, { _, _ -> }, {}, {}, {}, mainViewModel = main)
        }
        // add a text, then (after leaving its panel with 组件) a barcode from the add pager
        addIcon("文字")
        rule.waitForIdle()
        rule.onNodeWithText("组件").performClick()
        addIcon("条码")
        rule.waitForIdle()
        val text = vm.viewList[0].baseComponentProperBean as TextComponentProperBean
        val barcode = vm.viewList[1].baseComponentProperBean as BarCodeComponentProperBean
        assertEquals(2, vm.viewList.size)
        assertEquals(1, vm.selectIndex.intValue)

        // drag the new barcode off the text, then drag its corner handle
        rule.onNodeWithContentDescription("bit", useUnmergedTree = true).performTouchInput { down(center); repeat(10) { moveBy(Offset(4f, 25f)) }; up() }
        rule.waitForIdle()
        assertTrue("moved: ${barcode.x}, ${barcode.y}", barcode.x > 0f && barcode.y > 10f)
        val width = barcode.width
        rule.onAllNodesWithContentDescription("close", useUnmergedTree = true)[1].performTouchInput { swipe(center, center + Offset(100f, 0f)) }
        rule.waitForIdle()
        assertTrue("resized: $width -> ${barcode.width}", barcode.width > width)

        // select the text and double-tap it: the input dialog edits its content
        rule.onNodeWithText("双击输入内容", useUnmergedTree = true).performClick()
        rule.mainClock.advanceTimeBy(1000)
        assertEquals(0, vm.selectIndex.intValue)
        rule.onAllNodesWithText("双击输入内容", useUnmergedTree = true)[0].performTouchInput { doubleClick() }
        rule.mainClock.advanceTimeBy(1000)
        rule.onNode(hasSetTextAction()).performTextReplacement("纯牛奶")
        rule.onNodeWithText("确定").performClick()
        rule.waitForIdle()
        assertEquals("纯牛奶", text.text)

        // select the barcode again
        rule.onNodeWithContentDescription("bit", useUnmergedTree = true).performClick()
        rule.mainClock.advanceTimeBy(1000)
        assertEquals(1, vm.selectIndex.intValue)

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
