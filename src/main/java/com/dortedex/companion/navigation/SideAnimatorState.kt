package com.dortedex.companion.navigation

/**
 * Common type for resting positions and in-progress actions.
 */
interface SideAnimatorState
