package com.dortedex.companion.navigation.live

import androidx.lifecycle.ViewModelProvider
import com.dortedex.companion.navigation.SideAnimationStateMachineHolder
import kotlinx.coroutines.flow.collectLatest

/**
 * Registers the back press callback with the host activity and collects the state of the side
 * animator from the shared `SideAnimationStateMachine`.
 *
 * The state machine holder is taken from the activity, or from the fragment itself when it is not
 * attached to an activity.
 */
internal suspend fun MultiviewFragment.collectSideAnimatorState() {
    val activity = activity
    // Passing the fragment as owner ties the callback to the fragment's lifecycle, so it is
    // removed when the fragment is destroyed.
    activity?.onBackPressedDispatcher?.addCallback(this, onBackPressedCallback)
    // The activity-scoped holder shares one state machine with the activity's other users; the
    // fragment-scoped fallback gets its own instance.
    val shareViewModel =
        activity?.let { ViewModelProvider(it).get(SideAnimationStateMachineHolder::class.java) } ?: ViewModelProvider(
            this
        ).get(SideAnimationStateMachineHolder::class.java)
    // collectLatest cancels an unfinished handler when a newer state arrives and keeps suspending
    // while the flow emits.
    shareViewModel.stateMachine.sideAnimatorState.collectLatest(handleSideAnimatorState(this@collectSideAnimatorState))
}
