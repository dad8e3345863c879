/*
 * Collects the checked files and asks whether files with the same name should be overwritten or
 * skipped before it calls fragment.copyFiles. The dialog it builds is stored on fragment.dialog
 * and then shown.
 */
package com.example.deli.view.file

import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.example.deli.utils.ToastUtil
import java.io.File

internal class CopyFilesAction(
    private val booleanList: SnapshotStateList<Boolean>,
    private val fragment: FileListFragment,
    private val folderList: List<File>
) : () -> Unit {
    override fun invoke() {
        val selectedFiles: MutableList<File> = mutableListOf()
        // Checked flags map by index into folderList; for example, [false, true, true] selects
        // entries 1 and 2.
        for ((index, value) in booleanList.withIndex()) {
            if (value) {
                selectedFiles.add(folderList[index])
            }
        }
        if (selectedFiles.isEmpty()) {
            ToastUtil.showToast("未选择任何文件")
            return
        }
        val alertDialogBuilder = AlertDialog.Builder(fragment.requireContext())
            .setTitle("复制")
            .setMessage("是否覆盖同名文件?")
            .setNegativeButton("覆盖") { d, _ ->
                if (selectedFiles.isNotEmpty()) {
                    // The overwrite button passes false and the skip-same-name button passes true,
                    // so the flag means skip existing names.
                    fragment.copyFiles(selectedFiles, false)
                    d.dismiss()
                    ToastUtil.showToast("复制完毕")
                }
            }
            .setPositiveButton("跳过同名") { d, _ ->
                if (selectedFiles.isNotEmpty()) {
                    fragment.copyFiles(selectedFiles, true)
                    d.dismiss()
                    ToastUtil.showToast("复制完毕")
                }
            }.create()
        // Assigned before show, so fragment.dialog holds the dialog that is on screen.
        fragment.dialog = alertDialogBuilder
        fragment.dialog?.show()
    }
}
