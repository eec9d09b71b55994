package com.dortedex.companion.navigation.events

import android.view.View
import android.view.ViewGroup
import com.dortedex.companion.R
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.navigation.Shell
import com.dortedex.companion.utilities.time.DateUtil
import com.dortedex.companion.video.playback.PlaybackActivity
import com.dortedex.stubs.Stubs
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * The events tab of the navigation shell on the data file's site (House): its feed events from the cloud
 * stand-in (Garden: a line crossing 10 minutes ago and motion 20 minutes ago; Front door: motion 45 minutes ago),
 * on a phone-sized screen (the list shows its rows above the invitation snackbar).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class EventsTabTest {
    private val shell by lazy { Shell() }

    @After
    fun stop() = shell.stop()

    private fun openTab(tab: Int) {
        shell.activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = tab
        shell.settle(500)
    }

    private fun openEvents() {
        openTab(R.id.eventsFragment)
        assertTrue(shell.texts().toString(), shell.waitFor { shell.texts().contains("Garden") })
    }

    private fun shown(text: String) = shell.texts().contains(text)

    /** The tab lists the site's feed events, newest first, by kind, device name and time of day. */
    @Test
    fun listsTheSiteEventsNewestFirst() {
        openEvents()
        val texts = shell.texts()
        val fence = texts.indexOf("Event fence guard description")
        val motion = texts.indexOf("Event vmd description")
        assertTrue(texts.toString(), fence in 0 until motion)
        assertEquals("Garden", texts[fence + 1])
        assertEquals("Garden", texts[motion + 1])
        // the row shows its headline once and, beside it, the event's time of day
        val at = Instant.parse(Stubs.cloud.state.getAsJsonArray("events").map { it.asJsonObject }.first { it["sourceEventId"].asString == "ev-0003" }["timestamp"].asString)
        assertEquals(texts.toString(), 1, texts.count { it == "Event fence guard description" })
        assertEquals(texts.toString(), DateTimeFormatter.ofPattern("HH:mm").withZone(ZoneId.systemDefault()).format(at), texts[fence - 2])
    }

    /** A type filter chosen in the filter sheet leaves only that kind of event. */
    @Test
    fun typeFilterLeavesOnlyThatKind() {
        openEvents()
        shell.tap("Events filter chip title type")
        shell.tap("User notification settings fence guard title")
        shell.tap("Apply filters button")
        assertTrue(shell.waitFor { !shown("Event vmd description") })
        assertTrue(shown("Event fence guard description"))
    }

    /** Tapping an event (the last motion row: Front door's) opens playback of its camera at the event's time. */
    @Test
    fun tappingAnEventOpensPlaybackAtItsTime() {
        openEvents()
        val before = System.currentTimeMillis()
        shell.tap("Event vmd description")
        val started = shadowOf(shell.activity).nextStartedActivity
        assertEquals(PlaybackActivity::class.java.name, started.component?.className)
        @Suppress("DEPRECATION")
        assertEquals("ACCC8E000001", (started.extras!!.get("extraDevice") as CompanionDevice).serialNumber)
        val at = started.getLongExtra("timestamp", 0)
        assertTrue(at in before - 46 * 60_000 until before - 44 * 60_000)
    }

    private fun eventsBadge(): Int =
        shell.activity.findViewById<ViewGroup>(R.id.eventsFragment).findViewById<View>(R.id.badge_layout).visibility

    /** A new event shows the events badge until the list has been seen; marking all as seen drops every "new" mark. */
    @Test
    fun badgeAndMarkAllAsSeen() {
        synchronized(Stubs.start().cloud) {
            val events = Stubs.cloud.state.getAsJsonArray("events")
            events.add(events[1].deepCopy().asJsonObject.apply {
                addProperty("sourceEventId", "ev-new")
                addProperty("timestamp", Instant.now().toString())
            })
        }
        assertTrue(shell.waitFor { eventsBadge() == View.VISIBLE })
        openEvents()
        assertTrue(shown("New"))
        // what the top bar menu's "mark all as seen" calls (the menu's popup keeps Robolectric's looper busy)
        shell.fragment<EventsFragment>()!!.edgeEventListViewModel.onMarkAllAsSeen()
        assertTrue(shell.waitFor { !shown("New") })
        openTab(R.id.multiviewFragment)
        assertTrue(shell.waitFor { eventsBadge() != View.VISIBLE })
    }

    /** Events on the last day of a year and the first of the next are a day apart, so the later one heads a new day. */
    @Test
    fun eventsAcrossNewYearAreADayApart() {
        val dec31 = LocalDate.of(2025, 12, 31).atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        assertEquals(1, DateUtil.daysBetweenTimestamps(dec31, dec31 + 86_400_000L))
    }
}
