/*
 * Carries one optional timestamp with offset, written under the JSON key "dateTime".
 */
package com.dortedex.connectswaggerapi.commondevicemanagement.generated.model

import com.squareup.moshi.Json

import java.time.OffsetDateTime

data class DateTimeRequestDto(
    @Json(name = "dateTime")
    val dateTime: OffsetDateTime? = null,
)
