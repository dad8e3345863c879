package com.example.deli.view.file

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

// 搜索标签
internal val FileListSearchLabel: @Composable () -> Unit = {
    // 使用文本组件显示标签
    Text(
        text = "搜索",
        fontWeight = FontWeight.W700
    )
}
