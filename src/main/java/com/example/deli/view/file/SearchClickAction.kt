/*
 * Handles a search click. A non-empty query starts a file search in the fragment's lifecycle
 * scope, where results replace the shared list state and failures go to SearchFailureHandler.
 */
package com.example.deli.view.file

import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import java.io.File
import kotlinx.coroutines.launch

internal class SearchClickAction(
    private val fragment: FileListFragment,
    private val textState: MutableState<String>,
    private val filesListState: MutableState<List<File>>
) : () -> Unit {
    override fun invoke() {
        // An empty query starts no search
        if (textState.value.isNotEmpty()) {
            // The search coroutine is cancelled along with the fragment's lifecycle.
            fragment.lifecycleScope.launch {
                fragment.searchFile(
                    textState.value,
                    SearchResultHandler(filesListState),
                    SearchFailureHandler
                )
            }
        }
    }
}
