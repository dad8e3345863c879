/*
 * Requests the font picker can send to FontViewModel.
 */
package com.example.deli.view.font.intent

sealed class FontIntent {
    // 获取服务器上的字体列表
    object FetchList : FontIntent()
}
