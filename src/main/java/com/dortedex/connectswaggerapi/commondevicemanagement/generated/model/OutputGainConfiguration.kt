/*
 * Pairs an audio source index with an output gain, both nullable integers in JSON.
 */
package com.dortedex.connectswaggerapi.commondevicemanagement.generated.model

import com.squareup.moshi.Json

data class OutputGainConfiguration(
    @Json(name = "audioSourceIndex") val audioSourceIndex: Int? = null,
    @Json(name = "outputGain") val outputGain: Int? = null
)
