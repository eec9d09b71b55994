/*
 * Describes one device row in device_data, keyed by id and indexed on folder_id so queries that
 * filter by folder avoid a full scan. Fields of types such as DeviceNetworkStatus, Version,
 * DeviceTiltOrientation and ConnectedServicesOnboardingState are stored through the converters
 * registered on the database. The embedded dewarp columns sit in this same table.
 */
package com.dortedex.companion.database.devices

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.dortedex.companion.devices.DeviceNetworkStatus
import com.dortedex.companion.devices.DeviceTiltOrientation
import com.dortedex.lib.data.Version

/**
 * The embedded DewarpData reads back as null when all of its columns are null; because this is a
 * data class, copy() can build a changed row for re-insertion.
 */
@Entity(tableName = "device_data")
data class DeviceData(
    @PrimaryKey
    val id: String,
    @ColumnInfo(name = "video_source_provider_id")
    val videoSourceProviderId: String,
    @ColumnInfo(name = "folder_id", index = true)
    val folderId: String,
    @ColumnInfo(name = "serial_number")
    val serialNumber: String,
    @ColumnInfo
    val name: String,
    @ColumnInfo
    val model: String,
    @ColumnInfo
    val type: String,
    @ColumnInfo
    val address: String,
    @ColumnInfo
    val port: Int,
    @ColumnInfo(name = "network_status")
    val networkStatus: DeviceNetworkStatus,
    @ColumnInfo(name = "recorded_video_provider_id")
    val recordedVideoProviderId: String,
    @ColumnInfo(name = "firmware_version")
    val firmwareVersion: Version,
    @ColumnInfo(name = "agent_id")
    val communicationAgentId: String,
    @ColumnInfo(name = "tilt_orientation")
    val tiltOrientation: DeviceTiltOrientation,
    @Embedded
    val dewarpData: DewarpData?,
    @ColumnInfo(name = "certificate_thumbprint")
    val certificateThumbprint: String?,
    @ColumnInfo(name = "connected_services_onboarding_state")
    val connectedServicesOnboardingState: ConnectedServicesOnboardingState,
    @ColumnInfo(name = "connected_services_id")
    val connectedServicesId: String?
) {
    companion object {
        const val AGENT_ID_PLACEHOLDER = "placeholder"
    }
}
