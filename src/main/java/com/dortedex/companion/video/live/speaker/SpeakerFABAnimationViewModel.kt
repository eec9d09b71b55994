package com.dortedex.companion.video.live.speaker

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.dortedex.companion.audio.DeviceAudioTransmitter
import com.dortedex.companion.audio.DeviceAudioTransmitter.TransmitState
import com.dortedex.companion.utilities.ObservableViewModel
import kotlinx.coroutines.flow.map

/**
 * ViewModel used to determine visibility of the speaker animation on top of the speaker fab.
 */
class SpeakerFABAnimationViewModel(
    private val speakerAudioTransmitter: DeviceAudioTransmitter = DeviceAudioTransmitter()
) : ObservableViewModel() {

    /**
     * Starting and Stopping count as not transmitting, so the animation shows only while audio is
     * actually flowing. A new TransmitState subtype must be added to this when before it compiles.
     */
    val isAnimationVisible: LiveData<Boolean> =
        speakerAudioTransmitter.state.map { state ->
            // The animation is only visible while transmitting.
            when (state) {
                is TransmitState.Idle, is TransmitState.Stopping,
                is TransmitState.Starting, is TransmitState.Failed -> false
                is TransmitState.Transmitting -> true
            }
        }.asLiveData()
}
