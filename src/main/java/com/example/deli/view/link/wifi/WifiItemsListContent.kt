/*
 * Builds the lazy list body, with one row per stored Wi-Fi item, each drawn by WifiItemRowContent.
 */
package com.example.deli.view.link.wifi

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.example.deli.utils.WifiItem

fun WifiItemsListContent(
    wifiList: MutableState<List<WifiItem>>,
    fragment: WifiFragment,
    statusList: SnapshotStateList<Int>
): LazyListScope.() -> Unit {
    return {
        // The count comes from wifiList each time, so reloading it resizes the list.
        items(
            count = wifiList.value.size,
            itemContent = WifiItemRowContent(fragment, wifiList, statusList),
        )
    }
}
