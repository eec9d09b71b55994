package com.dortedex.lib.timeline

import android.os.SystemClock
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import com.dortedex.lib.timeline.content.TimeIntervalMarkers
import com.dortedex.lib.timeline.listeners.EventsListener
import com.dortedex.lib.timeline.listeners.TimeChangedListener
import com.dortedex.lib.timeline.listeners.TimelineUserInteractionListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * The playback timeline as the playback screen drives it: dragging moves the center time by
 * the pixels dragged, stops at now, and tells the listeners; the markers pick their interval
 * from the visible span.
 */
@RunWith(RobolectricTestRunner::class)
class TimelineViewTest {

    @Test
    fun draggingMovesTheCenterTimeAndStopsAtTheEnd() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val timeline = TimelineView(activity)
        timeline.layout(0, 0, 1000, 200)
        // One hour over 1000 px.
        assertEquals(3600f, timeline.millisPerPixel, 1f)
        val events = mutableListOf<String>()
        timeline.addTimelineUserInteractionListener(object : TimelineUserInteractionListener {
            override fun onUserInteractionStarted() { events += "started" }
            override fun onTimelineClick(clickedTimeMillis: Long, centerTimeMillis: Long) { events += "click" }
            override fun onTimelineScrolled(deltaTimeMillis: Int) { events += "scrolled" }
            override fun onTimelineStopped() { events += "stopped" }
            override fun onTimelineZoomed() { events += "zoomed" }
        })
        var endReached = 0
        timeline.addTimeChangedListener(object : TimeChangedListener {
            override fun onEndTimeReached() { endReached++ }
        })

        val start = timeline.endTime - TimeUnit.MINUTES.toMillis(10)
        timeline.centerTime = start
        assertEquals(start, timeline.centerTime)

        val t0 = SystemClock.uptimeMillis()
        timeline.onTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, 500f, 100f, 0))
        // 100 px to the left shows 6 minutes later.
        timeline.onTouchEvent(MotionEvent.obtain(t0, t0 + 1000, MotionEvent.ACTION_MOVE, 400f, 100f, 0))
        assertEquals(start + 100 * 3600, timeline.centerTime)
        assertTrue(timeline.isUserInteractionOngoing)
        // 200 px more would pass now: the timeline stops at its end.
        timeline.onTouchEvent(MotionEvent.obtain(t0, t0 + 2000, MotionEvent.ACTION_MOVE, 200f, 100f, 0))
        assertTrue(timeline.isAtEndTime)
        assertEquals(timeline.endTime, timeline.centerTime)
        timeline.onTouchEvent(MotionEvent.obtain(t0, t0 + 3000, MotionEvent.ACTION_UP, 200f, 100f, 0))

        assertEquals(listOf("started", "scrolled", "scrolled", "stopped"), events)
        assertEquals(1, endReached)
        assertTrue(!timeline.isUserInteractionOngoing)
    }

    @Test
    fun anInvalidatedEventsProviderNoLongerSearchesScrubEventsAsTheTimelineIsDragged() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val timeline = TimelineView(activity)
        timeline.layout(0, 0, 1000, 200)
        TimelineView.scrubbingEnabled = true
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EventsListener::class.java)) { _, _, _ -> null } as EventsListener
        val provider = EventsProvider(EventSource("ACCC8E000001", 0), eventsListener = listener, timeline = timeline)
        provider.invalidate()
        timeline.centerTime = timeline.endTime - TimeUnit.MINUTES.toMillis(10)
        val t0 = SystemClock.uptimeMillis()
        timeline.onTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, 500f, 100f, 0))
        timeline.onTouchEvent(MotionEvent.obtain(t0, t0 + 1000, MotionEvent.ACTION_MOVE, 400f, 100f, 0))
        timeline.onTouchEvent(MotionEvent.obtain(t0, t0 + 2000, MotionEvent.ACTION_UP, 400f, 100f, 0))
        TimelineView.scrubbingEnabled = false
        // A scrub search's result comes back on the main looper, which has not run since.
        assertFalse(provider.isFindingScrubEvent)
    }

    @Test
    fun punchingOutWeeksAfterPunchInKeepsTheMaximumExportInterval() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val timeline = TimelineView(activity)
        timeline.layout(0, 0, 1000, 200)
        // Export markers at the timeline's start, then punch out at its end, 30 days later.
        timeline.centerTime = timeline.startTime
        timeline.enablePunchInOutModeMarkerCentered()
        timeline.centerTime = timeline.endTime
        timeline.setPunchOutTime()
        // The clip is capped at one hour (the default maximum) before the punch out.
        assertEquals(timeline.endTime, timeline.punchOutTimeInMillis)
        assertEquals(TimeUnit.HOURS.toMillis(1), timeline.punchOutTimeInMillis - timeline.punchInTimeInMillis)
        // Punching in back at the start caps it the same way, after the punch in.
        timeline.centerTime = timeline.startTime
        timeline.setPunchInTime()
        assertEquals(timeline.startTime, timeline.punchInTimeInMillis)
        assertEquals(TimeUnit.HOURS.toMillis(1), timeline.punchOutTimeInMillis - timeline.punchInTimeInMillis)
    }

    @Test
    fun markersTakeTheShortestClockIntervalThatFits() {
        val markers = TimeIntervalMarkers(TimeZone.getTimeZone("UTC"))
        val tenOhSeven = TimeUnit.HOURS.toMillis(10) + TimeUnit.MINUTES.toMillis(7)
        // One hour over 1000 px with markers at least 100 px apart: 5 minutes is 83 px, 15 is 250.
        markers.update(tenOhSeven, tenOhSeven + TimeUnit.HOURS.toMillis(1), 1000, 100)
        assertEquals(TimeUnit.MINUTES.toMillis(15), markers.intervalMillis)
        assertEquals(listOf("10:15", "10:30", "10:45", "11:00"), markers.labels)

        // A whole week over the same width falls back to one marker a day.
        markers.setWeekDayModeEnabled(true)
        markers.update(0, TimeUnit.DAYS.toMillis(7), 1000, 200)
        assertEquals(TimeUnit.DAYS.toMillis(1), markers.intervalMillis)
        // Midnight markers name the day: 1 January 1970 first.
        assertEquals(8, markers.labels.size)
        assertTrue(markers.labels.first().endsWith(" 1"))
    }
}
