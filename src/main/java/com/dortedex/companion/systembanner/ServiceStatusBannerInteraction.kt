/*
 * Builds the analytics event for a service-status banner interaction, with get as the only way in
 * because the constructor is private. get writes a single entry, the interaction value, since
 * ServiceStatus has no banner-type value.
 */
package com.dortedex.companion.systembanner

import android.os.Bundle

import com.dortedex.domain.analytics.AnalyticsEvent
import com.dortedex.domain.analytics.AppAnalyticsCategory
import com.dortedex.lib.analytics.events.Category
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.constants.EventType

class ServiceStatusBannerInteraction private constructor() : AnalyticsEvent {
    companion object {
        fun get(interaction: Interaction): ServiceStatusBannerInteraction {
            val interactionEvent = ServiceStatusBannerInteraction()
            interactionEvent.params.apply {
                putString(interaction.paramName, interaction.analyticsValue)
            }
            return interactionEvent
        }
    }

    override val event: Event = SystemBannerEvent.SERVICE_BANNER
    override val category: Category = AppAnalyticsCategory.SYSTEM_BANNER
    /**
     * Filled once by get, e.g. Interaction.Hide gives the single entry interaction=hide.
     */
    override val params: Bundle = Bundle()
    override val eventType: EventType = EventType.FEATURE
}
