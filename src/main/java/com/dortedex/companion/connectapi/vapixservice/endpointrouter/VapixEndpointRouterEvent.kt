/*
 * Analytics event for URL creation, whose id is computed once per constant by validEventId.
 */
package com.dortedex.companion.connectapi.vapixservice.endpointrouter

import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.validEventId

enum class VapixEndpointRouterEvent : Event {
    CREATE_VAPIX_URL
    ;

    override val analyticsId: String = validEventId()
}
