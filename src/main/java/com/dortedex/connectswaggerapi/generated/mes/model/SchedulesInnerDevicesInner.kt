package com.dortedex.connectswaggerapi.generated.mes.model

import com.squareup.moshi.Json

/**
 * serial and id are non-null; if omitted when constructing, each holds its own description text
 * rather than a real value.
 */
data class SchedulesInnerDevicesInner (

    /* Serial number of the device */
    @Json(name = "serial")
    val serial: kotlin.String = "Serial number of the device",

    /* The device ID that the schedule is active for. The device IDs are defined in Device Identity Service (DIS) */
    @Json(name = "id")
    val id: kotlin.String = "The device ID that the schedule is active for. The device IDs are defined in Device Identity Service (DIS)",

    @Json(name = "topics")
    val topics: kotlin.collections.List<SchedulesInnerDevicesInnerTopicsInner>? = null

)
