/*
 * Tells data binding whether the PTZ control view should be shown. That requires both a PTZ
 * feature on the current video source and the PTZ mode preference. Changes to camera features, and
 * to that preference, call notifyChange so the binding rereads isPtzViewVisible. A mode change
 * also fires ptzModeChangedEvent. The owner must call clear() to unregister the preference
 * listener, since onCleared is not overridden here.
 */
package com.dortedex.companion.video.live

import android.content.SharedPreferences

import androidx.databinding.Bindable
import androidx.lifecycle.viewModelScope

import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.user.UserPreferences
import com.dortedex.companion.utilities.ObservableViewModel
import com.dortedex.companion.utilities.SingleLiveEvent
import com.dortedex.companion.utilities.call
import com.dortedex.companion.video.live.sourcevalue.CameraFeaturesViewModel

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class PtzViewViewModel(private val device: CompanionDevice,
                       private val cameraFeatures: StateFlow<List<CameraFeaturesViewModel.CameraFeature>>,
                       private val userPreferences: UserPreferences = UserPreferences(CompanionApplication.context)) : ObservableViewModel() {
    /**
     * Only the PTZ mode key triggers the event and the binding refresh.
     */
    private val userPrefsListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == "setting_ptz_mode") {
            ptzModeChangedEvent.call()
            notifyChange()
        }
    }

    val ptzModeChangedEvent = SingleLiveEvent<Unit>()

    init {
        viewModelScope.launch {
            // The current value arrives on collection, so the binding is also refreshed once at
            // start.
            cameraFeatures.collect {
                notifyChange()
            }
        }
        userPreferences.addListener(userPrefsListener)
    }

    /**
     * Recomputed on each read from the current feature list and preference.
     */
    @get:Bindable
    val isPtzViewVisible: Boolean get() = hasCameraPtz() && userPreferences.ptzMode

    fun clear() {
        userPreferences.removeListener(userPrefsListener)
    }

    /**
     * Matches on videoSourceIndex, so PTZ on another source does not count.
     */
    private fun hasCameraPtz(): Boolean {
        return cameraFeatures.value.any { it is CameraFeaturesViewModel.CameraFeature.PTZ && it.videoSourceIndex == device.videoSource }
    }
}
