/*
 * Holds a replaceable width-change callback that takes a Float, and the default does nothing.
 */
package com.example.deli.view.dialog

class LineChangeCall {
    var lineWidthChangeCall: (Float) -> Unit = {}
    fun setWidthChangeCall(call: (Float) -> Unit) {
        this.lineWidthChangeCall = call
    }
}
