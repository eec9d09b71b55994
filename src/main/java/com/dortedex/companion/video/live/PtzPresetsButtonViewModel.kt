/*
 * Decides how the PTZ presets button looks and when it shows, and tells the view to redraw it
 * through requestPtzPresetsButtonUpdate. Two triggers fire that event: a preference listener for
 * the PTZ mode key and a coroutine collecting the speaker transmitter's state. The view then
 * rereads isVisible, isEnabled and presetIconColorFilter, which are computed fresh on every read.
 * The listener is registered in init and removed in onCleared.
 */
package com.dortedex.companion.video.live

import android.content.SharedPreferences

import androidx.lifecycle.viewModelScope

import com.dortedex.companion.R
import com.dortedex.companion.audio.DeviceAudioTransmitter
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.user.UserPreferences
import com.dortedex.companion.utilities.ObservableViewModel
import com.dortedex.companion.utilities.SingleLiveEvent
import com.dortedex.companion.utilities.call
import com.dortedex.companion.video.live.sourcevalue.CameraFeaturesViewModel

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class PtzPresetsButtonViewModel(
    private val device: CompanionDevice,
    private val cameraFeatures: StateFlow<List<CameraFeaturesViewModel.CameraFeature>>,
    private val userPreferences: UserPreferences,
    private val speakerAudioTransmitter: DeviceAudioTransmitter
) : ObservableViewModel() {
    /**
     * Kept as a field so that the same instance can be removed in onCleared. Changes to any other
     * preference key are ignored.
     */
    private val ptzButtonStateListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == "setting_ptz_mode")
            requestPtzPresetsButtonUpdate.call()
    }

    val requestPtzPresetsButtonUpdate = SingleLiveEvent<Unit>()

    /**
     * This block must stay below requestPtzPresetsButtonUpdate, because the listener and the
     * collector can both call that event as soon as they are registered.
     */
    init {
        userPreferences.addListener(ptzButtonStateListener)
        viewModelScope.launch {
            // A StateFlow delivers its current value on collection, so this also fires one update
            // right after init.
            speakerAudioTransmitter.state.collect {
                requestPtzPresetsButtonUpdate.call()
            }
        }
    }

    val presetIconColorFilter: Int
        get() {
            val colorRes = if (userPreferences.ptzMode)
                R.color.app_accent
            else
                R.color.menu_item
            // Disabled overrides the mode colour. For example, if ptzMode is on while audio is
            // transmitting, the result is menu_item_disabled.
            return if (isEnabled)
                colorRes
            else
                R.color.menu_item_disabled
        }

    /**
     * True only if some PTZ feature belongs to the device's currently selected video source.
     */
    val isVisible: Boolean get() = cameraFeatures.value.any { it is CameraFeaturesViewModel.CameraFeature.PTZ && it.videoSourceIndex == device.videoSource }

    /**
     * Any transmit state other than Idle disables the button.
     */
    val isEnabled: Boolean get() = speakerAudioTransmitter.state.value is DeviceAudioTransmitter.TransmitState.Idle

    override fun onCleared() {
        userPreferences.removeListener(ptzButtonStateListener)
    }
}
