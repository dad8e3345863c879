/*
 * Sets page visibility to the opposite of the flag captured at construction.
 */
package com.example.deli.view.file

internal class PageVisibilityToggle(
    private val setPageVisible: (Boolean) -> Unit,
    private val pageVisible: Boolean
) : () -> Unit {
    override fun invoke() = setPageVisible(!pageVisible)
}
