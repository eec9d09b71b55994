package com.dortedex.companion.offline

import android.os.Bundle

import com.dortedex.companion.offline.OfflineSignInClient.OfflineSignInError.MissingPrerequisitesError
import com.dortedex.companion.offline.OfflineSignInClient.OfflineSignInError.SignInNetworkError
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.Param
import com.dortedex.lib.analytics.events.putBoolean
import com.dortedex.lib.analytics.events.putString
import com.dortedex.lib.analytics.events.validEventId
import com.dortedex.lib.analytics.events.validParamId
import com.dortedex.lib.analytics.events.constants.CoreCategory
import com.dortedex.lib.analytics.events.constants.CoreParam
import com.dortedex.lib.analytics.events.constants.CoreParamValue
import com.dortedex.lib.analytics.events.constants.EventType

/**
 * Collector for analytics events related to Offline login.
 */
object AnalyticsOffline {

    /**
     * Logs a success for the [OfflineSignInClient] for including a user.
     */
    fun logOfflineSucceeded() {
        // A success carries no REASON, unlike both error events below.
        val params = Bundle().also {
            it.putString(CoreParam.STATUS, CoreParamValue.SUCCESS)
        }

        // Success and failure share the LOGIN event, and only the STATUS parameter tells them
        // apart.
        DataAnalyticsManager.getInstance().logEvent(
            category = CoreCategory.OFFLINE_MODE,
            event = OfflineEvent.LOGIN,
            params = params,
            eventType = EventType.FEATURE,
        )
    }

    /**
     * Logs a missing prerequisite for the [OfflineSignInClient]
     *
     * @param missingPrerequisitesError The prerequisite that is missing
     */
    fun logMissingPrerequisite(missingPrerequisitesError: MissingPrerequisitesError) {
        val params = Bundle().also {
            it.putString(CoreParam.STATUS, CoreParamValue.ERROR)
            it.putString(CoreParam.REASON, missingPrerequisitesError.analyticsReason)
        }

        // Logged as INFO rather than FEATURE, unlike the sign-in outcome events.
        DataAnalyticsManager.getInstance().logEvent(
            category = CoreCategory.OFFLINE_MODE,
            event = OfflineEvent.MISSING_PRE_REQUISITE,
            params = params,
            eventType = EventType.INFO,
        )

    }

    /**
     * Logs a failure for the [OfflineSignInClient] for including a reason.
     *
     * @param reason the reason for the failure.
     */
    fun logOfflineFailed(reason: SignInNetworkError) {
        val params = Bundle().also {
            // Device parameters go in first so that the STATUS and REASON put after them replace
            // any entry with the same key.
            it.putAll(reason.analyticsDevice.getParams())
            it.putString(CoreParam.STATUS, CoreParamValue.ERROR)
            it.putString(CoreParam.REASON, reason.analyticsReason)
        }

        DataAnalyticsManager.getInstance().logEvent(
            category = CoreCategory.OFFLINE_MODE,
            event = OfflineEvent.LOGIN,
            params = params,
            eventType = EventType.FEATURE,
        )
    }

    /**
     * Logs if the user have allowed to use an insecure offline connection.
     *
     * @param allowedConnection true if the user have allowed the insecure connection.
     */
    fun logInsecureConnection(allowedConnection: Boolean) {
        val params = Bundle().also {
            // Stored as a boolean, so both acceptance and refusal are recorded under the same key.
            it.putBoolean(InsecureConnectionParam.ALLOWED, allowedConnection)
        }

        DataAnalyticsManager.getInstance().logEvent(
            category = CoreCategory.OFFLINE_MODE,
            event = OfflineEvent.INSECURE_CONNECTION,
            params = params,
            eventType = EventType.FEATURE,
        )
    }

    /**
     * Private, so these events can only be logged through the functions of this object.
     */
    private enum class OfflineEvent : Event {
        //user has tried to login offline on a single device
        LOGIN,

        //user is missing a pre requisite to be able to turn on offline mode.
        MISSING_PRE_REQUISITE,

        // user has accepted/declined to allow an insecure connection for offline mode
        INSECURE_CONNECTION;

        /**
         * Computed once when each constant is created and then stored, while
         * InsecureConnectionParam recomputes its id on every read.
         */
        override val analyticsId: String = validEventId()
    }

    private enum class InsecureConnectionParam : Param {
        ALLOWED;

        override val analyticsId: String
            get() = validParamId()
    }
}
