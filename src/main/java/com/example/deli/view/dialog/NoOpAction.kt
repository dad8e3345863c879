/*
 * A shared singleton action that does nothing when invoked.
 */
package com.example.deli.view.dialog

/** A no-op [kotlin.jvm.functions.Function0] used by [SelectDialogFragment]. */
internal object NoOpAction : () -> Unit {

    override fun invoke() = Unit
}
