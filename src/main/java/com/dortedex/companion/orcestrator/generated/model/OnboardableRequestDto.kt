/*
 * Moshi JSON request body carrying an optional list under the devices key.
 */
package com.dortedex.companion.orcestrator.generated.model

import com.squareup.moshi.Json

data class OnboardableRequestDto(
    @Json(name = "devices") val devices: List<OnboardableDevice>? = null,
)
