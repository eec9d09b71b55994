/*
 * Contract for a view model driving the installation animation: observable play state, label
 * resource, visibility, and a click callback.
 */
package com.dortedex.appcomposables.installation

import kotlinx.coroutines.flow.StateFlow

interface InstallationOngoingAnimationViewModelInterface {

    val animationState: StateFlow<AnimationState>
    val textResId: StateFlow<Int>
    val isVisible: StateFlow<Boolean>
    fun onClick()

    sealed class AnimationState() {
        data object Playing : AnimationState()
        data object Paused : AnimationState()
    }
}
