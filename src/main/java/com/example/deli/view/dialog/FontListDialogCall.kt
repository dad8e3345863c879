/*
 * Pairs Compose state for visibility and a name with a confirm callback that takes one string.
 */
package com.example.deli.view.dialog

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class FontListDialogCall {
    var showDialog:MutableState<Boolean> = mutableStateOf(false)
    var name = mutableStateOf("")
    /**
     * Does nothing until setOnConfirm replaces it.
     */
    var confirm:(call: String) -> Unit = {

    }
    // 与 confirm 是同一个回调（各处用 onConfirm 赋值）
    var onConfirm: (call: String) -> Unit
        get() = confirm
        @JvmName("assignOnConfirm") set(value) {
            confirm = value
        }
    fun setOnConfirm(call:(call: String) -> Unit){
        this.confirm = call
    }
}
