/*
 * A private no-argument function object whose call does nothing.
 */
package com.example.deli.view.printdesign

import kotlin.jvm.functions.Function0

private object PreviewNoOp2 : Function0<Unit> {
    override fun invoke() = Unit
}
