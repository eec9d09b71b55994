/*
 * Builds the relative request path and query string for a live stream from a LivePathItem and an
 * audio choice. getPath unpacks the item and derives the device, camera, profile and optional
 * audio parameters. It picks the base path from the protocol that the injected
 * LiveStreamingProtocolFactory returns for the provider's firmware version and device group.
 */
package com.dortedex.companion.video.live

import com.dortedex.companion.connectapi.vapixservice.StreamingResources
import com.dortedex.companion.devices.capabilities.LiveStreamingProtocolFactory
import com.dortedex.companion.devices.capabilities.StreamingProtocol
import com.dortedex.domain.device.DeviceGroup
import com.dortedex.lib.data.Version

class LiveStreamRequestPathFactory(
    private val protocolFactory: LiveStreamingProtocolFactory = LiveStreamingProtocolFactory()
) {

    data class LivePathItem(
        val deviceId: String,
        val videoSourceProviderId: String,
        val deviceSerialnumber: String,
        val videoSourceIndex: Int,
        val videoViewIndex: Int?,
        val videoProviderFwVersion: Version,
        val videoProviderDeviceGroup: DeviceGroup,
        val streamProfileName: StreamingResources.StreamProfileName
    )

    fun getPath(
        audioConfig: LiveStreamAudioConfig = LiveStreamAudioConfig.InheritStreamProfileSetting,
        item: LivePathItem
    ): String {
        val (deviceId,
            videoSourceProviderId,
            deviceSerialNumber,
            videoSourceIndex,
            videoViewIndex,
            videoProviderFwVersion,
            videoProviderDeviceGroup,
            streamProfileName
        ) = item

        val deviceSerialNumberUpperCase = deviceSerialNumber.uppercase()
        val deviceParam = "device=$deviceSerialNumberUpperCase"
        /**
         * Camera numbers are one-based and the view index wins over the source index: view index 2
         * gives camera=3, and a null view index with source index 0 gives camera=1.
         */
        val cameraParam = "camera=${(videoViewIndex ?: videoSourceIndex) + 1}"
        /**
         * If videoSourceProviderId differs from deviceId, On or Off is swapped for inheritance, so
         * no audio parameter is added. Otherwise On adds &audio=1 and Off adds &audio=0.
         */
        val audioParam = when (audioConfig) {
            LiveStreamAudioConfig.InheritStreamProfileSetting -> audioParam(audioConfig)
            // An explicit audio setting only applies when the device provides its own video
            LiveStreamAudioConfig.Off, LiveStreamAudioConfig.On -> audioParam(
                LiveStreamAudioConfig.InheritStreamProfileSetting
                    .takeIf { videoSourceProviderId != deviceId }
                    ?: audioConfig)
        }

        val basePath = when (protocolFactory.get(
            videoProviderFwVersion,
            videoProviderDeviceGroup
        )) {
            StreamingProtocol.HTTPS -> "/axis-cgi/media.cgi"
            StreamingProtocol.RTSP -> "/axis-media/media.amp"
        }

        /**
         * The profile uses the source index, even when a view index is set: profile name p, serial
         * abc12 and source index 1 give streamprofile=p_ABC12_1.
         */
        val profileParam = "streamprofile=${streamProfileName.profileName}_${deviceSerialNumberUpperCase}_$videoSourceIndex"

        /**
         * audioParam carries its own leading ampersand, so an empty value ends the query at the
         * profile parameter.
         */
        return "${basePath}?Axis-Orig-Sw=true&$deviceParam&$cameraParam&$profileParam$audioParam"
    }

    private fun audioParam(audioConfig: LiveStreamAudioConfig) = when (audioConfig) {
        LiveStreamAudioConfig.InheritStreamProfileSetting -> ""
        LiveStreamAudioConfig.Off -> "&audio=0"
        LiveStreamAudioConfig.On -> "&audio=1"
    }
}
