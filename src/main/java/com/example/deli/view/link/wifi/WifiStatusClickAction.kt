/*
 * Builds a callback that makes one row the only selected one.
 */
package com.example.deli.view.link.wifi

import androidx.compose.runtime.snapshots.SnapshotStateList

fun WifiStatusClickAction(statusList: SnapshotStateList<Int>, index: Int): () -> Unit {
    return {
        // Example: [0,1,0] with index 2 becomes [0,0,1].
        statusList.forEachIndexed { j, value ->
            if (value == 1) {
                statusList[j] = 0  // 重置其他路径的状态
            }
        }
        statusList[index] = 1  // 设置当前路径为选中状态
    }
}
