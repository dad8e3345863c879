/*
 * Each call snapshots the layout scope's container into a constraint set. The first snapshot
 * becomes both start and end; every later one is queued on the channel.
 */
package com.example.deli.view.printdesign

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class RedBoxConstraintUpdater(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) :
    () -> Unit {
    override fun invoke() {
        // The set wraps a clone of containerObject, not the live object held by the scope.
        var rawConstraintSet = RawConstraintSet(scope.containerObject.clone())
        // If only one of the two states is set, this counts as a first call and resets both.
        if (start.value != null && end.value != null) {
            // trySend does not suspend, and its result is ignored, so a set the channel refuses is
            // dropped.
            channel.trySend(rawConstraintSet)
        } else {
            start.value = rawConstraintSet
            end.value = start.value
        }
    }
}
