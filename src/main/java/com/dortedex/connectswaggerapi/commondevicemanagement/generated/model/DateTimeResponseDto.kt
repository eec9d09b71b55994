/*
 * Holds an optional timestamp with offset, read from the JSON key "dateTime".
 */
package com.dortedex.connectswaggerapi.commondevicemanagement.generated.model

import com.squareup.moshi.Json

import java.time.OffsetDateTime

data class DateTimeResponseDto(
    @Json(name = "dateTime")
    val dateTime: OffsetDateTime? = null,
)
