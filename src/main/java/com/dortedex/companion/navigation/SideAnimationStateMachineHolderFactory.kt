/*
 * Returns a new SideAnimationStateMachineHolder on each invocation, and the object itself keeps no
 * state.
 */
package com.dortedex.companion.navigation

private object SideAnimationStateMachineHolderFactory : () -> SideAnimationStateMachineHolder {
    override fun invoke(): SideAnimationStateMachineHolder {
        return SideAnimationStateMachineHolder()
    }
}
