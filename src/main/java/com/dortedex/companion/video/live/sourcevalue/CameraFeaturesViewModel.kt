/*
 * Turns the stored source values of one device into a live list of the camera features the UI can
 * offer. Each repository emission is flattened, and each supported speaker, echo-cancellation or
 * PTZ value becomes a feature. An unlock-door feature is added only when both its port and its
 * pulse time are present. The list is shared eagerly in viewModelScope, starting empty, and the
 * Boolean getters read its current value.
 */
package com.dortedex.companion.video.live.sourcevalue

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.video.live.sourcevalue.CameraFeaturesViewModel.CameraFeature.EchoCancellation
import com.dortedex.companion.video.live.sourcevalue.CameraFeaturesViewModel.CameraFeature.PTZ
import com.dortedex.companion.video.live.sourcevalue.CameraFeaturesViewModel.CameraFeature.Speaker
import com.dortedex.companion.video.live.sourcevalue.CameraFeaturesViewModel.CameraFeature.UnlockDoor
import com.dortedex.lib.log.AxisLog

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class CameraFeaturesViewModel(
    repository: SourceValueRepository = SourceValueRepository(),
    device: CompanionDevice,
) : ViewModel() {

    val features: StateFlow<List<CameraFeature>> = repository
        .getValuesForDevice(device)
        .map { data ->
            val values = data.data?.flatMap { it.values } ?: return@map emptyList()
            (values
                .mapNotNull {
                    when (it) {
                        is SourceValue.Device.Speaker -> if (it.isSupported) Speaker else null
                        is SourceValue.Device.EchoCancellation -> if (it.isSupported) EchoCancellation else null
                        is SourceValue.VideoSource.PtzSupport -> {
                            // The PTZ feature carries the device's own video source index, not one
                            // taken from the stored value.
                            if (it.isSupported) PTZ(device.videoSource) else null
                        }
                        else -> null
                    }
                } + getUnlockDoor(values)).filterNotNull().also {
                AxisLog.d("Camera has the following features: $it")
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * These getters read the snapshot at call time, so they return false until the first emission
     * has been mapped.
     */
    val isSpeakerSupported: Boolean
        get() = features.value.any { it is Speaker }

    val isUnlockDoorSupported: Boolean
        get() = features.value.any { it is UnlockDoor }

    val hasEchoCancellation: Boolean
        get() = features.value.any { it is EchoCancellation }

    private fun getUnlockDoor(values: List<SourceValue>): UnlockDoor? {
        val port = values.filterIsInstance<SourceValue.Device.UnlockDoorPort>().firstOrNull()
            ?: return null
        val pulseTime =
            values.filterIsInstance<SourceValue.Device.UnlockDoorPulseTime>().firstOrNull()
                ?: return null

        return UnlockDoor(port.port, pulseTime.ms)
    }

    sealed class CameraFeature {
        object Speaker : CameraFeature()
        object EchoCancellation : CameraFeature()
        class UnlockDoor(val port: Int, val pulseTime: Int): CameraFeature()
        class PTZ(val videoSourceIndex: Int) : CameraFeature()
    }
}
