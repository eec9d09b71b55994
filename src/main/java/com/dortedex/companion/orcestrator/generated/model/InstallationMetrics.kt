/*
 * Pairs success and failed integers with an optional InstallationDetails breakdown, and MetricsDto
 * holds it as installations.
 */
package com.dortedex.companion.orcestrator.generated.model

import com.squareup.moshi.Json

data class InstallationMetrics (

    @Json(name = "success")
    val success: kotlin.Int? = null,

    @Json(name = "failed")
    val failed: kotlin.Int? = null,

    @Json(name = "details")
    val details: InstallationDetails? = null

)
