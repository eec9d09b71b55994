/*
 * Acts as a factory function that builds a toolbar view model from the state machine and
 * arm/disarm state given at construction.
 */
package com.dortedex.companion.navigation.live

import com.dortedex.companion.armdisarm.CurrentSiteArmDisarmStateImpl
import com.dortedex.companion.navigation.SideAnimatorStateMachine
import com.dortedex.companion.navigation.live.toolbar.MultiviewToolbarViewModel

/**
 * Creates our [MultiviewToolbarViewModel] with site specific information.
 */
internal class ToolbarViewModelCreator(
    private val stateMachine: SideAnimatorStateMachine,
    private val armDisarmState: CurrentSiteArmDisarmStateImpl
) : () -> MultiviewToolbarViewModel {

    /**
     * Each call returns a new instance, and every instance shares the same two dependencies.
     */
    override fun invoke(): MultiviewToolbarViewModel {
        return MultiviewToolbarViewModel(
            stateMachine = stateMachine,
            armDisarmState = armDisarmState,
        )
    }
}
