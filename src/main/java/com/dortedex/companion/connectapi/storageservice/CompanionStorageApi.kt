/*
 * Wraps the remote storage service for one device folder: reading its storage configuration,
 * writing recorder or SD card settings, and fetching status. Each call gets a StorageApi service
 * from the factory, hands the async request to the tokenizer client's execute, and runs that on
 * the IO dispatcher. A read response is validated first and then mapped from service DTOs into
 * StorageConfiguration with its Source, Schedule and RetentionTime values. Updates convert the
 * domain configuration first and send it with a longer request timeout.
 */
package com.dortedex.companion.connectapi.storageservice

import com.dortedex.companion.connectapi.TokenizerApiClient
import com.dortedex.companion.connectapi.apifactory.StorageServiceFactory
import com.dortedex.connectswaggerapi.storageservice.api.StorageApi
import com.dortedex.connectswaggerapi.storageservice.model.GetStorageResponseDto
import com.dortedex.connectswaggerapi.storageservice.model.RecorderStorageDto
import com.dortedex.connectswaggerapi.storageservice.model.SdCardStorageDto
import com.dortedex.connectswaggerapi.storageservice.model.SourceStorageDetails
import com.dortedex.connectswaggerapi.storageservice.model.StatusResponseDto

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Every collaborator has a default value, so the class can be built with no arguments, or with any
 * one of them replaced.
 */
internal class CompanionStorageApi(
    private val storageServiceFactory: StorageServiceFactory = StorageServiceFactory(),
    private val connectApiClient: TokenizerApiClient = TokenizerApiClient(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Returns null when execute yields null; otherwise the response is validated and mapped, so a
     * ResponseValidationException from validation reaches the caller.
     */
    suspend fun getStorageConfiguration(
        deviceId: String,
        folderId: String
    ): StorageConfiguration? = withContext(ioDispatcher) {
        val response = connectApiClient.execute(storageServiceFactory
            .getRestfulService(StorageApi::class.java)
            .getStorageForDeviceAsync(deviceId, folderId))
        response?.let { dto -> toStorageConfiguration(dto) }
    }

    suspend fun updateRecorderConfiguration(
        deviceId: String,
        folderId: String,
        configuration: StorageConfiguration
    ) {
        // The conversion runs on the caller's dispatcher, before the switch to IO, so a conversion
        // failure is thrown before any request is sent.
        val remoteRecorderConfig = configuration.toRemoteRecorderConfig()

        withContext(ioDispatcher) {
            // The value returned by execute is discarded, and the service is built with the
            // one-minute update timeout instead of the factory's default.
            connectApiClient.execute(storageServiceFactory
                .getRestfulService(StorageApi::class.java, UPDATE_CONFIG_REQUEST_TIMEOUT)
                .setRecorderStorageForDeviceAsync(deviceId, folderId, remoteRecorderConfig))
        }
    }

    suspend fun updateSDCardConfiguration(
        deviceId: String,
        folderId: String,
        configuration: StorageConfiguration
    ) {
        // Same flow as the recorder update, but this converts to the SD card form and calls the SD
        // card endpoint.
        val remoteRecorderConfig = configuration.toRemoteSdCardConfiguration()

        withContext(ioDispatcher) {
            connectApiClient.execute(storageServiceFactory
                .getRestfulService(StorageApi::class.java, UPDATE_CONFIG_REQUEST_TIMEOUT)
                .setSdCardStorageForDeviceAsync(deviceId, folderId, remoteRecorderConfig))
        }
    }

    /**
     * The status DTO is returned as execute gives it, with no validation or mapping.
     */
    suspend fun getStatusForDevice(
        deviceId: String,
        folderId: String
    ): StatusResponseDto? = withContext(ioDispatcher) {
        connectApiClient.execute(storageServiceFactory
            .getRestfulService(StorageApi::class.java)
            .getStatusForDeviceAsync(deviceId, folderId))
    }

    //This checks the contract.
    @Throws(ResponseValidationException::class)
    private fun validateResponse(storageResponse: GetStorageResponseDto) {
        val recorderStorage: RecorderStorageDto? = storageResponse.recorderStorage
        val sdCardStorage: SdCardStorageDto? = storageResponse.sdCardStorage

        // Recorder storage is preferred. The SD card block is checked only when recorder storage
        // is null. For example, a valid recorder block next to an SD card source with a null
        // diskId passes validation.
        val (sources, remoteRetentionTime) = recorderStorage?.let {
            it.sources to it.retentionTimeInDays
        } ?: sdCardStorage?.let {
            it.sources to it.retentionTimeInDays
        } ?: return // if both are null it doesn't make any sense to validate so lets just return.

        // A null source list counts as empty, so then only a missing retention time can fail.
        val remoteSources: List<SourceStorageDetails> = sources.orEmpty()

        val missingDiskId = remoteSources.any { source -> source.diskId == null }
        val missingRetentionTime = remoteRetentionTime == null
        // Only sources that have motion settings are checked. A source without motion settings
        // never trips the trigger check.
        val missingTriggerId = remoteSources.mapNotNull { source -> source.motionSettings }.any { it.trigger == null }

        when {
            missingDiskId -> throw ResponseValidationException("Invalid disk id")
            missingRetentionTime -> throw ResponseValidationException("Invalid retention time")
            missingTriggerId -> throw ResponseValidationException("No motion trigger set")
        }
    }

    /**
     * Validation must come first, because the mapping below reads trigger.value without a null
     * check.
     */
    private fun toStorageConfiguration(storageDto: GetStorageResponseDto): StorageConfiguration {
        validateResponse(storageDto)

        val recorderStorage = storageDto.recorderStorage?.let { remoteRecorderStorage ->

            val sources = remoteRecorderStorage.sources?.map { remoteSource ->
                val motionSetting = remoteSource.motionSettings?.let {
                    // Null schedule lists become empty lists here, while null sources and
                    // available schedules stay null.
                    MotionSettings(
                        isEnabled = it.isIsEnabled,
                        quality = it.quality.value,
                        trigger = it.trigger.value,
                        activeSchedules = it.activeSchedules.orEmpty()
                    )
                }
                val continuousSettings = remoteSource.continuousSettings?.let {
                    ContinuousSettings(
                        isEnabled = it.isIsEnabled,
                        quality = it.quality.value,
                        activeSchedules = it.activeSchedules.orEmpty()
                    )
                }

                Source(
                    videoSourceIndex = remoteSource.videoSourceIndex,
                    motionSettings = motionSetting,
                    continuousSettings = continuousSettings,
                    diskId = remoteSource.diskId
                )
            }

            val availableSchedules = remoteRecorderStorage.availableSchedules?.map {
                Schedule(
                    id = it.id,
                    name = it.name,
                    definition = it.definition
                )
            }

            // A null day count becomes NotSet; for example, 30 becomes RetentionTime.Set(30).
            val retentionTimeDays =
                remoteRecorderStorage.retentionTimeInDays?.let { RetentionTime.Set(it) }
                    ?: RetentionTime.NotSet

            RecorderStorage(
                recorderId = remoteRecorderStorage.recorderId,
                quota = remoteRecorderStorage.quota?.toFloat(),
                sources = sources,
                availableSchedules = availableSchedules,
                retentionTime = retentionTimeDays
            )
        }

        // Maps the same way as the recorder branch, but SDCardStorage has no recorderId or quota.
        val sdCardStorage = storageDto.sdCardStorage?.let {

            val sources = it.sources?.map { remoteSource ->
                val motionSetting = remoteSource.motionSettings?.let {
                    MotionSettings(
                        isEnabled = it.isIsEnabled,
                        quality = it.quality.value,
                        trigger = it.trigger.value,
                        activeSchedules = it.activeSchedules.orEmpty()
                    )
                }
                val continuousSettings = remoteSource.continuousSettings?.let {
                    ContinuousSettings(
                        isEnabled = it.isIsEnabled,
                        quality = it.quality.value,
                        activeSchedules = it.activeSchedules.orEmpty()
                    )
                }

                Source(
                    videoSourceIndex = remoteSource.videoSourceIndex,
                    motionSettings = motionSetting,
                    continuousSettings = continuousSettings,
                    diskId = remoteSource.diskId
                )
            }

            val availableSchedules = it.availableSchedules?.map { schedule ->
                Schedule(
                    id = schedule.id,
                    name = schedule.name,
                    definition = schedule.definition
                )
            }

            val retentionTimeDays =
                storageDto.sdCardStorage.retentionTimeInDays?.let { RetentionTime.Set(it) }
                    ?: RetentionTime.NotSet

            SDCardStorage(
                sources = sources,
                availableSchedules = availableSchedules,
                retentionTime = retentionTimeDays
            )
        }

        // Either part may be null. A response with neither block gives a configuration with both
        // parts null, and validation returns early for it.
        return StorageConfiguration(
            recorderStorage = recorderStorage,
            sdCardStorage = sdCardStorage
        )
    }

    companion object {
        /**
         * This timeout is used only by the two update calls. Reads and status requests use the
         * factory's default timeout.
         */
        private const val UPDATE_CONFIG_REQUEST_TIMEOUT = 1 * 60 * 1000L // 1 minute
    }
}
