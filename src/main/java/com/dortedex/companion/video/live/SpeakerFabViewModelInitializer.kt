/*
 * Factory function that builds the speaker floating-button view model from a speakers LiveData and
 * the live activity. It wires in new speaker preferences on the application context, the
 * activity's speaker tutorial and both of its audio transmitters.
 */
package com.dortedex.companion.video.live

import androidx.lifecycle.LiveData

import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.video.live.speaker.SpeakerFABViewModel
import com.dortedex.companion.video.live.speaker.SpeakerPreferences

class SpeakerFabViewModelInitializer(
        private val speakers: LiveData<List<CompanionDevice>>,
        private val activity: LiveActivity
) : () -> SpeakerFABViewModel {
    /**
     * Each call creates a new view model and new SpeakerPreferences, and it reads the activity's
     * speakerTutorialViewModel at the time of the call.
     */
    override fun invoke(): SpeakerFABViewModel = SpeakerFABViewModel(
            speakersLiveData = speakers,
            speakerPreferences = SpeakerPreferences(CompanionApplication.context),
            speakerTutorial = activity.speakerTutorialViewModel.speakerTutorial,
            speakerAudioTransmitter = activity.speakerAudioTransmitter,
            cameraAudioTransmitter = activity.cameraAudioTransmitter
    )
}
