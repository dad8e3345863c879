/*
 * Inverts the input dialog's shared showDialog state, so each call opens or closes it.
 */
package com.example.deli.view.file

import com.example.deli.view.dialog.InputDialogCall

internal class InputDialogToggle(private val inputDialogCall: InputDialogCall) : () -> Unit {
    override fun invoke() {
        inputDialogCall.showDialog.value = !inputDialogCall.showDialog.value
    }
}
