/*
 * Provisioning result with optional error details and an optional list of failed devices as
 * strings.
 */
package com.dortedex.connectswaggerapi.commondevicemanagement.generated.model

import com.squareup.moshi.Json

data class ProvisionResultDto(
    @Json(name = "errorDetails") val errorDetails: String? = null,
    @Json(name = "failedDevices") val failedDevices: List<String>? = null
)
