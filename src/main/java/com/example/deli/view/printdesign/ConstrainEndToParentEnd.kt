/*
 * A shared constraint block that pins an element's end edge to its parent's end edge.
 */
package com.example.deli.view.printdesign

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainEndToParentEnd : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.end.linkTo(scope.parent.end)
    }
}
