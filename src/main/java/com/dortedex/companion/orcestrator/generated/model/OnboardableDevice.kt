package com.dortedex.companion.orcestrator.generated.model

import com.squareup.moshi.Json

/**
 * @param serialNumber Serial number of the device to be onboarded
 * @param currentFirmwareVersion Firmware version of the device to be onboarded
 * @param maxFirmware Maximum firmware version of the device to be onboarded
 * @param model Model of the device to be onboarded
 */

data class OnboardableDevice (

    /* Serial number of the device to be onboarded */
    @Json(name = "serialNumber")
    val serialNumber: kotlin.String? = null,

    /* Firmware version of the device to be onboarded */
    @Json(name = "currentFirmwareVersion")
    val currentFirmwareVersion: kotlin.String? = null,

    /* Maximum firmware version of the device to be onboarded */
    @Json(name = "maxFirmware")
    val maxFirmware: kotlin.String? = null,

    /* Model of the device to be onboarded */
    @Json(name = "model")
    val model: kotlin.String? = null

)
