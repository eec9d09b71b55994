package com.dortedex.companion.orcestrator.generated.model

import com.squareup.moshi.Json

/**
 * @param correlationId Generated onboarding correlation ID
 */

data class OnboardResponseDto (

    /* Generated onboarding correlation ID */
    @Json(name = "correlationId")
    val correlationId: kotlin.String? = null

)
