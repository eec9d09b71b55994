/*
 * Holds one device's outcome as an id, a success flag and error text; a missing success key leaves
 * null, not false.
 */
package com.dortedex.connectswaggerapi.commondevicemanagement.generated.model

import com.squareup.moshi.Json

data class InstallTimeDeviceResult(
    @Json(name = "deviceId")
    val deviceId: String? = null,
    @Json(name = "success")
    val success: Boolean? = null,
    @Json(name = "errorMessage")
    val errorMessage: String? = null,
)
