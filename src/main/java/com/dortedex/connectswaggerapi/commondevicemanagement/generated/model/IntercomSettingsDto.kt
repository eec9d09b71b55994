/*
 * Groups intercom settings: an enabled flag, stream counts for audio in each direction and for
 * outgoing video, a timeout, and lists of output gain and pulse duration entries.
 */
package com.dortedex.connectswaggerapi.commondevicemanagement.generated.model

import com.squareup.moshi.Json

/**
 * Every property defaults to null, so a partial JSON object fills in only the keys it contains.
 */
data class IntercomSettingsDto(
    @Json(name = "enabled")
    val enabled: Boolean? = null,
    @Json(name = "audioFromDeviceToNetworkStreams")
    val audioFromDeviceToNetworkStreams: Int? = null,
    @Json(name = "audioFromNetworkToDeviceStreams")
    val audioFromNetworkToDeviceStreams: Int? = null,
    @Json(name = "videoFromDeviceToNetworkStreams")
    val videoFromDeviceToNetworkStreams: Int? = null,
    @Json(name = "timeout")
    val timeout: Int? = null,
    @Json(name = "outputGainConfigurations")
    val outputGainConfigurations: List<OutputGainConfiguration>? = null,
    @Json(name = "pulseDurationConfigurations")
    val pulseDurationConfigurations: List<PulseDurationConfiguration>? = null,
)
