/*
 * Reacts to each speaker transmitter state for the live activity, and always refreshes the mic
 * button first. It turns speaker mode on when starting and off when idle or failed. When
 * transmitting, it gives a long-press haptic on the speaker button 300 ms later on the main
 * looper, ignoring the global haptic setting. Stopping changes nothing beyond the button refresh.
 */
package com.dortedex.companion.video.live

import android.os.Handler
import android.os.Looper
import android.view.HapticFeedbackConstants

import com.dortedex.companion.audio.DeviceAudioTransmitter

import kotlinx.coroutines.flow.FlowCollector

class SpeakerTransmitStateCollector(
        private val activity: LiveActivity
) : FlowCollector<DeviceAudioTransmitter.TransmitState> {
    override suspend fun emit(value: DeviceAudioTransmitter.TransmitState) {
        activity.updateMicButton()
        when (value) {
            is DeviceAudioTransmitter.TransmitState.Starting -> activity.toggleSpeakerMode(true)
            is DeviceAudioTransmitter.TransmitState.Idle, is DeviceAudioTransmitter.TransmitState.Failed -> {
                activity.toggleSpeakerMode(false)
            }
            is DeviceAudioTransmitter.TransmitState.Transmitting -> Handler(Looper.getMainLooper())
                    .postDelayed(
                            {
                                activity.binding.liveSpeakerActionButton.performHapticFeedback(
                                        HapticFeedbackConstants.LONG_PRESS,
                                        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                                )
                            },
                            300L
                    )
            DeviceAudioTransmitter.TransmitState.Stopping -> Unit
        }
    }
}
