/*
 * A private no-argument function object that does nothing and returns Unit.
 */
package com.example.deli.view.printdesign

import kotlin.jvm.functions.Function0

private object PreviewNoOp1 : Function0<Unit> {
    override fun invoke() = Unit
}
