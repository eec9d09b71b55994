/*
 * Pairs an NTP string with a list of override entries; each stays null unless its JSON key is
 * present.
 */
package com.dortedex.connectswaggerapi.commondevicemanagement.generated.model

import com.squareup.moshi.Json

data class GetNtpConfigResponseDto(
    @Json(name = "ntp")
    val ntp: String? = null,
    @Json(name = "overrides")
    val overrides: List<OverrideConfiguration>? = null,
)
