/*
 * Top-level metrics body pairing installation and provision metrics, each left null when its JSON
 * key is absent.
 */
package com.dortedex.companion.orcestrator.generated.model

import com.squareup.moshi.Json

data class MetricsDto (

    @Json(name = "installations")
    val installations: InstallationMetrics? = null,

    @Json(name = "provisions")
    val provisions: ProvisionMetrics? = null

)
