package com.example.deli.view.printdesign

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.navigation.Navigation
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.platform.ComposeView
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
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import com.example.deli.R
import com.example.deli.utils.G_LocalFilePath
import com.example.deli.utils.SERVER_URL
import com.example.deli.view.MainActivity
import com.example.deli.view.MainViewModel
import com.example.deli.view.newtemplate.PaperSizeDialogFragment
import com.example.deli.view.printdesign.bean.BarCodeComponentProperBean
import com.example.deli.view.printdesign.bean.BaseComponentProperBean
import com.example.deli.view.printdesign.bean.ImageComponentProperBean
import com.example.deli.view.printdesign.bean.PageComponentProperBean
import com.example.deli.view.printdesign.bean.QrCodeComponentProperBean
import com.example.deli.view.printdesign.bean.ShapComponentProperBean
import com.example.deli.view.printdesign.bean.TextComponentProperBean
import com.example.deli.view.printdesign.bean.ViewType
import com.example.deli.view.printdesign.component.OffsetCall
import com.example.deli.view.printdesign.intent.PrintDesignIntent
import androidx.lifecycle.ViewModelProvider
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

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
        val vm = designer().printDesignViewModel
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

    /**
     * A new 50 x 30 mm label of 2 columns with one element of each kind, saved with the bottom 保存,
     * opened again as Home opens it: the same elements, contents, places, sizes and page; then the
     * options popup's size makes it 60 mm wide and the canvas takes the new proportions.
     */
    @Test
    fun savedLabelOpensAgainAndTakesANewPaperSize() {
        rule.activity.findViewById<View>(R.id.c_build_lable).performClick()
        rule.waitForIdle()
        rule.activity.jumpNewtemplateToDesign("往返", 0, 0, 50f, 30f, 2, 5, 0, true)
        rule.waitForIdle()
        val vm = designer().printDesignViewModel
        val mainViewModel = ViewModelProvider(rule.activity)[MainViewModel::class.java]
        fun settings(p: PageComponentProperBean) = p.run { listOf(width, height, dpm, speed, density, iCutterMode, gapSize, offset, iSensor, lineNumber, lineDistance, printNumber) }
        val saved = settings(mainViewModel.pageBean!!)
        listOf(0, 1, 2, 3, 5, 4).forEach { vm.sendIntent(PrintDesignIntent.AddView(it)); rule.waitForIdle() }
        val beans = vm.viewList.map { it.baseComponentProperBean }
        beans.forEachIndexed { i, b -> b.x = 2f + i; b.y = 1f + 2 * i; b.width = 8f + i; b.height = 4f + i }
        listOf("纯牛奶", "1234567890123", "qr-content").forEachIndexed { i, text -> beans[i].dependList[0].ObjContent = text }
        (beans[1] as BarCodeComponentProperBean).barcodeMazhi = "ITF_14"
        (beans[4] as ShapComponentProperBean).apply { filling = true; type = 1 }
        // 2 x 2 mm at the preview's 8 dots a millimetre: the picture is drawn unscaled (the default
        // graphics scale no pixels)
        (beans[5] as ImageComponentProperBean).apply { width = 2f; height = 2f; bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888) }
        rule.onNodeWithText("保存").performClick()
        val file = File(G_LocalFilePath, "往返.blx")
        waitFor { file.length() > 0 }

        rule.runOnUiThread {
            Navigation.findNavController(rule.activity, R.id.fm_view).popBackStack(R.id.main, false)
            rule.activity.jumpMainToDesign(file.path)
        }
        rule.waitForIdle()
        val again = designer().printDesignViewModel
        waitFor { again.viewList.size == 6 }
        val loaded = again.viewList.map { it.baseComponentProperBean }
        assertEquals(beans.map { it::class }, loaded.map { it::class })
        // a text's height follows its font: the view measures it again
        fun geometry(b: BaseComponentProperBean) = listOf(b.x, b.y, b.width, if (b is TextComponentProperBean) 0f else b.height)
        assertEquals(beans.map(::geometry), loaded.map(::geometry))
        assertEquals("纯牛奶", (loaded[0] as TextComponentProperBean).text)
        assertEquals(listOf("1234567890123", "ITF_14"), (loaded[1] as BarCodeComponentProperBean).run { listOf(text, barcodeMazhi) })
        assertEquals("qr-content", (loaded[2] as QrCodeComponentProperBean).codeString)
        assertEquals(listOf(true, 1), (loaded[4] as ShapComponentProperBean).run { listOf(filling, type) })
        assertEquals(listOf((beans[5] as ImageComponentProperBean).objName, 16), (loaded[5] as ImageComponentProperBean).run { listOf(objName, bitmap!!.width) })
        assertEquals(saved, settings(mainViewModel.pageBean!!))
        assertEquals(listOf(50f, 30f, 2, 5, 1), mainViewModel.pageBean!!.run { listOf(width, height, lineNumber, lineDistance, printNumber) })
        rule.onNodeWithText("50.0mm x 30.0mm 2列").assertExists()

        // options popup → size → 60 mm wide
        rule.onAllNodesWithContentDescription("右侧图像")[1].performClick()
        rule.waitForIdle()
        val windows = ReflectionHelpers.getField<List<View>>(Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null), "mViews")
        windows.last().findViewById<View>(R.id.option_size).performClick()
        rule.waitForIdle()
        val dialog = designer().childFragmentManager.findFragmentByTag("PaperSizeDialogFragment") as PaperSizeDialogFragment
        fun edits(v: View): List<EditText> = if (v is EditText) listOf(v)
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { edits(g.getChildAt(it)) } }.orEmpty()
        edits(dialog.requireView()).single { it.text.toString() == "50" }.setText("60")
        dialog.requireView().findViewById<View>(R.id.build).performClick()
        rule.waitForIdle()
        rule.onNodeWithText("60.0mm x 30.0mm 2列").assertExists()
        val box = again.boxRect.value
        assertEquals(2f, box.width / box.height, 0.05f)

        // the scale dialog's minus stops at the slider's lower end, 2
        rule.onAllNodesWithContentDescription("右侧图像")[0].performClick()
        rule.waitForIdle()
        val minus = rule.onAllNodes(hasContentDescription("") and hasClickAction() and
            hasAnySibling(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)))[0]
        repeat(15) { minus.performClick(); rule.waitForIdle() }
        assertEquals(2f, mainViewModel.pageBean!!.scale)
        rule.onNodeWithText("60.0mm x 30.0mm 2列").assertExists()
    }

    /**
     * A reopened label's barcode is first composed before the canvas has its scale (zoom 1), where
     * its text measures wider than its saved width: it keeps that width; longer text widens it.
     */
    @Test
    fun barcodeKeepsItsSavedWidthUntilItsTextGrows() {
        val bean = BarCodeComponentProperBean("69012345", 10f, 9f, 0f, 0f, ViewType.TextBarCode, false, 1f, 1f)
        val edits = mutableIntStateOf(0)
        rule.runOnUiThread {
            rule.activity.addContentView(ComposeView(rule.activity).apply {
                setContent { edits.intValue; BarCodeRedBox(false, bean, {}, OffsetCall()) }
            }, ViewGroup.LayoutParams(-1, -1))
        }
        rule.waitForIdle()
        edits.intValue++  // the canvas composes it again, as when the designer's state changes
        rule.waitForIdle()
        assertEquals(9f, bean.width)
        bean.text = "6901234567890"
        edits.intValue++
        rule.waitForIdle()
        assertTrue("widened: ${bean.width}", bean.width > 9f)
    }

    // the save and the load run on background threads that hand back to the main looper
    private fun waitFor(ok: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!ok()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            rule.waitForIdle()
        }
    }

    private fun designer() = rule.activity.supportFragmentManager.findFragmentById(R.id.fm_view)!!.childFragmentManager
        .fragments.filterIsInstance<PrintDesignFragment>().single()

    // the add pager's cells in pagerIcon1's order, each an icon above its name
    private fun addIcon(name: String) {
        val index = listOf("文字", "条码", "二维码", "图形", "图片", "线条", "素材").indexOf(name)
        rule.onAllNodes(hasClickAction() and hasAnySibling(hasText(name)))[index].performClick()
    }
}
