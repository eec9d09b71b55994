/*
 * Turns privacy actions into analytics events, each sent to the shared analytics manager under the
 * privacy category with the info type.
 */
package com.dortedex.companion.privacy

import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.validEventId
import com.dortedex.lib.analytics.events.constants.CoreCategory
import com.dortedex.lib.analytics.events.constants.EventType

object AnalyticsPrivacyPreferences {
    private enum class PrivacyEvent : Event {
        OPT_IN,
        OPT_OUT,
        POLICY;

        override val analyticsId = validEventId()
    }

    /**
     * Maps the boolean to one of two event constants, so true logs OPT_IN and false logs OPT_OUT.
     */
    fun logPrivacyPref(isAllowed: Boolean) {
        DataAnalyticsManager.instance.logEvent(
            CoreCategory.PRIVACY,
            if (isAllowed) PrivacyEvent.OPT_IN else PrivacyEvent.OPT_OUT,
            EventType.INFO
        )
    }

    fun logPrivacyPolicyPressed() {
        DataAnalyticsManager.instance.logEvent(
            CoreCategory.PRIVACY,
            PrivacyEvent.POLICY,
            EventType.INFO
        )
    }
}
