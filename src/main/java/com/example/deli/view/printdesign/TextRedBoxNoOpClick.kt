/*
 * A click handler that does nothing when it is invoked.
 */
package com.example.deli.view.printdesign

internal object TextRedBoxNoOpClick : () -> Unit {
    override fun invoke() {
        // 空实现
    }

}
