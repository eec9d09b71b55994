package com.dortedex.connectswaggerapi.generated.mes.model

import com.squareup.moshi.Json

/**
 * status is required; nothing here limits it to a fixed set of values.
 */
data class ToggleSchedule (

    /* Change the status of a specific schedule to know whether the event is enabled or disabled. */
    @Json(name = "status")
    val status: kotlin.String

)
