/*
 * Receives a submitted file name, logs it and hides the search dialog through the shared flag,
 * without running a search.
 */
package com.example.deli.view.file

import android.util.Log
import androidx.compose.runtime.MutableState

internal class FileNameSubmitHandler(private val showSearchDialog: MutableState<Boolean>): (String) -> Unit {
    override fun invoke(fileName: String) {
        Log.e("haha", fileName)
        showSearchDialog.value = false
    }
}
