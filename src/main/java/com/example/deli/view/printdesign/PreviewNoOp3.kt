/*
 * A private no-argument callback. Invoking it has no effect and returns Unit.
 */
package com.example.deli.view.printdesign

import kotlin.jvm.functions.Function0

private object PreviewNoOp3 : Function0<Unit> {
    override fun invoke() = Unit
}
