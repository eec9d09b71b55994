/*
 * Converts typed source values into database rows, the reverse of the Name enums' parsers. Device
 * values become DeviceValueData keyed by device id. Video source values become
 * VideoSourceValueData keyed by device id and video source index. Each row stores its Name entry
 * and its value as a string.
 */
package com.dortedex.companion.video.live.sourcevalue

import com.dortedex.companion.database.sourcevalues.DeviceValueData
import com.dortedex.companion.database.sourcevalues.VideoSourceValueData

/**
 * The when is exhaustive over the sealed Device subclasses, so a new subclass fails to compile
 * until it is mapped here.
 */
internal fun List<SourceValue.Device>.toInsertableData(deviceId: String): List<DeviceValueData> =
    map { value ->
        when (value) {
            is SourceValue.Device.Speaker -> {
                // Booleans are written as "true" or "false", which the matching Name entry parses
                // back with toBoolean.
                DeviceValueData(
                    deviceId = deviceId,
                    valueName = SourceValue.Device.Name.SPEAKER_SUPPORT,
                    value = value.isSupported.toString()
                )
            }

            is SourceValue.Device.EchoCancellation -> {
                DeviceValueData(
                    deviceId = deviceId,
                    valueName = SourceValue.Device.Name.ECHO_CANCELLATION,
                    value = value.isSupported.toString()
                )
            }

            is SourceValue.Device.UnlockDoorPort -> {
                DeviceValueData(
                    deviceId = deviceId,
                    valueName = SourceValue.Device.Name.UNLOCK_DOOR_PORT,
                    value = value.port.toString()
                )
            }

            is SourceValue.Device.UnlockDoorPulseTime -> {
                DeviceValueData(
                    deviceId = deviceId,
                    valueName = SourceValue.Device.Name.UNLOCK_DOOR_PULSE_TIME,
                    value = value.ms.toString()
                )
            }
        }
    }

/**
 * Every value in the list gets the same videoSourceIndex that the caller passes in.
 */
internal fun List<SourceValue.VideoSource>.toInsertableData(
    deviceId: String,
    videoSourceIndex: Int
) = map { value ->
    when (value) {
        is SourceValue.VideoSource.PtzSupport -> {
            VideoSourceValueData(
                deviceId = deviceId,
                videoSourceIndex = videoSourceIndex,
                valueName = SourceValue.VideoSource.Name.PTZ_SUPPORT,
                value = value.isSupported.toString()
            )
        }
    }
}
