/*
 * Passes the string chosen in the font list dialog unchanged to its confirm handler.
 */
package com.example.deli.view.file

import com.example.deli.view.dialog.FontListDialogCall

internal class FontListDialogConfirm(private val fontListDialogCall: FontListDialogCall) :
    Function1<String, Unit> {
    override fun invoke(it: String) {
        fontListDialogCall.confirm(it)
    }
}
