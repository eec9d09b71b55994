/*
 * Request body that carries only an optional NTP string under the JSON key "ntp".
 */
package com.dortedex.connectswaggerapi.commondevicemanagement.generated.model

import com.squareup.moshi.Json

data class NtpConfigReqDto(
    @Json(name = "ntp")
    val ntp: String? = null,
)
