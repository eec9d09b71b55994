/*
 * Converts the app's storage configuration into request objects of the generated storage-service
 * client, with one function for recorder storage and one for SD-card storage. Each function reads
 * only its own part of the configuration and sets retention in days through a shared private
 * helper. It then adds one source-record object per local source, each with continuous and motion
 * settings children.
 */
package com.dortedex.companion.connectapi.storageservice

import com.dortedex.connectswaggerapi.storageservice.model.SetRecorderSourceRecordConfiguration
import com.dortedex.connectswaggerapi.storageservice.model.SetRecorderStorageDto
import com.dortedex.connectswaggerapi.storageservice.model.SetSdCardSourceRecordConfiguration
import com.dortedex.connectswaggerapi.storageservice.model.SetSdCardStorageDto
import com.dortedex.connectswaggerapi.storageservice.model.ContinuousSettings as RemoteContinuousSettings
import com.dortedex.connectswaggerapi.storageservice.model.MotionSettings as RemoteMotionSettings

/**
 * Both storage parts default to null and the state to "unknown"; a null part converts to a request
 * without source items.
 */
data class StorageConfiguration(
    val recorderStorage: RecorderStorage? = null,
    val sdCardStorage: SDCardStorage? = null,
    val configurationState: String = "unknown"
)

fun StorageConfiguration.toRemoteRecorderConfig() : SetRecorderStorageDto = SetRecorderStorageDto().also { dto ->
    dto.setRecorderDeviceId(recorderStorage?.recorderId)
    /**
     * Missing recorder storage also gives null here, like NotSet.
     */
    dto.retentionTimeInDays(recorderStorage?.retentionTime?.toDays())

    recorderStorage?.sources?.forEach { source ->
        SetRecorderSourceRecordConfiguration().also {
            it.setVideoSourceIndex(source.videoSourceIndex)
            // Both child settings objects are built even when the source's local settings are
            // null; their fields then receive null.
            it.setContinuousSettings(RemoteContinuousSettings().also { dto ->
                dto.setIsEnabled ( source.continuousSettings?.isEnabled )
                dto.setQuality ( RemoteContinuousSettings.QualityEnum.fromValue(source.continuousSettings?.quality) )
                // Null schedule ids are skipped; others are appended in list order.
                source.continuousSettings?.activeSchedules?.forEach { schedule -> schedule?.let { scheduleId ->  dto.addActiveSchedulesItem(scheduleId) } }
            })
            it.setMotionSettings(RemoteMotionSettings().also { dto ->
                dto.setIsEnabled( source.motionSettings?.isEnabled )
                dto.setQuality ( RemoteMotionSettings.QualityEnum.fromValue(source.motionSettings?.quality) )
                // Motion settings additionally carry a trigger mapped through the client enum.
                dto.setTrigger ( RemoteMotionSettings.TriggerEnum.fromValue(source.motionSettings?.trigger) )
                source.motionSettings?.activeSchedules?.forEach { schedule -> schedule?.let { scheduleId ->  dto.addActiveSchedulesItem(scheduleId) } }
            })
        }.also { sourceRecordDto -> dto.addSourceConfigurationItem(sourceRecordDto) }
    }
}

/**
 * Mirrors the recorder conversion but sets no device id; each source instead copies its own disk
 * id.
 */
fun StorageConfiguration.toRemoteSdCardConfiguration() : SetSdCardStorageDto = SetSdCardStorageDto().also { dto ->
    dto.retentionTimeInDays(sdCardStorage?.retentionTime?.toDays())
    sdCardStorage?.sources?.forEach { source ->
        SetSdCardSourceRecordConfiguration().also {
            // Video source index is copied as is, null included.
            it.setVideoSourceIndex(source.videoSourceIndex)
            it.setDiskId(source.diskId)
            it.setContinuousSettings(RemoteContinuousSettings().also { dto ->
                dto.setIsEnabled( source.continuousSettings?.isEnabled )
                dto.setQuality ( RemoteContinuousSettings.QualityEnum.fromValue(source.continuousSettings?.quality) )
                source.continuousSettings?.activeSchedules?.forEach { schedule -> schedule?.let { scheduleId ->  dto.addActiveSchedulesItem(scheduleId) } }
            })
            it.setMotionSettings(RemoteMotionSettings().also { dto ->
                dto.setIsEnabled( source.motionSettings?.isEnabled )
                dto.setQuality ( RemoteMotionSettings.QualityEnum.fromValue(source.motionSettings?.quality) )
                dto.setTrigger ( RemoteMotionSettings.TriggerEnum.fromValue(source.motionSettings?.trigger) )
                source.motionSettings?.activeSchedules?.forEach { schedule -> schedule?.let { scheduleId ->  dto.addActiveSchedulesItem(scheduleId) } }
            })
        }.also { sourceRecordDto -> dto.addSourceConfigurationItem(sourceRecordDto) }
    }
}

/**
 * Example: Set with days = 30 gives 30; NotSet gives null, which the request then receives as its
 * retention.
 */
private fun RetentionTime.toDays() : Int? = when (this) {
    is RetentionTime.Set -> days
    is RetentionTime.NotSet -> null
}
