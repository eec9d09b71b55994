/*
 * Moshi JSON response carrying one optional correlationId string.
 */
package com.dortedex.companion.orcestrator.generated.model

import com.squareup.moshi.Json

data class RegisterInstallationResponseDto(
    @Json(name = "correlationId") val correlationId: String? = null,
)
