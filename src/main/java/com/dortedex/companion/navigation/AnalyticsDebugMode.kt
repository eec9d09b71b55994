package com.dortedex.companion.navigation

import android.os.Bundle

import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.putString
import com.dortedex.lib.analytics.events.validEventId
import com.dortedex.lib.analytics.events.constants.CoreCategory
import com.dortedex.lib.analytics.events.constants.CoreParam
import com.dortedex.lib.analytics.events.constants.EventType

/**
 * Facade for analytics events around debug mode toggling.
 */
internal object AnalyticsDebugMode {
    /**
     * @param enabled: true if debug mode is activated, false if deactivated.
     */
    fun logDebugModeToggled(enabled: Boolean) {
        // Both directions are logged; the status parameter tells activation from deactivation.
        val status = if (enabled) ParamValue.ACTIVATE else ParamValue.DEACTIVATE
        val bundle = Bundle().apply {
            putString(CoreParam.STATUS, status)
        }

        // Logged as INFO, unlike scroll to top, which is FEATURE.
        DataAnalyticsManager.instance.logEvent(
            category = CoreCategory.GENERAL,
            event = DebugModeEvent.TOGGLE_DEBUG,
            params = bundle,
            eventType = EventType.INFO
        )
    }

    //region Events
    private enum class DebugModeEvent : Event {
        TOGGLE_DEBUG;

        override val analyticsId = validEventId()
    }
    //endregion

    //region Param Values
    private object ParamValue {
        /**
         * Sent verbatim as the status value, so renaming changes what reports record.
         */
        const val ACTIVATE = "activate"
        const val DEACTIVATE = "deactivate"
    }
    //endregion
}
