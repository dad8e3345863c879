/*
 * Passes the confirmed input text unchanged to the input dialog's inputConfirm handler.
 */
package com.example.deli.view.file

import com.example.deli.view.dialog.InputDialogCall

internal class InputDialogConfirm(private val inputDialogCall: InputDialogCall) :
    Function1<String, Unit> {
    override fun invoke(it: String) {
        inputDialogCall.inputConfirm(it)
    }
}
