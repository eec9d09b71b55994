/*
 * Request body holding one optional NTP address under the JSON key "address".
 */
package com.dortedex.connectswaggerapi.commondevicemanagement.generated.model

import com.squareup.moshi.Json

data class NtpRequestDto(
    @Json(name = "address") val address: String? = null
)
