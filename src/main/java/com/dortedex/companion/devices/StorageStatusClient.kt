/*
 * Fetches a device's storage status through the storage API and publishes it as a Resource on a
 * state flow, which stays null until the first fetch. Each fetch sets loading first, then success
 * with the mapped status, or error when a ConnectApiException is thrown. Any other exception
 * propagates and leaves the state at loading. Response DTOs are mapped into recorder and SD card
 * statuses.
 */
package com.dortedex.companion.devices

import com.dortedex.companion.connectapi.ConnectApiException
import com.dortedex.companion.connectapi.storageservice.CompanionStorageApi
import com.dortedex.companion.connectapi.storageservice.RecorderStatus
import com.dortedex.companion.connectapi.storageservice.SDCardStatus
import com.dortedex.companion.connectapi.storageservice.StatusSource
import com.dortedex.companion.connectapi.storageservice.StorageStatus
import com.dortedex.companion.valueobject.Resource
import com.dortedex.connectswaggerapi.storageservice.model.StatusResponseDto
import com.dortedex.lib.log.AxisLog

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class StorageStatusClient internal constructor(
    private val storageApi: CompanionStorageApi = CompanionStorageApi()
) {

    private val _state: MutableStateFlow<Resource<StorageStatus>?> = MutableStateFlow(null)
    val state: StateFlow<Resource<StorageStatus>?> = _state

    suspend fun fetchStorageStatus(deviceId: String, folderId: String) {
        AxisLog.d("Start fetching storage status from device $deviceId")
        _state.value = Resource.loading()
        try {
            val result = storageApi.getStatusForDevice(deviceId, folderId)
            AxisLog.d("Successfully fetched storage status from device $deviceId")
            // A null response still produces a success Resource, carrying a null status.
            val storageStatus = result?.toStorageStatus()
            _state.value = Resource.success(storageStatus)
        } catch (e: ConnectApiException) {
            AxisLog.e("Failed to get storage status from device $deviceId", e)
            _state.value = Resource.error(e)
        }
    }

    /**
     * A missing recorder or SD card section stays null, while a present section without a source
     * list becomes an empty list; each source keeps its index and oldest recording.
     */
    private fun StatusResponseDto.toStorageStatus(): StorageStatus {
        val recorderStatus =
            recorderStatus?.let {
                RecorderStatus(
                    it.sources?.map { source -> StatusSource(source.videoSourceIndex, source.oldestRecording) }
                        ?: emptyList()
                )
            }
        val sdCardStatus =
            sdCardStatus?.let {
                SDCardStatus(
                    it.sources?.map { source -> StatusSource(source.videoSourceIndex, source.oldestRecording) }
                        ?: emptyList()
                )
            }
        return StorageStatus(recorderStatus, sdCardStatus)
    }
}
