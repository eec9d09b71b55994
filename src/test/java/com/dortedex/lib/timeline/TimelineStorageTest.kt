/*
 * Checks TimelineProvider storage through Robolectric's content provider support. A timebox with
 * one event is saved with TimeboxDb and EventDb, then read back through the ContentResolver and
 * EventDb.getAll. FetchTimeboxTask then loads it into a Timebox's UI events without calling the
 * resource's fetch.
 */
package com.dortedex.lib.timeline

import android.content.Context
import com.dortedex.lib.timeline.content.UiTimebox
import com.dortedex.lib.timeline.listeners.TimeboxStatusChangedListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** TimelineProvider stores timeboxes and events; a stored timebox loads into UI events. */
@RunWith(RobolectricTestRunner::class)
class TimelineStorageTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val source = EventSource("ACCC8E000001", 1)
    // the last whole timebox: the application's start deletes in the background those that ended over 30 days ago
    private val start = System.currentTimeMillis() / TimelineUtil.TIMEBOX_WIDTH_MILLIS * TimelineUtil.TIMEBOX_WIDTH_MILLIS - TimelineUtil.TIMEBOX_WIDTH_MILLIS
    private val end = start + TimelineUtil.TIMEBOX_WIDTH_MILLIS

    @Before
    fun setUp() {
        // Registers the provider under packageName + ".timeline" so its content URIs resolve; this
        // must happen before any save.
        Robolectric.setupContentProvider(TimelineProvider::class.java, context.packageName + ".timeline")
        ContextInfo.setContext(context)
    }

    private fun storeTimeboxWithOneEvent(): TimeboxDb {
        val timeboxDb = TimeboxDb(Timebox(start, end, false, 1f), source)
        // save returns true when the timebox was stored.
        assertTrue(timeboxDb.save())
        // The event runs from one minute to two minutes into the box, so its length is 120,000 −
        // 60,000 = 60,000 ms.
        val event = EventDb("rec-1", start + 60_000, start + 120_000, start + 60_000, start + 120_000,
            UiEventType.PRIO_2, timeboxDb, null, 1920, 1080, 30)
        // save returns how many events were stored.
        assertEquals(1, EventDb.save(listOf(event)))
        return timeboxDb
    }

    @Test
    fun providerAnswersQueriesForStoredEvents() {
        val timeboxDb = storeTimeboxWithOneEvent()
        // A query with no projection or selection returns every event row, and use closes the
        // cursor afterwards.
        context.contentResolver.query(TimelineContract.EVENT.getContentUri(), null, null, null, null)!!.use {
            assertEquals(1, it.count)
        }
        val stored = EventDb.getAll(timeboxDb).single()
        assertEquals("rec-1", stored.id)
        assertEquals(60_000L, stored.lengthMillis)
    }

    @Test
    fun storedTimeboxIsLoadedWithoutFetchingAgain() {
        storeTimeboxWithOneEvent()
        val timebox = Timebox(start, end, false, 1f)
        val done = CountDownLatch(1)
        timebox.setTimeboxStatusChangedListener(object : TimeboxStatusChangedListener {
            override fun onTimeboxFetched(uiTimebox: UiTimebox) {}
            override fun onTimeboxStatusChanged(uiTimebox: UiTimebox) {
                if (uiTimebox.status == TimeboxStatus.DONE) done.countDown()
            }
        })
        var fetched = false
        val resource = object : TimeboxResource {
            override val eventSource = source
            override fun fetch(timebox: Timebox) { fetched = true }
        }

        FetchTimeboxTask().fetchTimebox(resource, timebox, true)

        // Waits up to 5 s for the DONE status; a false return fails the test.
        assertTrue(done.await(5, TimeUnit.SECONDS))
        // fetch was never called, so the events came from storage rather than from the resource.
        assertEquals(false, fetched)
        assertEquals(1, timebox.uiEvents.size)
    }
}
