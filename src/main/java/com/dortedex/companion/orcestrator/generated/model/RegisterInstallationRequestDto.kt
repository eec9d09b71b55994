/*
 * Moshi JSON request body with three nullable string fields and one boolean flag.
 */
package com.dortedex.companion.orcestrator.generated.model

import com.squareup.moshi.Json

data class RegisterInstallationRequestDto(
    @Json(name = "oak") val oak: String? = null,
    @Json(name = "releaseRing") val releaseRing: String? = null,
    @Json(name = "templateId") val templateId: String? = null,
    @Json(name = "migrateAgent") val migrateAgent: Boolean? = null,
)
