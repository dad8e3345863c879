/*
 * A shared no-op constraint block that leaves the scope unconstrained.
 */
package com.example.deli.view.printdesign

import androidx.constraintlayout.compose.ConstrainScope

internal object NoConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = Unit
}
