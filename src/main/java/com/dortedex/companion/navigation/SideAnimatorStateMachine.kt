package com.dortedex.companion.navigation

import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.runningFold

/** A state machine that handles state changes for the sideways animation. */
class SideAnimatorStateMachine {

    /**
     * initialState seeds both the flow and the history fold, so the first history pair is (Middle,
     * Middle).
     */
    companion object {
        /** The first state upon startup. */
        private val initialState: SideAnimatorState = Position.Middle
    }

    /** The observable state, see [SideAnimatorState] for possible states. */
    val sideAnimatorState = MutableStateFlow(initialState)

    /** A Flow of pairs, each emitted appending the latest value. For the initial value, both values will be the same. */
    val sideAnimatorHistory = sideAnimatorState
        .runningFold(initialState to initialState) { acc, value ->
            acc.second to value
        }
        .distinctUntilChanged()

    /**
     * Start animation to the specified [toPosition].
     *
     * If the animator is already in the desired position or an animation is already in progress, no interaction is made.
     */
    fun moveAnimatedView(toPosition: Position) {
        // A running transition blocks every move until something sets the state to a non-Action
        // value.
        if (sideAnimatorState.value is Action) {
            AxisLog.v("Animation already in progress. Ignoring move request.")
            return
        }

        if (sideAnimatorState.value == toPosition) {
            AxisLog.v("Already in requested position. Ignoring move request.")
            return
        }

        // Only an Action is set here; the final Position has to be assigned once the animation
        // ends.
        sideAnimatorState.value = when (toPosition) {
            is Position.Left -> Action.TransitioningLeft
            is Position.Right -> Action.TransitioningRight
            is Position.Middle -> Action.TransitioningToMiddle
        }
    }
}
