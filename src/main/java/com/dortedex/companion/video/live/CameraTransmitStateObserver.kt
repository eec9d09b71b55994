/*
 * Collects the camera transmitter's state for the live activity and refreshes the speak button on
 * every state. Talkback reacts only when the activity is not reconnecting and no viewer is active.
 * In that case, starting begins talkback, idle or failed stops it, and stopping does nothing.
 * Transmitting triggers a long-press haptic on the mic button 300 ms later on the main looper,
 * even if haptics are turned off in the global settings.
 */
package com.dortedex.companion.video.live

import android.os.Handler
import android.os.Looper
import android.view.HapticFeedbackConstants

import com.dortedex.companion.audio.DeviceAudioTransmitter

internal suspend fun LiveActivity.observeCameraTransmitState() {
    cameraAudioTransmitter.state.collect { state ->
        updateSpeakButton()
        if (!reconnecting && !cameraIoManager.viewerActive) {
            when (state) {
                is DeviceAudioTransmitter.TransmitState.Transmitting -> {
                    Handler(Looper.getMainLooper()).postDelayed(
                            {
                                binding.cameraMicActionButton.performHapticFeedback(
                                        HapticFeedbackConstants.LONG_PRESS,
                                        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                                )
                            },
                            300L
                    )
                }
                is DeviceAudioTransmitter.TransmitState.Stopping -> Unit
                is DeviceAudioTransmitter.TransmitState.Failed -> stopCameraTalkback()
                is DeviceAudioTransmitter.TransmitState.Idle -> stopCameraTalkback()
                is DeviceAudioTransmitter.TransmitState.Starting -> startCameraTalkback()
            }
            return@collect
        }
    }
}
