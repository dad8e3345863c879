/*
 * Hides the search dialog by clearing the same visibility flag that the show action sets.
 */
package com.example.deli.view.file

import androidx.compose.runtime.MutableState

internal class CloseSearchDialogAction(private val showSearchDialog: MutableState<Boolean>): () -> Unit {
    override fun invoke() {
        showSearchDialog.value = false
    }
}
