/*
 * Logs a search result, then stores a mutable copy of it as the new file list, so later changes to
 * the caller's list do not reach filesList.
 */
package com.example.deli.view.file

import android.util.Log
import androidx.compose.runtime.MutableState
import java.io.File

internal class SearchResultHandler(private val filesList: MutableState<List<File>>): (List<File>) -> Unit {
    override fun invoke(searchResult: List<File>) {
        Log.e("haha1", searchResult.toString())
        filesList.value = searchResult.toMutableList()
    }
}
