/*
 * Wraps a dismiss callback so it can be passed wherever a no-argument action is expected.
 */
package com.example.deli.view.file

internal class DismissDialogAction(private val onDismiss: () -> Unit): () -> Unit {
    override fun invoke() {
        onDismiss()
    }
}
