/*
 * Carries one optional external device id under the JSON key "externalDeviceId".
 */
package com.dortedex.connectswaggerapi.commondevicemanagement.generated.model

import com.squareup.moshi.Json

data class SecureLinkDto(
    @Json(name = "externalDeviceId") val externalDeviceId: String? = null
)
