/*
 * Tutorial step for the call-out hint. Confirming it records the hint as seen, and advancing from
 * it always ends the tutorial.
 */
package com.dortedex.companion.video.live.speaker.tutorial

internal class ShowCallOutState(
    private val preferences: SpeakerTutorialPreferences) : TutorialState {

    override fun next(): TutorialState {
        return FinalState()
    }

    override fun markAsConfirmed() {
        preferences.userHasSeenCallOutTutorial = true
    }
}
