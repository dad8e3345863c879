/*
 * Produces the per-row content for the lazy Wi-Fi list, passing the row's item, its status and two
 * callbacks to WifiItemView.
 */
package com.example.deli.view.link.wifi

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.example.deli.utils.WifiItem

fun WifiItemRowContent(
    fragment: WifiFragment,
    wifiList: MutableState<List<WifiItem>>,
    statusList: SnapshotStateList<Int>
): @Composable (LazyItemScope.(Int) -> Unit) {
    return { index: Int ->
        val item = wifiList.value[index]
        // statusList must be at least as long as wifiList; reading it here lets a status change
        // recompose the row.
        val status = statusList[index]

        val onShowChoiceDialogClick = WifiItemClickHandler(fragment, statusList, index, wifiList)
        // Keyed on the list and the index, so recompositions reuse one callback.
        val onChoiceItemClick = remember(statusList, index) { ResetStatusAction(statusList, index)}
        fragment.WifiItemView(
            item,
            status,
            onShowChoiceDialogClick,
            onChoiceItemClick
        )
    }
}
