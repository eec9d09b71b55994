/*
 * Builds the analytics event for a required-update prompt. Construction goes only through create,
 * which writes the version and interaction into a new instance's bundle.
 */
package com.dortedex.companion.navigation.appupdate

import android.os.Bundle
import com.dortedex.domain.analytics.AnalyticsEvent
import com.dortedex.lib.analytics.events.Category
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.constants.CoreCategory
import com.dortedex.lib.analytics.events.constants.EventType
import com.dortedex.lib.data.Version

class RequiredAppUpdateEvent private constructor() : AnalyticsEvent {
    override val event: Event = AppUpdateEvent.REQUIRED_UPDATE
    override val category: Category = CoreCategory.GENERAL
    /**
     * Each instance gets a new Bundle, so tags from separate create calls stay apart.
     */
    override val params: Bundle = Bundle()
    override val eventType: EventType = EventType.FEATURE

    companion object {
        fun create(
            appVersion: Version,
            interaction: AppUpdateDialogInteraction,
        ): AnalyticsEvent = RequiredAppUpdateEvent()
            .addParams(appVersion, interaction)
    }
}
