/*
 * States FontViewModel hands to the font picker.
 */
package com.example.deli.view.font.state

import com.example.deli.view.font.model.FontStruct

sealed class FontState {
    // 字体列表
    data class Users(val font: List<FontStruct>) : FontState()
}
