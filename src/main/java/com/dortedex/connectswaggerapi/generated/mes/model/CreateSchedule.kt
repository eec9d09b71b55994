package com.dortedex.connectswaggerapi.generated.mes.model

import com.squareup.moshi.Json

/**
 * Devices, name and periods have no default and must be passed. The node ARN default is sent
 * as-is unless overwritten.
 */
data class CreateSchedule(
    @Json(name = "devices")
    val devices: List<CreateScheduleDevicesInner>,
    @Json(name = "name")
    val name: String,
    @Json(name = "periods")
    val periods: String,
    @Json(name = "nodeArn")
    val nodeArn: String = "arn:resource-group:103d9fa3-fbb5-46ae-87e5-18d43978b593:53272adb-37be-4ccb-b8d4-991bbc675bb1:",
    @Json(name = "description")
    val description: String? = null
)
