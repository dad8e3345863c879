/*
 * A private no-argument function object that does nothing when invoked.
 */
package com.example.deli.view.printdesign

import kotlin.jvm.functions.Function0

private object SliderNoOp : Function0<Unit> {
    override fun invoke() = Unit
}
