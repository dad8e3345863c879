/*
 * Builds the per-row handler that opens a MoreDialog for a tapped item and wires its two actions
 * to selecting this row's status and deleting the item.
 */
package com.example.deli.view.link.wifi

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.example.deli.utils.WifiItem

import unnamed.MoreDialog

fun WifiItemClickHandler(
    fragment: WifiFragment,
    statusList: SnapshotStateList<Int>,
    index: Int,
    wifiList: MutableState<List<WifiItem>>
): (WifiItem) -> Unit {
    return { item ->
        val moreDialog = MoreDialog()
        val onSelectCamera = WifiStatusClickAction(statusList, index)
        // Bound to the item passed to the handler rather than to the row index, so the delete
        // targets that item.
        val onDelete = DeleteWifiItemAction(fragment, item, wifiList)
        moreDialog.setClick(
            onSelectCamera,
            onDelete
        )
        moreDialog.show(
            fragment.childFragmentManager,
            "ImageSourceDialogFragment"
        )
    }
}
