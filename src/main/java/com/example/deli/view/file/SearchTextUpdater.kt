/*
 * Writes each new search text into the shared state, so any composable reading it redraws.
 */
package com.example.deli.view.file

import androidx.compose.runtime.MutableState

internal class SearchTextUpdater(
    private val textState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        textState.value = it
    }
}
