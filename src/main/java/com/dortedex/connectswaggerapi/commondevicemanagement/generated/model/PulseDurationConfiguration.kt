/*
 * Pairs an I/O port index with a pulse duration that is held as a string, not a number.
 */
package com.dortedex.connectswaggerapi.commondevicemanagement.generated.model

import com.squareup.moshi.Json

data class PulseDurationConfiguration(
    @Json(name = "ioPortIndex") val ioPortIndex: Int? = null,
    @Json(name = "pulseDuration") val pulseDuration: String? = null
)
