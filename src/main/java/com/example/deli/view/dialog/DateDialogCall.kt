/*
 * Bundles observable Compose state (visibility, an integer type, a format string) with a
 * replaceable callback that takes two strings.
 */
package com.example.deli.view.dialog

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

class DateDialogCall {
    var showDialog:MutableState<Boolean> = mutableStateOf(false)
    var type = mutableIntStateOf(1)
    var dateFormat = mutableStateOf("")
    /**
     * The default does nothing, so calling confirm before setOnConfirm has no effect.
     */
    var confirm:(call: String,dateFormat:String) -> Unit = {_,_->

    }
    fun setOnConfirm(call:(call: String,dateFormat:String) -> Unit){
        this.confirm = call
    }
}
