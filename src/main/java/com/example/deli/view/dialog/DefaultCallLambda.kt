/*
 * Supplies a selection callback that ignores the chosen string entirely.
 */
package com.example.deli.view.dialog

/** The default no-op for [SelectDialogFragment]'s call [kotlin.jvm.functions.Function1]. */
internal object DefaultCallLambda : (String) -> Unit {

    override fun invoke(sel: String) = Unit
}
