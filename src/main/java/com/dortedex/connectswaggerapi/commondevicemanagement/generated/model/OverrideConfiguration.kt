/*
 * Holds a device id and an NTP value, both optional JSON strings.
 */
package com.dortedex.connectswaggerapi.commondevicemanagement.generated.model

import com.squareup.moshi.Json

data class OverrideConfiguration(
    @Json(name = "deviceId") val deviceId: String? = null,
    @Json(name = "ntp") val ntp: String? = null
)
