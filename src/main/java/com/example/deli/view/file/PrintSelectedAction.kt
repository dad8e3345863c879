/*
 * Prints the entry at the view model's selected position if its file still exists, and passes
 * along the entry, the activity and the current connection type.
 */
package com.example.deli.view.file

import android.util.Log
import com.example.deli.utils.ToastUtil
import com.example.deli.view.MainActivity
import java.io.File

class PrintSelectedAction(private val fragment: MainFileFragment) : () -> Unit {

    override fun invoke() {
        // A value of -1 means nothing is selected, and in that case the action only shows a toast.
        if (fragment.mainFileViewModel.selectPosition.value != -1) {
            val file = File(
                fragment.mainFileViewModel.fileList[fragment.mainFileViewModel.selectPosition.value].filePath
            )
            // A missing file is only logged, and the user gets no message.
            if (file.exists()) {
                fragment.mainFileViewModel.print(
                    file.path,
                    fragment.mainFileViewModel.fileList[fragment.mainFileViewModel.selectPosition.value],
                    fragment.requireActivity() as MainActivity,
                    fragment.viewModel.connectType
                )
            } else {
                Log.e("TAG", "noexists")
            }
        } else {
            ToastUtil.showToast("没有可打印文件")
        }
    }
}
