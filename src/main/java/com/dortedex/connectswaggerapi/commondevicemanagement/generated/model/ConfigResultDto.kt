/*
 * Holds the per-device results, each of type SetNtpDeviceResult, read from the JSON "devices"
 * array.
 */
package com.dortedex.connectswaggerapi.commondevicemanagement.generated.model

import com.squareup.moshi.Json

data class ConfigResultDto(
    @Json(name = "devices")
    val devices: List<SetNtpDeviceResult>? = null,
)
