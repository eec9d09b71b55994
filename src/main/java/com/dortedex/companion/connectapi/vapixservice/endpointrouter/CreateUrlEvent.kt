/*
 * Builds analytics events that record the outcome of creating a VAPIX URL. The constructor is
 * private, so instances come only from the companion's error and success factories. Each call
 * makes a new event with its own params Bundle. Event, category and the INFO event type are the
 * same for both outcomes; only the params differ. The error factory turns each ErrorSource case
 * into failure params, and the schema case also adds the expected and actual schema strings.
 */
package com.dortedex.companion.connectapi.vapixservice.endpointrouter

import android.os.Bundle

import com.dortedex.domain.analytics.AnalyticsEvent
import com.dortedex.domain.analytics.getFailedParams
import com.dortedex.domain.analytics.getSuccessParams
import com.dortedex.lib.analytics.events.Category
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.putString
import com.dortedex.lib.analytics.events.constants.CoreCategory
import com.dortedex.lib.analytics.events.constants.EventType

class CreateUrlEvent private constructor() : AnalyticsEvent {
    override val event: Event = VapixEndpointRouterEvent.CREATE_VAPIX_URL
    override val category: Category = CoreCategory.GENERAL
    override val params: Bundle = Bundle()
    override val eventType = EventType.INFO

    companion object {
        fun error(source: ErrorSource): CreateUrlEvent {
            return CreateUrlEvent().apply {

                // The when covers every ErrorSource case, so adding a case to the sealed interface
                // needs a branch here.
                when (source) {
                    is ErrorSource.Address -> {
                        params.putAll(getFailedParams(source.reason.toString()))
                    }

                    is ErrorSource.Schema -> {
                        params.putAll(getFailedParams(source.reason))
                        params.putString(VapixEndpointRouterParam.EXPECTED, source.expectedSchema)
                        params.putString(VapixEndpointRouterParam.ACTUAL, source.actualSchema)

                    }

                    is ErrorSource.Port -> {
                        // The Port reason may be null, and Kotlin's toString on null yields the
                        // text "null" as the failure reason.
                        params.putAll(getFailedParams(source.reason.toString()))
                    }

                    ErrorSource.EntireUrl -> {
                        params.putAll(getFailedParams("Entire url does not match"))
                    }
                }
            }
        }

        fun success(): CreateUrlEvent {
            return CreateUrlEvent().apply {
                params.putAll(getSuccessParams())
            }
        }
    }
}
