/*
 * Classifies a device from its model string, using prefix and substring checks on the name with a
 * leading "AXIS " removed. Each flag is computed once, on first read. Some flags build on others:
 * hasVideoSource reads isCompanionDevice and isRecorder, and isMiniCamera reads hasVideoSource.
 */
package com.dortedex.companion.devices

import com.dortedex.companion.doorstation.DoorStationModel
import com.dortedex.companion.installation.discovery.InstallableClient
import com.dortedex.lib.data.Version
import java.util.Locale

class AxisDeviceModel(private val model: String) {

    private val name by lazy {
        // Only the exact prefix "AXIS " (5 characters) is stripped, so "AXIS Q1615" becomes
        // "Q1615" and "AXISQ1615" stays unchanged.
        if (model.startsWith("AXIS ")) model.substring(5) else model
    }

    val hasVideoSource: Boolean by lazy {
        // A name that contains "Companion" counts as a video source unless it is also a recorder,
        // so a "Companion Recorder" with no listed prefix has no video source.
        arrayListOf("A8", "I8", "M", "P", "Q", "V", "W1", "F").any { name.startsWith(it) } || (isCompanionDevice && !isRecorder)
    }

    val isRecorder: Boolean by lazy {
        // && binds tighter than ||, so the "Recorder" check applies only to Companion names.
        arrayListOf("S1", "S3").any { name.startsWith(it) } || isCompanionDevice && name.contains("Recorder")
    }

    val isMiniCamera: Boolean by lazy {
        // Lowercasing with Locale.US lets "Mini" and "MINI" match too.
        hasVideoSource && isCompanionDevice && name.lowercase(Locale.US).contains("mini")
    }

    val isSpeaker: Boolean by lazy {
        arrayListOf("C1", "C2", "C3", "C8").any { name.startsWith(it) }
    }

    val isIntercom: Boolean by lazy {
        name.startsWith("A8") || name.startsWith("I8")
    }

    val isCompanionDevice: Boolean by lazy {
        name.contains("Companion")
    }

    val isIORelay: Boolean by lazy {
        name.startsWith("A91")
    }

    val isStrobe: Boolean by lazy {
        name.startsWith("D4100")
    }

    /**
     * This check uses the full model string, not the stripped name. A null firmware version counts
     * as repairable.
     */
    fun isHttpsRepairable(deviceFirmwareVersion: Version?): Boolean =
        DoorStationModel.from(this.model) != DoorStationModel.A8105_E &&
            (deviceFirmwareVersion == null || deviceFirmwareVersion.isGreaterThanOrEqual(InstallableClient.MINIMUM_SUPPORTED_CAMERA_VERSION))
}
