/*
 * Maps each speaker transmitter state to a UI reaction in the activity. Idle or Failed turns
 * speaker mode off, Starting turns it on, and Transmitting fires a delayed long-press haptic.
 */
package com.dortedex.companion.navigation

import com.dortedex.companion.audio.DeviceAudioTransmitter
import kotlinx.coroutines.flow.FlowCollector
import android.os.Handler
import android.os.Looper
import android.view.HapticFeedbackConstants

internal class TransmitStateCollector(
    private val activity: NavigationWrapperActivity
) : FlowCollector<DeviceAudioTransmitter.TransmitState> {
    override suspend fun emit(value: DeviceAudioTransmitter.TransmitState) {
        when (value) {
            is DeviceAudioTransmitter.TransmitState.Idle,
            is DeviceAudioTransmitter.TransmitState.Failed -> {
                activity.toggleSpeakerMode(false)
            }

            is DeviceAudioTransmitter.TransmitState.Starting -> {
                activity.toggleSpeakerMode(true)
            }

            // Stopping leaves speaker mode as it is, so it only turns off once Idle or Failed
            // arrives.
            DeviceAudioTransmitter.TransmitState.Stopping -> Unit

            is DeviceAudioTransmitter.TransmitState.Transmitting -> {
                // Posting to the main looper runs the view call on the UI thread whatever the
                // collecting dispatcher is. It fires 300 ms later even if the state has changed by
                // then, and the flag makes it ignore the global haptic setting.
                Handler(Looper.getMainLooper()).postDelayed({
                    activity.binding.fragmentContainerNoToolbars.performHapticFeedback(
                        HapticFeedbackConstants.LONG_PRESS,
                        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                    )
                }, 300)
            }
        }
    }
}
