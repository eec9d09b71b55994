package com.dortedex.companion.orcestrator.generated.model

import com.squareup.moshi.Json

/**
 * @param oak OAK of the device to be onboarded
 * @param serialNumber Serial number of the device to be onboarded
 * @param productType Product type of the device to be onboarded
 * @param name Name
 * @param releaseRing Release ring of the device to be onboarded
 * @param templateId Template ID
 */

data class OnboardRequestDto (

    /* OAK of the device to be onboarded */
    @Json(name = "oak")
    val oak: kotlin.String? = null,

    /* Serial number of the device to be onboarded */
    @Json(name = "serialNumber")
    val serialNumber: kotlin.String? = null,

    /* Product type of the device to be onboarded */
    @Json(name = "productType")
    val productType: kotlin.String? = null,

    /* Name */
    @Json(name = "name")
    val name: kotlin.String? = null,

    /* Release ring of the device to be onboarded */
    @Json(name = "releaseRing")
    val releaseRing: kotlin.String? = null,

    /* Template ID */
    @Json(name = "templateId")
    val templateId: kotlin.String? = null

)
