package com.dortedex.connectswaggerapi.commondevicemanagement.generated.model

import com.squareup.moshi.Json

/**
 * Ntp configuration results for one DeviceID
 */

public data class SetNtpDeviceResult (

    @Json(name = "deviceId")
    val deviceId: kotlin.String? = null,

    @Json(name = "success")
    val success: kotlin.Boolean? = null,

    @Json(name = "errorMessage")
    val errorMessage: kotlin.String? = null

)
