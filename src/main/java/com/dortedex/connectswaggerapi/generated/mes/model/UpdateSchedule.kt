package com.dortedex.connectswaggerapi.generated.mes.model

import com.squareup.moshi.Json

/**
 * 
 *
 * @param devices 
 * @param name A name for the schedule
 * @param periods An iCal containing one or several VEVENT periods that the schedule will be active for
 * @param description A description of the schedule
 */


data class UpdateSchedule (

    @Json(name = "devices")
    val devices: List<CreateScheduleDevicesInner>,

    @Json(name = "name")
    val name: kotlin.String,

    @Json(name = "periods")
    val periods: kotlin.String,

    @Json(name = "description")
    val description: kotlin.String? = null

)
