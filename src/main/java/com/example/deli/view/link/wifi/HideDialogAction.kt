/*
 * Builds a callback that sets the shared dialog flag to false.
 */
package com.example.deli.view.link.wifi

import androidx.compose.runtime.MutableState

fun HideDialogAction(showDialog: MutableState<Boolean>): () -> Unit {
    return {
        showDialog.value = false
    }
}
