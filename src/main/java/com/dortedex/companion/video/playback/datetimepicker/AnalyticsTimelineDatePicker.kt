/*
 * Logs an analytics event that records how many days before now the user picked a time in the
 * calendar, and skips picks that lie in the future.
 */
package com.dortedex.companion.video.playback.datetimepicker

import android.os.Bundle

import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.analytics.events.Category
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.validEventId
import com.dortedex.lib.analytics.events.constants.CoreCategory
import com.dortedex.lib.analytics.events.constants.EventType
import com.dortedex.lib.log.AxisLog

object AnalyticsTimelineDatePicker {

    fun logCalendarTimePicked(selectedTime: Long) {
        val messageElapsed = System.currentTimeMillis() - selectedTime
        // Days are fractional, so a pick 36 hours ago gives 1.5.
        val days = messageElapsed.toDouble() / MILLIS_PER_DAY

        // A negative value means the pick is later than now, so it is logged as an error and no
        // event is sent.
        if (days < 0.0) {
            AxisLog.e("Calendar picker selection is in the future!")
            return
        }

        val params = Bundle()
        params.putDouble(ParamName.NBR_OF_DAYS_BACK, days)
        DataAnalyticsManager.getInstance().logEvent(
            CoreCategory.PLAYBACK,
            DatePickerEvent.CALENDAR_TIME_PICK, params, EventType.INFO)
    }

    private object ParamName {
        const val NBR_OF_DAYS_BACK = "nbr_of_days_back"
    }

    private enum class DatePickerEvent : Event {
        CALENDAR_TIME_PICK;

        override val analyticsId = validEventId()
    }

    /**
     * This is 86,400,000 milliseconds, kept as a Long.
     */
    private const val MILLIS_PER_DAY = 24L * 60L * 60L * 1000L
}
