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
    fun setOnConfirm(call:(call: String) -> Unit){
        this.confirm = call
    }
}
