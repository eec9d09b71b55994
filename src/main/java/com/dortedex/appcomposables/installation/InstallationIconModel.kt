package com.dortedex.appcomposables.installation

import com.dortedex.appcomposables.R

/** Installation Icon/Animation model */
data class InstallationIconModel(
    /** Current animation state */
    val installationAnimationState: InstallationOngoingAnimationViewModelInterface.AnimationState,
    /** Current string for label under animation */
    val installationOngoingLabelResource: Int = R.string.app_empty,
    /** If label under animation is visible */
    val installationOngoingIsVisible: Boolean = false
)
