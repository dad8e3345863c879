/*
 * An internal action that does nothing, for any place that needs a () -> Unit.
 */
package com.example.deli.view.printdesign

internal object ShapCodeRedBoxEmptyAction : () -> Unit {
    override fun invoke() {

    }
}
