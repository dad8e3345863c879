/*
 * Shows a popup menu for one label file and runs the chosen action: print through the caller's
 * onOpen, rename, show file info, or delete after confirmation. Rename and delete act on the file
 * system directly. They call onChanged only when the file was changed, or when the rename keeps
 * the same name, so the caller can refresh its list.
 */
package com.example.deli.view.mylable

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.PopupMenu
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import com.example.deli.view.home.ModelListBean

import java.io.File

object LabelCardActions {
    fun show(
        fragment: Fragment,
        bean: ModelListBean,
        anchor: View,
        onOpen: () -> Unit,
        onChanged: () -> Unit
    ) {
        val context = fragment.requireContext()
        PopupMenu(context, anchor).apply {
            menu.add(0, 1, 0, "立即打印")
            menu.add(0, 2, 1, "重命名")
            menu.add(0, 3, 2, "文件信息")
            menu.add(0, 4, 3, "删除")
            // Item ids 1 to 4 match the items added above. Returning true marks the click as
            // handled, and any other id returns false.
            setOnMenuItemClickListener {
                when (it.itemId) {
                    1 -> onOpen()
                    2 -> showRename(fragment, bean, onChanged)
                    3 -> showInfo(fragment, bean)
                    4 -> confirmDelete(fragment, bean, onChanged)
                    else -> return@setOnMenuItemClickListener false
                }
                true
            }
            show()
        }
    }

    private fun showRename(
        fragment: Fragment,
        bean: ModelListBean,
        onChanged: () -> Unit
    ) {
        val context = fragment.requireContext()
        val input = EditText(context).apply {
            // The field is prefilled with the current name without its extension, and the cursor
            // is placed at the end.
            setText(File(bean.filePath).nameWithoutExtension)
            setSelection(text.length)
            setSingleLine()
        }
        val inputContainer = FrameLayout(context).apply {
            // Padding is given in dp and converted by dp() below, so 20 becomes 60 px at density
            // 3.0.
            setPadding(context.dp(20), context.dp(4), context.dp(20), 0)
            addView(input)
        }
        AlertDialog.Builder(context)
            .setTitle("重命名")
            .setView(inputContainer)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ ->
                val newName = input.text.toString().trim()
                // The name is trimmed before this check, and a slash is rejected so the new file
                // stays in the same directory.
                if (newName.isEmpty() || newName.contains("/")) {
                    Toast.makeText(context, "名称不能为空且不能包含 /", Toast.LENGTH_SHORT).show()
                    return@setPositiveButton
                }
                val oldFile = File(bean.filePath)
                // .blx is added unless the name already ends with it in any letter case: "a"
                // becomes "a.blx", and "A.BLX" is kept as is.
                val fileName = if (newName.endsWith(".blx", ignoreCase = true)) {
                    newName
                } else {
                    "$newName.blx"
                }
                val newFile = File(oldFile.parentFile, fileName)
                // Keeping the same name counts as success and leaves the disk untouched.
                if (newFile.absolutePath == oldFile.absolutePath) {
                    onChanged()
                    return@setPositiveButton
                }
                if (newFile.exists()) {
                    Toast.makeText(context, "同名文件已存在", Toast.LENGTH_SHORT).show()
                    return@setPositiveButton
                }
                // 重命名失败时退回为复制后删除原文件
                val isSuccess = oldFile.renameTo(newFile) || runCatching {
                    oldFile.copyTo(newFile, overwrite = true)
                    if (!oldFile.delete()) {
                        newFile.delete()
                        error("delete failed")
                    }
                }.isSuccess
                if (isSuccess) {
                    // Writing the new path back into the bean keeps later actions on this item
                    // pointing at the renamed file.
                    bean.filePath = newFile.absolutePath
                    onChanged()
                } else {
                    Toast.makeText(context, "重命名失败", Toast.LENGTH_SHORT).show()
                }
            }
            .show()
    }

    private fun showInfo(fragment: Fragment, bean: ModelListBean) {
        val file = File(bean.filePath)
        AlertDialog.Builder(fragment.requireContext())
            .setTitle("文件信息")
            .setMessage(
                "名称：${file.nameWithoutExtension}\n" +
                    "大小：${file.length() / 1024} KB\n" +
                    "路径：${bean.filePath}"
            )
            .setPositiveButton("关闭", null)
            .show()
    }

    private fun confirmDelete(
        fragment: Fragment,
        bean: ModelListBean,
        onChanged: () -> Unit
    ) {
        val context = fragment.requireContext()
        AlertDialog.Builder(context)
            .setTitle("删除文件")
            .setMessage("确定删除“${File(bean.filePath).nameWithoutExtension}”吗？")
            .setNegativeButton("取消", null)
            .setPositiveButton("删除") { _, _ ->
                if (File(bean.filePath).delete()) {
                    // onChanged runs only when delete returns true. Otherwise a failure toast is
                    // shown.
                    onChanged()
                } else {
                    Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show()
                }
            }
            .show()
    }

    private fun Context.dp(value: Int): Int {
        // The value is scaled by display density and truncated, so 4 dp at density 2.625 gives 10
        // px.
        return (value * resources.displayMetrics.density).toInt()
    }
}
