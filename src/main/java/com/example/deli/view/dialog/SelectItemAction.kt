/*
 * Turns a confirmed choice into the fragment's callback followed by dismissal.
 */
package com.example.deli.view.dialog

import kotlin.jvm.internal.Ref

/** Passes the item at [index] in [list] to the [fragment]'s call, then dismisses the [fragment]. */
internal class SelectItemAction(
    private val fragment: SelectDialogFragment,
    private val list: List<String>,
    private val index: Ref.IntRef,
) : () -> Unit {

    override fun invoke() {
        // The index is read only now, so the wheel's latest selection is used; an index outside
        // list throws before dismissal.
        fragment.call(list[index.element])
        fragment.dismiss()
    }
}
