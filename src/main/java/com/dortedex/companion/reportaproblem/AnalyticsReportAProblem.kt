/*
 * Logs analytics for sharing a diagnostic log. Both entry points send the same SHARE_LOG event in
 * the GENERAL category at INFO level, carrying the elapsed time, and they differ only in the
 * status parameter.
 */
package com.dortedex.companion.reportaproblem

import android.os.Bundle
import com.dortedex.companion.ApiErrorParser
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.constants.CoreCategory
import com.dortedex.lib.analytics.events.constants.CoreParam
import com.dortedex.lib.analytics.events.constants.EventType
import com.dortedex.lib.analytics.events.putString
import com.dortedex.lib.analytics.events.validEventId

object AnalyticsReportAProblem {
    fun logShareLog(timeElapsed : Long, errorMessage : String?) {
        val bundle = Bundle()
        bundle.putString(CoreParam.STATUS, ParamValue.COMPOSE_EMAIL)
        bundle.putLong(ParamName.TIME_ELAPSED, timeElapsed)
        // The error parameter is added only when a message is present; it holds the name of the
        // result from ApiErrorParser, not the raw message text.
        errorMessage?.let { bundle.putString(ParamName.ERROR, ApiErrorParser.parseErrorMessage(it).name) }
        DataAnalyticsManager.instance.logEvent(CoreCategory.GENERAL, ReportAProblemEvent.SHARE_LOG, bundle, EventType.INFO)
    }

    fun logShareLogCancelled(timeElapsed: Long?){
        // A null elapsed time means no event is logged at all.
        timeElapsed?.let {
            val bundle = Bundle()
            bundle.putString(CoreParam.STATUS, ParamValue.CANCEL)
            bundle.putLong(ParamName.TIME_ELAPSED, timeElapsed)
            DataAnalyticsManager.instance.logEvent(CoreCategory.GENERAL, ReportAProblemEvent.SHARE_LOG, bundle, EventType.INFO)
        }
    }

    private enum class ReportAProblemEvent : Event {
        SHARE_LOG;

        /**
         * Each enum entry gets its analytics id from validEventId().
         */
        override val analyticsId: String = validEventId()
    }

    private object ParamValue {
        const val COMPOSE_EMAIL = "compose_email"
        const val CANCEL = "cancel"
    }

    private object ParamName {
        const val TIME_ELAPSED = "time_elapsed"
        const val ERROR = "error"
    }
}
