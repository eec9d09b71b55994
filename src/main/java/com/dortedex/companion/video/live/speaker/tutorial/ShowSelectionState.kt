/*
 * Tutorial step for choosing among several speakers. Confirming it stores the selection hint as
 * seen, and next() then goes on to the call-out step.
 */
package com.dortedex.companion.video.live.speaker.tutorial

import com.dortedex.companion.connectapi.CompanionDevice

internal class ShowSelectionState(
    private val speakers: List<CompanionDevice>,
    private val preferences: SpeakerTutorialPreferences) : TutorialState {

    override fun next(): TutorialState {
        return when {
            // An empty speaker list or an already seen call-out skips straight to the end.
            preferences.userHasSeenCallOutTutorial || speakers.isEmpty() -> FinalState()
            else -> ShowCallOutState(preferences)
        }
    }

    override fun markAsConfirmed() {
        preferences.userHasSeenSelectionTutorial = true
    }
}
