/*
 * Wraps one fragment so dismissing it can be passed as a function.
 */
package com.example.deli.view.dialog

/** Dismisses [fragment]. */
internal class DismissAction(
    private val fragment: SelectDialogFragment,
) : () -> Unit {

    override fun invoke() = fragment.dismiss()
}
