/*
 * A shared no-op zero-argument callback that returns Unit when invoked.
 */
package com.example.deli.view.printdesign

internal object PrintDesignEmptyAction : () -> Unit {
    override fun invoke() = Unit
}
