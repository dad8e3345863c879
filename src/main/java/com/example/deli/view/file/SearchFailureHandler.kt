/*
 * Tells the user that a search found no file; the shared result list is left as it is.
 */
package com.example.deli.view.file

import com.example.deli.utils.ToastUtil

internal object SearchFailureHandler : () -> Unit {
    override fun invoke() {
        ToastUtil.showToast("未找到相关文件")
    }
}
