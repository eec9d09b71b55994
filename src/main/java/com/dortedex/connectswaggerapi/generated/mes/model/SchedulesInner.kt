/*
 * Models one schedule object in JSON, with each property bound by @Json to a wire key of the same
 * name. Devices nest as SchedulesInnerDevicesInner entries, and each entry can list
 * SchedulesInnerDevicesInnerTopicsInner topics, so device and topic data travel inside the
 * schedule.
 */
package com.dortedex.connectswaggerapi.generated.mes.model

import com.squareup.moshi.Json

/**
 * Every property is nullable, but only devices defaults to null. SchedulesInner() still gets
 * status "enabled", a fixed id and fixed timestamps, so an omitted argument is never empty.
 */
data class SchedulesInner (

    @Json(name = "snoozedUntil")
    val snoozedUntil: kotlin.String? = "2025-01-01T00:00:00Z",

    @Json(name = "devices")
    val devices: kotlin.collections.List<SchedulesInnerDevicesInner>? = null,

    @Json(name = "name")
    val name: kotlin.String? = "A name for the schedule",

    @Json(name = "description")
    val description: kotlin.String? = "A description of the schedule",

    @Json(name = "periods")
    val periods: kotlin.String? = "An iCal containing one or several VEVENT periods that the schedule will be active for",

    @Json(name = "id")
    val id: kotlin.String? = "8a1d1027-ac73-4cd7-a851-cb8aff0c6494",

    @Json(name = "lastModified")
    val lastModified: kotlin.String? = "2025-01-01T00:00:00Z",

    @Json(name = "arn")
    val arn: kotlin.String? = "arn:metadata-event-schedule:myOrgId:myResourcePath:8a1d1027-ac73-4cd7-a851-cb8aff0c6494",

    @Json(name = "nodeArn")
    val nodeArn: kotlin.String? = "arn:resource-group:103d9fa3-fbb5-46ae-87e5-18d43978b593:53272adb-37be-4ccb-b8d4-991bbc675bb1:",

    @Json(name = "status")
    val status: kotlin.String? = "enabled"

)
