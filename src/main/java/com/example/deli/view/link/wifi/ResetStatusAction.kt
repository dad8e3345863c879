/*
 * Builds the row-tap callback, which gives the same single-selection result as
 * WifiStatusClickAction.
 */
package com.example.deli.view.link.wifi

import androidx.compose.runtime.snapshots.SnapshotStateList

fun ResetStatusAction(statusList: SnapshotStateList<Int>, index: Int): () -> Unit {
    return {
        // 重置状态并将当前 WiFi 设为选中
        statusList.forEachIndexed { j, value ->
            if (value == 1) {
                statusList[j] = 0  // 重置其他路径的状态
            }
        }
        // An index outside statusList throws after the clearing pass has already run.
        statusList[index] = 1  // 设置当前路径为选中状态
    }
}
