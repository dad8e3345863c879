/*
 * Builds a callback that deletes one stored Wi-Fi item and refreshes the list state.
 */
package com.example.deli.view.link.wifi

import androidx.compose.runtime.MutableState

import com.example.deli.utils.SharedPreferencesUtil
import com.example.deli.utils.WifiItem

fun DeleteWifiItemAction(
    fragment: WifiFragment,
    item: WifiItem,
    wifiList: MutableState<List<WifiItem>>
): () -> Unit {
    return {
        SharedPreferencesUtil.removeWifiItem(fragment.requireContext(), item)
        // Rereading storage keeps the state equal to what was saved.
        wifiList.value = SharedPreferencesUtil.getWifiItems(fragment.requireContext())
    }
}
