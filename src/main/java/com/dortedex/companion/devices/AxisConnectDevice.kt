/*
 * Holds one device as the app uses it, built from a service DeviceResponse. The companion from
 * copies the response field by field. It flattens the nested folder and communication agent
 * objects to their ids, derives the dewarp data from the whole response, and fills in missing
 * provider ids. Nullable fields are passed through unchanged.
 */
package com.dortedex.companion.devices

import com.dortedex.companion.database.devices.DewarpData
import com.dortedex.connectswaggerapi.deviceservice.model.DeviceResponse

data class AxisConnectDevice(
    val id: String,
    val videoSourceProviderId: String,
    val recordedVideoProviderId: String,
    val folderId: String,
    val serialNumber: String,
    val name: String,
    val model: String,
    val type: String,
    val address: String,
    val networkStatus: DeviceResponse.NetworkStatusEnum,
    val firmwareVersion: String,
    val communicationAgentId: String,
    val tiltOrientation: DeviceResponse.TiltOrientationEnum?,
    val videoSourceCount: Int?,
    val dewarpData: DewarpData?,
    val imageResolution: String? = null,
    val certificateThumbprint: String? = null,
) {
    /**
     * For example, if the response has no video source provider and no recorded provider, both
     * provider ids become the device id. If it has a video source provider p but no recorded
     * provider, both become p.
     */
    companion object {
        // Missing provider ids fall back to the next known provider, ending with the device id.
        fun from(response: DeviceResponse) = AxisConnectDevice(
            id = response.id,
            videoSourceProviderId = response.videoSourceProvider ?: response.id,
            recordedVideoProviderId =
                response.recordedVideoProvider ?: response.videoSourceProvider ?: response.id,
            folderId = response.folder.id,
            serialNumber = response.serialNumber,
            name = response.name,
            model = response.model,
            type = response.type,
            address = response.address,
            networkStatus = response.networkStatus,
            firmwareVersion = response.firmwareVersion,
            communicationAgentId = response.communicationAgent.id,
            tiltOrientation = response.tiltOrientation,
            videoSourceCount = response.videoSourceCount,
            dewarpData = DewarpData.from(response),
            imageResolution = response.imageResolution,
            certificateThumbprint = response.certificateThumbprint,
        )
    }
}
