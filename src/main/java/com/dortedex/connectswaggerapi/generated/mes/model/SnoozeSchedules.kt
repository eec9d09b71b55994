/*
 * Pairs a required snooze duration in minutes with an optional list of topic strings that defaults
 * to null.
 */
package com.dortedex.connectswaggerapi.generated.mes.model

import com.squareup.moshi.Json

data class SnoozeSchedules (

    /* Minutes to snooze event */
    @Json(name = "snoozeMinutes")
    val snoozeMinutes: kotlin.Int,

    @Json(name = "topics")
    val topics: kotlin.collections.List<kotlin.String>? = null

)
