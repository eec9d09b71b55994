/*
 * Moshi JSON model holding a device's serial number and code, both nullable.
 */
package com.dortedex.companion.orcestrator.generated.model

import com.squareup.moshi.Json

data class OnboardableDeviceResponse(
    @Json(name = "serialNumber") val serialNumber: String? = null,
    @Json(name = "code") val code: String? = null,
)
