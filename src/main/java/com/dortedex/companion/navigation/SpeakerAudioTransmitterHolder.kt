package com.dortedex.companion.navigation

import androidx.lifecycle.ViewModel
import com.dortedex.companion.audio.DeviceAudioTransmitter

/** A wrapper that allows a [DeviceAudioTransmitter] to be wrapped in a ViewModel objects. */
data class SpeakerAudioTransmitterHolder(val speakerAudioTransmitter: DeviceAudioTransmitter = DeviceAudioTransmitter()) : ViewModel()
