package com.dortedex.connectswaggerapi.generated.mes.model

import com.squareup.moshi.Json

/**
 * All fields are nullable, and their defaults are fixed example values rather than anything from
 * the service.
 */
data class CreateScheduleResponse(
    /* The date and time when the schedule was created. */
    @Json(name = "createdAt")
    val createdAt: String? = "2025-01-01T12:00:00.000000000Z",
    /* The ID of the schedule. */
    @Json(name = "id")
    val id: String? = "88a570cc-f103-4d0b-b41e-014203163326",
    /* The ARN of the schedule. */
    @Json(name = "arn")
    val arn: String? = "arn:metadata-event-schedule:myOrgId:myResourcePath:88a570cc-f103-4d0b-b41e-014203163326"
)
