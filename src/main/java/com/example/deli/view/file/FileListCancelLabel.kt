/*
 * Bold cancel label, declared as RowScope content so it can fill a row-based component such as a
 * button.
 */
package com.example.deli.view.file

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/**
 * W700 gives bold weight.
 */
internal val FileListCancelLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "取消",
        fontWeight = FontWeight.W700
    )
}
