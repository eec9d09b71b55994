/*
 * Factory function that wraps the given speakers LiveData in a new SpeakerTutorial and returns a
 * new SpeakerTutorialViewModel holding it. Each invocation creates fresh instances of both.
 */
package com.dortedex.companion.video.live

import androidx.lifecycle.LiveData

import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.video.live.speaker.tutorial.SpeakerTutorial
import com.dortedex.companion.video.live.speaker.tutorial.SpeakerTutorialViewModel

class SpeakerTutorialViewModelInitializer(
        private val speakers: LiveData<List<CompanionDevice>>
) : () -> SpeakerTutorialViewModel {
    override fun invoke(): SpeakerTutorialViewModel {
        val tutorial = SpeakerTutorial(speakers = speakers)
        return SpeakerTutorialViewModel(tutorial)
    }
}
