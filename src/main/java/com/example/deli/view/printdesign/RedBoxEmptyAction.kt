/*
 * A shared action that does nothing, for places that need a () -> Unit.
 */
package com.example.deli.view.printdesign

object RedBoxEmptyAction : () -> Unit {
    override fun invoke() {

    }
}
