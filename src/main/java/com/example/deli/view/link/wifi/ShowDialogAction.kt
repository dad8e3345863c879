/*
 * Builds a callback that sets the shared dialog flag to true.
 */
package com.example.deli.view.link.wifi

import androidx.compose.runtime.MutableState

fun ShowDialogAction(showDialog: MutableState<Boolean>): () -> Unit {
    return {
        showDialog.value = true
    }
}
