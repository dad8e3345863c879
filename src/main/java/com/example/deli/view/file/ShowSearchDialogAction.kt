/*
 * Opens the search dialog by setting the shared visibility flag to true.
 */
package com.example.deli.view.file

import androidx.compose.runtime.MutableState

internal class ShowSearchDialogAction(private val showSearchDialog: MutableState<Boolean>): () -> Unit {
    override fun invoke() {
        showSearchDialog.value = true
    }
}
