/*
 * Chooses how a stream request authenticates, based on the device's firmware version and device
 * group.
 */
package com.dortedex.companion.video

import com.dortedex.companion.connectapi.vapixservice.StreamingResources
import com.dortedex.companion.devices.capabilities.LiveStreamingProtocolFactory
import com.dortedex.companion.devices.capabilities.StreamingProtocol
import com.dortedex.domain.device.DeviceGroup
import com.dortedex.lib.data.Version
import com.dortedex.lib.streaming.authentication.StreamAuthenticationMethod

class StreamRequestAuthMethodFactory(
    private val streamingProtocolFactory: LiveStreamingProtocolFactory = LiveStreamingProtocolFactory()) {

    fun create(firmwareVersion: Version, deviceGroup: DeviceGroup): StreamAuthenticationMethod {
        // HTTPS always maps to HTTP authentication. RTSP maps to RTSP authentication only when the
        // firmware is at or above the minimum for the device's kind, which is door station or
        // camera, and otherwise falls back to HTTP. For example, an RTSP camera below the camera
        // minimum gets HTTP.
        return when(val protocol = streamingProtocolFactory.get(firmwareVersion, deviceGroup)) {
            StreamingProtocol.HTTPS -> StreamAuthenticationMethod.HTTP
            StreamingProtocol.RTSP ->
                if (firmwareVersion >= if(deviceGroup.isDoorStation()) StreamingResources.RTSP_STREAM_AUTH_DOORSTATION_FIRMWARE_MIN
                    else StreamingResources.RTSP_STREAM_AUTH_CAMERA_FIRMWARE_MIN) StreamAuthenticationMethod.RTSP
                else StreamAuthenticationMethod.HTTP
        }
    }
}
