/*
 * Draws a text button that calls onDismiss when clicked and shows the shared bold cancel label.
 */
package com.example.deli.view.file

import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable

@Composable
internal fun SearchDialogDismissButton(onDismiss: () -> Unit) {
    TextButton(
        onClick = DismissDialogAction(onDismiss),
        content = FileListCancelLabel
    )
}
