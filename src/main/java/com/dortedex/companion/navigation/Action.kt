/*
 * States a side animator enters while moving left, right or to the middle.
 */
package com.dortedex.companion.navigation

internal sealed interface Action : SideAnimatorState {
    data object TransitioningLeft : Action
    data object TransitioningRight : Action
    data object TransitioningToMiddle : Action
}
