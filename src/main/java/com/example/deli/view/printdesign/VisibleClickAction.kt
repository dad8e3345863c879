/*
 * Wraps a no-argument click lambda as a function object, and each call forwards straight to it.
 */
package com.example.deli.view.printdesign

import kotlin.jvm.functions.Function0

//可见性点击回调
internal class VisibleClickAction(
    private val visibleClick: () -> Unit,
) : Function0<Unit> {

    override fun invoke() {
        visibleClick()
    }

}
