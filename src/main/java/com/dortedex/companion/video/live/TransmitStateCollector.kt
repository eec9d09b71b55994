/*
 * Refreshes the mic button on every transmit state emission and, only when the state is Failed,
 * also opens the audio transmission error dialog.
 */
package com.dortedex.companion.video.live

import com.dortedex.companion.audio.DeviceAudioTransmitter

import kotlinx.coroutines.flow.FlowCollector

/** Updates the mic button when the transmit state is changed. */
internal class TransmitStateCollector(private val activity: LiveActivity) :
    FlowCollector<DeviceAudioTransmitter.TransmitState> {

  override suspend fun emit(value: DeviceAudioTransmitter.TransmitState) {
    activity.updateMicButton()
    if (value is DeviceAudioTransmitter.TransmitState.Failed) {
      activity.launchAudioTransmissionErrorDialog()
    }
  }
}
