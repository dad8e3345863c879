/*
 * Pairs visibility state and an integer type, starting at 1, with a confirm callback that takes
 * one string.
 */
package com.example.deli.view.dialog

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

class MazhiDialogCall {
    var showDialog:MutableState<Boolean> = mutableStateOf(false)
    var type = mutableIntStateOf(1)
    /**
     * Ignores its argument until setOnConfirm replaces it.
     */
    var confirm:(call: String) -> Unit = {_->

    }
    fun setOnConfirm(call:(call: String) -> Unit){
        this.confirm = call
    }
}
