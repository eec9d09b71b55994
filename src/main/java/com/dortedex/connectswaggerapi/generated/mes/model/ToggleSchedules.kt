/*
 * Pairs a required status string with an optional list of topic strings that defaults to null.
 */
package com.dortedex.connectswaggerapi.generated.mes.model

import com.squareup.moshi.Json

data class ToggleSchedules (

    @Json(name = "status")
    val status: kotlin.String,

    @Json(name = "topics")
    val topics: kotlin.collections.List<kotlin.String>? = null

)
