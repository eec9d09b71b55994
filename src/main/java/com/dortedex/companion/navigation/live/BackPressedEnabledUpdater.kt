package com.dortedex.companion.navigation.live

import com.dortedex.companion.navigation.Position
import com.dortedex.companion.navigation.SideAnimatorState

/**
 * Enables the back pressed callback only while we are in the middle position.
 */
internal fun MultiviewFragment.updateBackPressedEnabled(state: SideAnimatorState) {
    // Any other state disables it, so back presses go to the next handler.
    onBackPressedCallback.isEnabled = state is Position.Middle
}
