/*
 * Options for removing a device: a mode that defaults to _0, and an optional keep-recordings flag.
 */
package com.dortedex.connectswaggerapi.commondevicemanagement.generated.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

data class RemoveDeviceOptionsDto(
    @Json(name = "defaultMode") val defaultMode: DefaultMode? = DefaultMode._0,
    @Json(name = "keepRecordings") val keepRecordings: Boolean? = null
) {
    @JsonClass(generateAdapter = false)
    enum class DefaultMode(val value: Int) {
        @Json(name = "0") `_0`(0),
        @Json(name = "1") `_1`(1),
        @Json(name = "2") `_2`(2)
    }
}
