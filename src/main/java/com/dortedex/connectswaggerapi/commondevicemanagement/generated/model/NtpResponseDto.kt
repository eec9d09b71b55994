/*
 * Response body with one optional NTP address, read from the JSON key "address".
 */
package com.dortedex.connectswaggerapi.commondevicemanagement.generated.model

import com.squareup.moshi.Json

data class NtpResponseDto(
    @Json(name = "address") val address: String? = null
)
