/*
 * Request body carrying one optional NTP device id under the JSON key "ntpDeviceId".
 */
package com.dortedex.connectswaggerapi.commondevicemanagement.generated.model

import com.squareup.moshi.Json

data class NtpOverrideReqDto(
    @Json(name = "ntpDeviceId") val ntpDeviceId: String? = null
)
