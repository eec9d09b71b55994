/*
 * Holds four nullable integers for startup and install failures and timeouts; InstallationMetrics
 * nests it as details.
 */
package com.dortedex.companion.orcestrator.generated.model

import com.squareup.moshi.Json

/**
 * A JSON key that is missing leaves its field null.
 */
data class InstallationDetails (

    @Json(name = "startupFailed")
    val startupFailed: kotlin.Int? = null,

    @Json(name = "startupTimeout")
    val startupTimeout: kotlin.Int? = null,

    @Json(name = "installFailed")
    val installFailed: kotlin.Int? = null,

    @Json(name = "installTimeout")
    val installTimeout: kotlin.Int? = null

)
