/*
 * Result of a device removal: an optional message and an optional list of conflicts as strings.
 */
package com.dortedex.connectswaggerapi.commondevicemanagement.generated.model

import com.squareup.moshi.Json

data class RemoveDeviceResultDto(
    @Json(name = "message") val message: String? = null,
    @Json(name = "conflicts") val conflicts: List<String>? = null
)
