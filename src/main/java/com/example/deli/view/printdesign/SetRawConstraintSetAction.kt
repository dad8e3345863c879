/*
 * Captures the layout scope's current constraints as a new RawConstraintSet. If the start and end
 * states are both already set, it offers the snapshot to the channel; otherwise it seeds both
 * states with it.
 */
package com.example.deli.view.printdesign

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class SetRawConstraintSetAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        // Cloning containerObject keeps later changes in the scope out of the stored or sent
        // snapshot.
        val constraintSet = RawConstraintSet(scope.containerObject.clone())
        // trySend does not suspend, so invoke returns right away even when the channel cannot take
        // the snapshot.
        start.value?.takeIf { end.value != null }?.let {
            channel.trySend(constraintSet)
        } ?: run {
            start.value = constraintSet
            end.value = start.value
        }
    }
}
