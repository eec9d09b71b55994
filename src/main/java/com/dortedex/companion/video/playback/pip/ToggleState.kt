/*
 * The two Picture in Picture states, each with its analytics id.
 */
package com.dortedex.companion.video.playback.pip

sealed class ToggleState(val analyticsId: String) {
    object On : ToggleState(analyticsId = "on")

    object Off : ToggleState(analyticsId = "off")
}
