/*
 * A private callback that accepts a string and ignores it.
 */
package com.example.deli.view.printdesign

import kotlin.jvm.functions.Function1

private object PreviewStringAction : Function1<String, Unit> {
    override fun invoke(it: String) = Unit
}
