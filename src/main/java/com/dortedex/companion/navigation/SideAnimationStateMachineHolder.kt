package com.dortedex.companion.navigation

import androidx.lifecycle.ViewModel

/** A wrapper that allows a [SideAnimatorStateMachine] to be wrapped in a ViewModel objects. */
class SideAnimationStateMachineHolder(val stateMachine: SideAnimatorStateMachine = SideAnimatorStateMachine()) : ViewModel()
