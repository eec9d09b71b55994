/*
 * Three positions, middle, left and right, used as SideAnimatorState values.
 */
package com.dortedex.companion.navigation

sealed interface Position : SideAnimatorState {
    data object Middle : Position
    data object Left : Position
    data object Right : Position
}
