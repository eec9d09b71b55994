/*
 * Builds the analytics event for an offline-mode banner interaction. The private constructor
 * leaves get as the only way to create one. get fills the event's own Bundle with two strings,
 * keyed by the paramName of the interaction and of the banner type. Event, category and event type
 * are fixed.
 */
package com.dortedex.companion.systembanner

import android.os.Bundle

import com.dortedex.domain.analytics.AnalyticsEvent
import com.dortedex.domain.analytics.AppAnalyticsCategory
import com.dortedex.lib.analytics.events.Category
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.constants.EventType

class OfflineBannerInteraction private constructor(): AnalyticsEvent {
    companion object {
        fun get(interaction: Interaction, type: BannerType.OfflineMode): OfflineBannerInteraction {
            val interactionEvent = OfflineBannerInteraction()
            interactionEvent.params.apply {
                putString(interaction.paramName, interaction.analyticsValue)
                putString(type.paramName, type.analyticsValue)
            }
            return interactionEvent
        }
    }

    override val event: Event = SystemBannerEvent.OFFLINE_BANNER
    override val category: Category = AppAnalyticsCategory.SYSTEM_BANNER
    /**
     * A new Bundle for each instance, so an event from get holds only its own two entries, e.g.
     * interaction=click and bannertype=leaveoffline.
     */
    override val params: Bundle = Bundle()
    override val eventType: EventType = EventType.FEATURE
}
