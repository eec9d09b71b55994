package com.dortedex.companion.orcestrator.generated.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @param status The current status of the installation process
 * @param installationCorrelationId The unique identifier for the installation
 * @param errorMessage Optional error message if the installation has failed
 */

data class GetInstallationStatusResponseDto (

    /* The current status of the installation process */
    @Json(name = "status")
    val status: GetInstallationStatusResponseDto.Status? = GetInstallationStatusResponseDto.Status.notInstalled,

    /* The unique identifier for the installation */
    @Json(name = "installationCorrelationId")
    val installationCorrelationId: kotlin.String? = null,

    /* Optional error message if the installation has failed */
    @Json(name = "errorMessage")
    val errorMessage: kotlin.String? = null

) {

    /**
    * The current status of the installation process
    *
    * Values: notInstalled,installing,installed,failed
    */
    @JsonClass(generateAdapter = false)
    enum class Status(val value: kotlin.String){
        @Json(name = "notInstalled") notInstalled("notInstalled"),
        @Json(name = "installing") installing("installing"),
        @Json(name = "installed") installed("installed"),
        @Json(name = "failed") failed("failed");
    }

}
