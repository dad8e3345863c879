/*
 * Fills a lazy list with one row per found file, read from the shared list state. A row is
 * highlighted when its index matches the fragment's selected position. Clicking a row moves the
 * fragment to the file's folder, clears the selection and then passes the file name to onSearch. A
 * thin divider follows every row.
 */
package com.example.deli.view.file

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.io.File

internal class SearchResultsContent(
    private val filesListState: MutableState<List<File>>,
    private val fragment: FileListFragment,
    private val onSearch: (String) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // Both the count and each item come from the current state value, so replacing the list
        // redraws the rows.
        lazyColumn.items(filesListState.value.size) { index ->
            val file = filesListState.value[index]
            // The selected row is highlighted
            val rowModifier = Modifier
                .fillMaxWidth()
                .background(
                    if (fragment.selectPosition.value == index)
                        Color(0xFFEFEFEF)
                    else
                        Color.Transparent
                )

            Row(
                modifier = rowModifier
                    .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 10.dp)
                    .clickable {
                        fragment.setCurrentFolder(file.parentFile)
                        // -1 matches no index, so no row stays highlighted after the jump.
                        fragment.selectPosition.value = -1
                        onSearch(file.name)
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A weight of 1 lets the name take the row's free width.
                Text(
                    text = file.name,
                    modifier = Modifier.weight(1f),
                    color = Color.Black,
                    fontSize = 16.sp
                )
            }
            // The divider is drawn inside each item, so it scrolls with its row.
            TabRowDefaults.Divider(
                thickness = 0.5.dp,
                color = Color(0xFFEFEFEF)
            )
        }
    }
}
