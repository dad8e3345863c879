/*
 * Holds visibility and date-format state plus a confirm callback that receives six strings:
 * target, value, format and three offset fields.
 */
package com.example.deli.view.dialog

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class OffsetDateDialogCall {
    var showDialog:MutableState<Boolean> = mutableStateOf(false)
    var dateFormat = mutableStateOf("")
    /**
     * All six arguments arrive as strings in this fixed order, and the default ignores them until
     * setOnConfirm is called.
     */
    var confirm:(target: String,
                 value: String,
                 dateFormat: String,
                 offset_type:String,
                 offset_value:String,
                 offset_unit: String,
    ) -> Unit = { _, _, _, _,_,_->

    }
    fun setOnConfirm(call:(target: String,
                           value: String,
                           dateFormat: String,
                           offset_type:String,
                           offset_value:String,
                           offset_unit: String,) -> Unit){
        this.confirm = call
    }
}
