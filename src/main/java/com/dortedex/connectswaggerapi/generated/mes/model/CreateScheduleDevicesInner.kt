package com.dortedex.connectswaggerapi.generated.mes.model

import com.squareup.moshi.Json

/**
 * The id default is this field's description, not a device ID, so a real ID must be passed
 * explicitly.
 */
data class CreateScheduleDevicesInner(
    /* The device ID that the schedule will be active for. The device IDs are defined in Device Identity
     * Service (DIS)
     */
    @Json(name = "id")
    val id: String = "The device ID that the schedule will be active for. The device IDs are defined in Device Identity Service (DIS)",
    @Json(name = "topics")
    val topics: List<SchedulesInnerDevicesInnerTopicsInner>? = null
)
