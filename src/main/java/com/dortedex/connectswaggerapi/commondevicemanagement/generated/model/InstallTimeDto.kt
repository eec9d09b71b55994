/*
 * Wraps the JSON "devices" array of per-device results; the list itself may be null.
 */
package com.dortedex.connectswaggerapi.commondevicemanagement.generated.model

import com.squareup.moshi.Json

data class InstallTimeDto(
    @Json(name = "devices")
    val devices: List<InstallTimeDeviceResult>? = null,
)
