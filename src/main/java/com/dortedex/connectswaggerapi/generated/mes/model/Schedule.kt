package com.dortedex.connectswaggerapi.generated.mes.model

import com.squareup.moshi.Json

/**
 * All fields are nullable, and every non-list default is a fixed example string, so a Schedule
 * built in code carries those values unless each is set. Timestamps, periods and status are plain
 * strings, and nothing here parses the iCal text or checks status values. devices defaults to
 * null, not an empty list.
 */
data class Schedule(
    /* Optional. After being disabled, the schedule will automatically start up again after this time. */
    @Json(name = "snoozedUntil")
    val snoozedUntil: String? = "2025-01-01T00:00:00Z",
    @Json(name = "devices")
    val devices: List<SchedulesInnerDevicesInner>? = null,
    /* The name of the periodic schedule. */
    @Json(name = "name")
    val name: String? = "A name for the schedule",
    /* A description of the schedule. */
    @Json(name = "description")
    val description: String? = "A description of the schedule",
    /* An iCal containing one or several VEVENT periods that the schedule will be active for. */
    @Json(name = "periods")
    val periods: String? = "An iCal containing one or several VEVENT periods that the schedule will be active for",
    /* The ID of the schedule. */
    @Json(name = "id")
    val id: String? = "8a1d1027-ac73-4cd7-a851-cb8aff0c6494",
    /* The date and time when the schedule was last modified. */
    @Json(name = "lastModified")
    val lastModified: String? = "2025-01-01T00:00:00Z",
    /* The ARN of the schedule. */
    @Json(name = "arn")
    val arn: String? = "arn:metadata-event-schedule:myOrgId:myResourcePath:8a1d1027-ac73-4cd7-a851-cb8aff0c6494",
    /* The ARN of the organization or schedule group. */
    @Json(name = "nodeArn")
    val nodeArn: String? = "arn:resource-group:103d9fa3-fbb5-46ae-87e5-18d43978b593:53272adb-37be-4ccb-b8d4-991bbc675bb1:",
    /* The status of the schedule. */
    @Json(name = "status")
    val status: String? = "enabled"
)
