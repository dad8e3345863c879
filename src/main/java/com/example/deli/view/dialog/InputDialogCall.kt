/*
 * Pairs visibility and text state with a callback that receives the entered string.
 */
package com.example.deli.view.dialog

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class InputDialogCall {
    var showDialog:MutableState<Boolean> = mutableStateOf(false)
    var text = mutableStateOf("")
    /**
     * Does nothing until setOnConfirm assigns one.
     */
    var inputConfirm:(inputText:String) -> Unit = {

    }
    fun setOnConfirm(call:(inputText:String) -> Unit){
        this.inputConfirm = call
    }
}
