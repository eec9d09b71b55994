/*
 * Checks how analytics events are built. getEvent joins the category and the event into one name,
 * such as live_view_stream. The Bundle putString extension stores a value under its param's id. An
 * event name too long makes getEvent throw IllegalArgumentException. DurationLogger hands out a
 * measurement's bundle once and returns null after that.
 */
package com.dortedex.lib.analytics

import android.os.Bundle
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.EventBuilder
import com.dortedex.lib.analytics.events.constants.CoreCategory
import com.dortedex.lib.analytics.events.constants.CoreEvent
import com.dortedex.lib.analytics.events.constants.CoreParam
import com.dortedex.lib.analytics.events.constants.CoreParamValue
import com.dortedex.lib.analytics.events.putString
import com.dortedex.lib.analytics.events.validEventId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Analytics events: names built from category and event, params keyed by their ids, durations. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsEventsTest {

    /**
     * This local enum supplies an event whose name is long enough to be refused by getEvent.
     */
    private enum class LongEvent : Event {
        A_VERY_LONG_EVENT_NAME_THAT_DOES_NOT_FIT;

        override val analyticsId = validEventId()
    }

    @Test
    fun eventNameJoinsCategoryAndEventAndParamsUseTheirIds() {
        assertEquals("live_view_stream", EventBuilder.getEvent(CoreCategory.LIVE_VIEW, CoreEvent.STREAM))
        val params = Bundle().apply { putString(CoreParam.STATUS, CoreParamValue.SUCCESS) }
        assertEquals("success", params.getString("status"))
    }

    @Test(expected = IllegalArgumentException::class)
    fun tooLongEventNameIsRefused() {
        EventBuilder.getEvent(CoreCategory.NOTIFICATION, LongEvent.A_VERY_LONG_EVENT_NAME_THAT_DOES_NOT_FIT)
    }

    @Test
    fun durationIsReportedOnceUnderTime() {
        DurationLogger.startAbsoluteMeasurement("call")
        val bundle = DurationLogger.stopMeasurement("call")
        // The elapsed time is stored under TIME's analyticsId, and the check only asks for >= 0
        // because start and stop run back to back.
        assertTrue(bundle!!.getLong(CoreParam.TIME.analyticsId) >= 0)
        // A second stop for the same key returns null, so each measurement is reported only once.
        assertNull(DurationLogger.stopMeasurement("call"))
    }
}
