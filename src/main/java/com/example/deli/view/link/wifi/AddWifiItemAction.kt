/*
 * Builds the add-dialog save callback: store a new item, reload the list state, then close the
 * dialog.
 */
package com.example.deli.view.link.wifi

import androidx.compose.runtime.MutableState

import com.example.deli.utils.SharedPreferencesUtil
import com.example.deli.utils.WifiItem

fun AddWifiItemAction(
    fragment: WifiFragment,
    wifiList: MutableState<List<WifiItem>>,
    showDialog: MutableState<Boolean>
): (String, String, String) -> Unit {
    return { name, ip, port ->
        val newWifi = WifiItem(name, ip, port)
        // requireContext throws if the fragment is detached, before anything is stored.
        SharedPreferencesUtil.addWifiItem(fragment.requireContext(), newWifi)
        // 更新 WiFi 列表
        wifiList.value = SharedPreferencesUtil.getWifiItems(fragment.requireContext())
        // 关闭对话框
        showDialog.value = false
    }
}
