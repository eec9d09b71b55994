/*
 * Carries one required snooze duration in minutes, serialized under snoozeMinutes.
 */
package com.dortedex.connectswaggerapi.generated.mes.model

import com.squareup.moshi.Json

data class SnoozeSchedule (

    /* Minutes to snooze event */
    @Json(name = "snoozeMinutes")
    val snoozeMinutes: kotlin.Int

)
