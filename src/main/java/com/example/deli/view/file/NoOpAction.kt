/*
 * A single shared do-nothing callback for places that need an action but should not react.
 */
package com.example.deli.view.file

internal object NoOpAction: () -> Unit {
    override fun invoke() {
    }
}
