/*
 * Moshi JSON model with integer success and failed fields, each defaulting to null.
 */
package com.dortedex.companion.orcestrator.generated.model

import com.squareup.moshi.Json

data class ProvisionMetrics(
    @Json(name = "success") val success: Int? = null,
    @Json(name = "failed") val failed: Int? = null,
)
