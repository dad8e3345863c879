/*
 * Body of the file search dialog: a field whose every change goes into the shared search text,
 * whose keyboard search key starts the search, and below it the found files. Tapping a found file
 * opens its folder in the fragment and hands the file name to onSearch.
 */
package com.example.deli.view.file

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import java.io.File

@Composable
internal fun searchDialogText(
    searchText: MutableState<String>,
    searchResults: MutableState<List<File>>,
    fragment: FileListFragment,
    onSearch: (String) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        TextField(
            value = searchText.value,
            onValueChange = SearchTextUpdater(searchText),
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            placeholder = { Text(text = "文件名") },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { SearchClickAction(fragment, searchText, searchResults)() })
        )
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 300.dp),
            content = SearchResultsContent(searchResults, fragment, onSearch)
        )
    }
}
