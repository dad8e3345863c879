/*
 * Holds four replaceable callbacks for offset, value, width and panel-refresh events. Each starts
 * as an empty lambda, so calling one before it is registered does nothing.
 */
package com.example.deli.view.printdesign.component

class OffsetCall {
    //左右，上下，index
    var buttonChange: (Float, Float, Int) -> Unit = { _, _, _ -> }

    //值的改变，左右，上下，传入的index,自定义index
    var valueChange: (Float, Float, Int, Int) -> Unit = { _, _, _, _ -> }

    var widthChange: (Float, Float, Int) -> Unit = { _, _, _ -> }

    var refreshPanel: () -> Unit = {}

    fun setButtonChangeCall(call: (Float, Float, Int) -> Unit) {
        // Each setter overwrites the earlier callback, so only the last one registered is kept.
        buttonChange = call
    }

    fun setValueChangeCall(call: (Float, Float, Int, Int) -> Unit) {
        valueChange = call
    }

    fun setWidthChangeCall(call: (Float, Float, Int) -> Unit) {
        widthChange = call
    }

    fun setRefreshPanelCall(call: () -> Unit) {
        refreshPanel = call
    }

}
