/*
 * Bundles the camera and speaker audio transmitters into one observable view model for the live
 * screen.
 */
package com.dortedex.companion.video.live

import com.dortedex.companion.audio.DeviceAudioTransmitter
import com.dortedex.companion.utilities.ObservableViewModel

class LiveModelHolderViewModel(
        val cameraAudioTransmitter: DeviceAudioTransmitter,
        val speakerAudioTransmitter: DeviceAudioTransmitter
) : ObservableViewModel()
