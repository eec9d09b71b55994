/*
 * Analytics parameters for expected and actual values, whose id getter calls validParamId on every
 * read.
 */
package com.dortedex.companion.connectapi.vapixservice.endpointrouter

import com.dortedex.lib.analytics.events.Param
import com.dortedex.lib.analytics.events.validParamId

internal enum class VapixEndpointRouterParam : Param {
    EXPECTED,
    ACTUAL
    ;

    override val analyticsId: String
        get() = validParamId()
}
