/*
 * Callback with no parameters that does nothing when invoked.
 */
package com.example.deli.view.printdesign

private object QrCodeRedBoxNoOp : () -> Unit {
    override fun invoke() {
    }
}
