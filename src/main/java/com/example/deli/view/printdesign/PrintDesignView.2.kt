/*
 * Runs spoken or typed commands against the print design held by the view model. Input is
 * normalized, English keywords are mapped to Chinese phrases, and the phrase is matched by keyword
 * to one action. An action may edit the selected component, undo or redo, delete, save, print, or
 * add a new text component. The selection helpers all check selectIndex against viewList before
 * touching a bean, and each edit ends by sending a Refresh or RefreshUI intent so the screen
 * redraws. startVoice launches speech recognition; if no recognizer exists it falls back to a
 * dialog that feeds handleVoiceCommand directly.
 */
package com.example.deli.view.printdesign

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent
import android.util.Log
import android.widget.EditText
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.ui.geometry.Rect
import com.example.deli.utils.PixelUtils
import com.example.deli.view.printdesign.bean.BaseComponentProperBean
import com.example.deli.view.printdesign.bean.TextComponentProperBean
import com.example.deli.view.printdesign.bean.ViewBean
import com.example.deli.view.printdesign.bean.ViewType
import com.example.deli.view.printdesign.component.OffsetCall
import com.example.deli.view.printdesign.intent.PrintDesignIntent
import com.example.deli.view.printdesign.vm.PrintDesignViewModel

// Helpers of the print design screen that build the offset callback, act on the
// currently selected component (zoom, rotate, z-order, copy), and parse and run
// spoken or typed commands.
// Members used from the rest of the class and the view model:
// PrintDesignViewModel.sendIntent, selectIndex, viewList, boxRect, scale, undo, redo, deleteSelected;
// OffsetCall.refreshPanelCall, widthChange; ViewBean.baseComponentProperBean;
// BaseComponentProperBean.select, rotate, zoomY, id, deepCopy, mDataSourceManager.
// ===== 语音/文字指令：对当前选中组件执行 =====
private fun PrintDesignViewModel.newViewOffsetCall(): OffsetCall {
    // Builds an OffsetCall whose panel-refresh hook sends RefreshUI through this view model.
    return OffsetCall().also { it.refreshPanelCall = { sendIntent(PrintDesignIntent.RefreshUI()) } }
}
private fun PrintDesignViewModel.deselectAll() {
    // Acts only on a valid selection: it clears the bean's select flag, sets the index to -1 and
    // refreshes. With nothing selected it does nothing and sends no intent.
    val idx = selectIndex.value
    if (idx >= 0 && idx < viewList.size) {
        viewList[idx].baseComponentProperBean.select = false
        selectIndex.value = -1
        sendIntent(PrintDesignIntent.Refresh())
    }
}

/**
 * Returns null for -1 or any stale index beyond viewList, so every caller must handle a missing
 * selection.
 */
private fun PrintDesignViewModel.selectedBean(): BaseComponentProperBean? {
    val idx = selectIndex.value
    return if (idx >= 0 && idx < viewList.size) viewList[idx].baseComponentProperBean else null
}

private fun zoomSelected(context: Context, vm: PrintDesignViewModel, oc: OffsetCall, bigger: Boolean) {
    // Each action helper shows the same "select a component first" toast and returns early when
    // nothing is selected.
    val bean = vm.selectedBean() ?: return run {
        Toast.makeText(context, "请先选中一个组件", Toast.LENGTH_SHORT).show()
    }
    // Text components change font size by 2 and never drop below 1, so shrinking from 2f gives 0f,
    // which is raised to 1f. Other components go through the offset callback instead.
    if (bean is TextComponentProperBean) {
        // 文字：直接调字号
        bean.fontSize = (bean.fontSize + if (bigger) 2f else -2f).coerceAtLeast(1f)
        vm.sendIntent(PrintDesignIntent.RefreshUI())
    } else {
        // Passes 1f when bigger and 2f otherwise, with 0f and the bean's id.
        oc.widthChange.invoke(if (bigger) 1f else 2f, 0f, bean.id)
        vm.sendIntent(PrintDesignIntent.Refresh())
    }
}

private fun rotateSelected(context: Context, vm: PrintDesignViewModel) {
    val bean = vm.selectedBean() ?: return run {
        Toast.makeText(context, "请先选中一个组件", Toast.LENGTH_SHORT).show()
    }
    // Adds 90 each time with no wrap, so four rotations leave 360 rather than 0.
    bean.rotate = bean.rotate + 90
    vm.sendIntent(PrintDesignIntent.Refresh())
}

private fun bringFront(context: Context, vm: PrintDesignViewModel) {
    val bean = vm.selectedBean() ?: return run {
        Toast.makeText(context, "请先选中一个组件", Toast.LENGTH_SHORT).show()
    }
    // Sets zoomY above the list size, so with 3 views it becomes 5f. sendBack resets it to 1f.
    bean.zoomY = vm.viewList.size + 2f
    vm.sendIntent(PrintDesignIntent.Refresh())
}

private fun sendBack(context: Context, vm: PrintDesignViewModel) {
    val bean = vm.selectedBean() ?: return run {
        Toast.makeText(context, "请先选中一个组件", Toast.LENGTH_SHORT).show()
    }
    bean.zoomY = 1f
    vm.sendIntent(PrintDesignIntent.Refresh())
}

private fun copySelected(context: Context, vm: PrintDesignViewModel) {
    val bean = vm.selectedBean() ?: return run {
        Toast.makeText(context, "请先选中一个组件", Toast.LENGTH_SHORT).show()
    }
    val newBean = bean.deepCopy(bean)
    // Replaces the copy's data source manager with a fresh deepCopy of the original's before the
    // copy is added as a new view.
    newBean.mDataSourceManager = bean.mDataSourceManager.deepCopy()
    vm.sendIntent(PrintDesignIntent.AddOneCopyView(newBean))
}

private fun PrintDesignViewModel.handleVoiceCommand(
    context: Context,
    onSave: (Rect, List<ViewBean>) -> Unit,
    onPrint: (Rect, List<ViewBean>, Int) -> Unit,
    oc: OffsetCall,
    raw: String
) {
    val text = raw.trim()
    // Blank or whitespace-only input is ignored silently.
    if (text.isEmpty()) return
    // 去掉所有空格、中文/英文逗号、句号，方便匹配
    val rawCommand = text.replace(" ", "")
        .replace("，", "").replace(",", "").replace("。", "")
    // rawCommand keeps the original case so text after "addtext" survives as typed, while cmd is
    // lowercased only for matching.
    val cmd = rawCommand.lowercase()

    // 英文指令 → 中文
    val mapped = when {
        // Spaces are already stripped, so "addtext pure milk" becomes "加文字 puremilk". Unmatched
        // input keeps the trimmed text with its inner spaces.
        cmd.startsWith("addtext") -> "加文字 " + rawCommand.drop("addtext".length).trim()
        cmd == "bigger" || cmd == "fontbigger" -> "字号加大"
        cmd == "smaller" || cmd == "fontsmaller" -> "字号缩小"
        cmd == "rotate" -> "旋转"
        cmd == "front" -> "置前"
        cmd == "back" -> "置后"
        cmd == "copy" -> "复制"
        cmd == "delete" -> "删除"
        cmd == "save" -> "保存"
        cmd == "print" -> "打印"
        cmd == "undo" -> "撤销"
        cmd == "redo" -> "重做"
        else -> text
    }
    // compact is used only for keyword tests. mapped is kept for extracting the text content.
    val compact = mapped.replace(" ", "").replace("，", "").replace(",", "").replace("。", "")
    Log.e("VoiceCmd", "raw=[$raw] normalized=[$mapped] compact=[$compact]")
    // The first matching branch wins, so a keyword anywhere in the phrase decides the action. For
    // example, undo beats everything, and a phrase containing both 字号 and 大 zooms before the
    // add-text fallback is reached.
    when {
        "撤销" in compact -> undo()
        "重做" in compact || "恢复" in compact -> redo()
        ("字号" in compact || "字体大小" in compact) &&
            ("大" in compact || "增" in compact || "放大" in compact) -> zoomSelected(context, this, oc, true)
        ("字号" in compact || "字体大小" in compact) &&
            ("小" in compact || "减" in compact || "缩小" in compact) -> zoomSelected(context, this, oc, false)
        "旋转" in compact || "转90" in compact  -> rotateSelected(context, this)
        "置前" in compact || "置顶" in compact || "最上" in compact  -> bringFront(context, this)
        "置后" in compact || "置底" in compact || "最下" in compact  -> sendBack(context, this)
        "复制" in compact -> copySelected(context, this)
        "删除" in compact || "删掉" in compact -> {
            // deleteSelected reports whether something was removed, and only then is a refresh
            // sent.
            if (deleteSelected()) sendIntent(PrintDesignIntent.Refresh())
            else Toast.makeText(context, "请先选中一个组件", Toast.LENGTH_SHORT).show()
        }
        "保存" in compact -> { deselectAll(); onSave(boxRect.value, viewList) }
        "打印" in compact -> { deselectAll(); onPrint(boxRect.value, viewList, scale) }
        else -> {
            // 兜底：任何「加文字/添加文字/新增文字/文字」开头的指令（含「加文字 文案」）统一按「加文字」解析
            if (compact.startsWith("加文字") || compact.startsWith("添加文字") ||
                compact.startsWith("新增文字") || compact.startsWith("文字")) {
                // Takes what follows the first "文字" in mapped. "加文字 纯牛奶" gives "纯牛奶", while "加文字"
                // alone gives an empty string and a usage hint.
                val afterWen = mapped.substringAfter("文字", "").trim()
                if (afterWen.isEmpty()) {
                    Toast.makeText(context, "请说：加文字 内容", Toast.LENGTH_SHORT).show()
                } else {
                    // New text components are always created as ViewType.TextVertical from the
                    // spoken content and added through AddOneCopyView.
                    val bean = TextComponentProperBean(
                        afterWen, 4f, PixelUtils.dpToPx(10f), 0f, 0f,
                        ViewType.TextVertical, false, 1f, 1f
                    )
                    sendIntent(PrintDesignIntent.AddOneCopyView(bean))
                }
            } else {
                Toast.makeText(context, "没听懂：$text", Toast.LENGTH_SHORT).show()
            }
        }
    }
}

/** 弹出文字指令输入框（无语音服务时也能用） */
private fun PrintDesignViewModel.showCommandInput(
    context: Context, onSave: (Rect, List<ViewBean>) -> Unit,
    onPrint: (Rect, List<ViewBean>, Int) -> Unit, oc: OffsetCall
) {
    // The dialog runs handleVoiceCommand with the typed text when confirmed, and cancel just
    // dismisses it.
    val input = EditText(context).apply { hint = "例如：加文字 纯牛奶；字号加大；旋转；删除；保存；打印" }
    AlertDialog.Builder(context).setTitle("文字指令").setView(input)
        .setPositiveButton("执行") { _, _ ->
            handleVoiceCommand(context, onSave, onPrint, oc, input.text.toString())
        }.setNegativeButton("取消", null).show()
}

/** 启动语音识别（无识别服务则回落文字输入） */
private fun PrintDesignViewModel.startVoice(
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    context: Context, onSave: (Rect, List<ViewBean>) -> Unit,
    onPrint: (Rect, List<ViewBean>, Int) -> Unit, oc: OffsetCall
) {
    // Asks for free-form Mandarin recognition. The recognized text comes back through the
    // launcher's registered result callback, not through this function.
    val i = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
        putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN")
        putExtra(RecognizerIntent.EXTRA_PROMPT, "说指令：加文字 纯牛奶 / 字号加大 / 旋转 / 删除 / 保存 / 打印")
    }
    // launch throws ActivityNotFoundException when no app handles speech recognition. That case
    // falls back to the typed-command dialog with the same callbacks.
    try {
        launcher.launch(i)
    } catch (_: ActivityNotFoundException) {
        // 无语音服务 → 回落文字指令输入
        Toast.makeText(context, "没有可用的语音识别服务，请用文字指令", Toast.LENGTH_LONG).show()
        showCommandInput(context, onSave, onPrint, oc)
    }
}
