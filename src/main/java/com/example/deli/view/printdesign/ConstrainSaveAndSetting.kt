/*
 * Builds a constraint block that places an element horizontally between the save and setting
 * references and centers it vertically in the parent.
 */
package com.example.deli.view.printdesign

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainSaveAndSetting(
    private val save: ConstrainedLayoutReference,
    private val setting: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // Linking both start and end, and both top and bottom, makes ConstraintLayout center the
        // element between each pair of anchors.
        scope.start.linkTo(save.end)
        scope.end.linkTo(setting.start)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
