/*
 * Deletes the file behind the selected list entry and, if the delete succeeds, reloads the list
 * for the given path.
 */
package com.example.deli.view.file

import android.util.Log
import com.example.deli.utils.ToastUtil
import java.io.File

class DeleteSelectedAction(
    private val fragment: MainFileFragment,
    private val filePath: String
) : () -> Unit {

    override fun invoke() {
        // A value of -1 marks no selection, and the action then only shows a toast.
        if (fragment.mainFileViewModel.selectPosition.value != -1) {
            val file=File(fragment.mainFileViewModel.fileList[fragment.mainFileViewModel.selectPosition.value].filePath)
            if (file.exists()) {
                if (file.delete()) {
                    Log.e("haha","文件删除成功")
                    // The list reloads only after a successful delete, and selectPosition is not
                    // reset here, so it may point at a different entry afterward.
                    fragment.getData(filePath)
                } else {
                    Log.e("haha","文件删除失败")
                }
            } else {
                Log.e("haha","文件不存在")
            }
        } else {
            ToastUtil.showToast("没有可删除文件")
        }
    }
}
