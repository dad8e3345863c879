/*
 * Inverts the font list dialog's shared showDialog state, so each call opens or closes it.
 */
package com.example.deli.view.file

import com.example.deli.view.dialog.FontListDialogCall

internal class FontListDialogToggle(private val fontListDialogCall: FontListDialogCall) :
    () -> Unit {
    override fun invoke() {
        fontListDialogCall.showDialog.value = !fontListDialogCall.showDialog.value
    }
}
