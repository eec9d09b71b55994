/*
 * Describes why building a VAPIX URL failed. CreateUrlEvent.error maps each case to failure
 * params, and Schema carries both schema strings.
 */
package com.dortedex.companion.connectapi.vapixservice.endpointrouter

sealed interface ErrorSource {
    class Schema(val expectedSchema: String, val actualSchema: String) :
        ErrorSource {
        val reason: String = "schema error"
    }

    class Address(val reason: VapixEndpointRouter.VapixEndpointRouterError) : ErrorSource

    class Port(val reason: VapixEndpointRouter.VapixEndpointRouterError?) : ErrorSource

    object EntireUrl : ErrorSource
}
