/*
 * Gives the direction of one frame step, which FrameStepViewModel.triggerAction publishes.
 */
package com.dortedex.companion.video.playback

enum class FrameStepType {
    PREVIOUS,
    NEXT,
}
