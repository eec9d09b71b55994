/*
 * Availability of the jump-to-previous and jump-to-next controls, including a loading state.
 */
package com.dortedex.lib.multiview.playback

enum class JumpState {
    DISABLED,
    ENABLED,
    LOADING
}
