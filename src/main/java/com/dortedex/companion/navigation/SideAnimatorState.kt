/*
 * Sealed common type for the side animator's positions and transition actions.
 */
package com.dortedex.companion.navigation

sealed interface SideAnimatorState
