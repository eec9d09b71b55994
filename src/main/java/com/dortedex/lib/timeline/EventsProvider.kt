/*
 * Tracks, for one event source on a timeline view, the event under the center time, the next
 * playable event, the nearest jumpable events before and after the center, and a scrub event while
 * the user drags. requestEvents starts the chain: it finds the event at the center and the
 * center's four-hour timebox, taken from a shared cache or through a finder, and then runs a
 * forward and a backward playlist search inside that timebox. When a direction yields nothing, it
 * walks outward one timebox per attempt. Timeboxes missing from the source are requested, and the
 * walk resumes from onTimeboxFetched once the timeline reports them loaded. Results reach
 * eventsListener as they change, and each walk ends with a search-finished callback. invalidate
 * cancels the work, detaches the timeline listeners and resets the per-search state.
 */
package com.dortedex.lib.timeline

import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.log.LogFormat
import com.dortedex.lib.timeline.content.UiTimebox
import com.dortedex.lib.timeline.data.EventData
import com.dortedex.lib.timeline.listeners.CurrentTimeboxStatusChangedListener
import com.dortedex.lib.timeline.listeners.EventsListener
import com.dortedex.lib.timeline.listeners.TimeChangedListener
import com.dortedex.lib.timeline.listeners.TimeboxStatusChangedListener
import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * The three comparators order the results of the playable, scrub and jump finders. Event types in
 * jumpableEventFilter are left out of the jumpable choice, and scrubEventFilter is passed on to
 * the scrub finder. In this class sourceId only labels log lines and finder names.
 */
class EventsProvider(eventSource: EventSource,
                     playableEventComparator: Comparator<EventDb>? = DEFAULT_EVENT_PRIORITY_COMPARATOR,
                     scrubEventComparator: Comparator<EventDb>? = DEFAULT_EVENT_PRIORITY_COMPARATOR,
                     jumpableEventComparator: Comparator<EventDb>? = DEFAULT_START_TIME_PRIORITY_COMPARATOR,
                     private val jumpableEventFilter: Set<UiEventType>? = EventFinder.NO_FILTER,
                     private val scrubEventFilter: Set<UiEventType>? = EventFinder.NO_FILTER,
                     private val eventsListener: EventsListener,
                     internal val timeline: TimelineView,
                     internal val sourceId: String = "${eventSource.serialNumber}_${eventSource.videoSource}") : TimeboxStatusChangedListener, CoroutineScope {

    companion object {
        /**
         * Upper bound on outward walk attempts in each direction; at one four-hour timebox per
         * attempt, a walk covers at most 42 × 4 h = 168 h on either side of the center timebox.
         */
        private const val MAXIMUM_TIMEBOX_FETCH = 42
        /**
         * Backward searches end this many milliseconds before the center, so an event starting up
         * to 2000 ms before the center is never picked as the previous jumpable event.
         */
        private const val EVENT_START_TIME_MARGIN_MILLIS = 2000
        private const val FOUR_HOURS_IN_MILLIS = 14400000L
        /**
         * Default for the playable and scrub finders: orders events by the natural order of their
         * uiEventType.
         */
        private val DEFAULT_EVENT_PRIORITY_COMPARATOR = Comparator<EventDb> { o1, o2 -> o1.uiEventType.compareTo(o2.uiEventType) }
        /**
         * Default for the jump finder: earlier start time first.
         */
        private val DEFAULT_START_TIME_PRIORITY_COMPARATOR = Comparator<EventDb> { o1, o2 -> o1.startTimeMillis.compareTo(o2.startTimeMillis) }
        /**
         * Held in the companion, so every provider for the same serial number and video source
         * shares one cache, and the cache outlives invalidate. Inner maps key TimeboxDb by timebox
         * start millis.
         */
        private val timeboxCaches = ConcurrentHashMap<String, MutableMap<Long, TimeboxDb>>()
        private fun timeboxCache(key: String): MutableMap<Long, TimeboxDb> {
            // Creates the inner map on the first use of a key; later calls with that key get the
            // same map.
            return timeboxCaches.getOrPut(key, { ConcurrentHashMap() })
        }
    }

    /**
     * Work launched by requestEvents runs on one dedicated thread. SupervisorJob keeps one failed
     * child from cancelling the scope, so later requests still run.
     */
    override val coroutineContext: CoroutineContext =
        SupervisorJob() + Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    /**
     * When the timeline marks its current timebox DONE, the matching TimeboxDb is fetched on
     * timeboxExecutor, cached, and used to restart the next and previous jumpable searches from
     * that timebox.
     */
    private val currentTimeboxStatusChangedListener = CurrentTimeboxStatusChangedListener { it ->
        if (it.status == TimeboxStatus.DONE) {
            jumpEventFinder.fetchTimebox(it, timeline.millisPerPixel, object : EventFinder.EventFinderListener {
                override fun onTimeboxFound(timeboxDb: TimeboxDb?) {
                    if (timeboxDb != null) {
                        cachedTimeboxDbMap[timeboxDb.startTimeMillis] = timeboxDb
                        initiateSearchForJumpableEvents(timeboxDb, it)
                    }
                }
            }, timeboxExecutor)
        }
    }
    /**
     * Scrub lookups run only while the user is interacting with the timeline; other time changes
     * are ignored.
     */
    private val timeChangedListener = object : TimeChangedListener {
        override fun onTimeChanged(timeInMillis: Long) {
            if (timeline.isUserInteractionOngoing) {
                requestScrubEvent()
            }
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so the two listener
     * properties above are already set when they are handed to the timeline.
     */
    init {
        timeline.addTimeboxStatusChangedListener(this)
        timeline.addCurrentTimeboxStatusChangedLister(currentTimeboxStatusChangedListener)
        timeline.addTimeChangedListener(timeChangedListener)
    }

    /**
     * Start times of timeboxes reported as ERROR or UNKNOWN; a walk that reaches one of these
     * stops there.
     */
    private val faultyTimeboxStartTimes = Collections.synchronizedList(mutableListOf<Long>())
    /**
     * Separate single-thread executors keep center, forward-walk and backward-walk timebox fetches
     * from queuing behind one another; each is created on first use.
     */
    private val timeboxExecutor by lazy { Executors.newSingleThreadExecutor() }
    private val nextTimeboxExecutor by lazy { Executors.newSingleThreadExecutor() }
    private val previousTimeBoxExecutor by lazy { Executors.newSingleThreadExecutor() }
    /**
     * Taken around changes to currentCenterTimebox, each walk step, and timeline timebox requests.
     */
    internal val timeboxLock = Any()

    /**
     * Last job launched by requestEvents; invalidate cancels it.
     */
    private var requestJob: Job? = null
    /**
     * Anchor from which both walks offset their timeboxes. Null until a center timebox lookup
     * completes, and null again after invalidate.
     */
    private var currentCenterTimebox: TimeboxDb? = null
    /**
     * Timebox the backward walk is searching now; null when no backward walk is running.
     */
    private var previousTimeboxInTime: UiTimebox? = null
    /**
     * Timebox the forward walk is searching now; null when no forward walk is running.
     */
    private var nextTimeboxInTime: UiTimebox? = null
    /**
     * Uses the same key format as the default sourceId but builds it from eventSource, so a custom
     * sourceId does not change which cache is shared.
     */
    internal val cachedTimeboxDbMap = timeboxCache(eventSource.serialNumber + "_" + eventSource.videoSource)
    /**
     * Once its eventDb is non-null it is kept; later tryFind calls return early until invalidate.
     * A null eventDb means the search is still going.
     */
    private var nextPlayableEvent: EventData? = null
    /**
     * Event at the center while the center timebox is DONE; filterOutCenterEvent removes it from
     * forward playlists.
     */
    private var centerTimeEvent: EventDb? = null
    /**
     * Latest scrub finder result, written only by scrubEventFinderListener.
     */
    var scrubEvent: EventDb? = null
        private set
    /**
     * Kept once found, like nextPlayableEvent.
     */
    private var nextJumpableEvent: EventData? = null

    /**
     * Backward counterpart of nextJumpableEvent, with the same keep-once-found rule.
     */
    private var previousJumpableEvent: EventData? = null
    /**
     * Walk attempt counters. 0 means no walk is running; each empty playlist increments the
     * counter before the next timebox is tried.
     */
    internal var findNextTimeboxAttempt = 0
    internal var findPreviousTimeboxAttempt = 0
    /**
     * Forward playlist of the last searched timebox, with the center event removed; its first
     * entry is the next candidate.
     */
    internal val currentNextPlaylist = Collections.synchronizedList(LinkedList<EventDb>())
    /**
     * Backward playlist of the last searched timebox; its last entry is the previous candidate.
     */
    internal val currentPreviousPlaylist = Collections.synchronizedList(LinkedList<EventDb>())

    /**
     * Each finder gets its own comparator and a name that carries sourceId; invalidate cancels all
     * three.
     */
    private val playableEventFinder = EventFinder(eventSource, playableEventComparator, "playableEventFinder $sourceId")
    internal val jumpEventFinder = EventFinder(eventSource, jumpableEventComparator, "jumpEventFinder $sourceId")
    private val scrubEventFinder = EventFinder(eventSource, scrubEventComparator, "scrubEventFinder $sourceId")
    /**
     * Together with isFindingScrubEvent, this lets at most one scrub lookup run at a time.
     */
    internal val scrubEventFinderLock = Any()
    internal var isFindingScrubEvent = false

    /**
     * Receives both halves of requestEvents: the event at the center and the center timebox.
     */
    private val centerTimeEventFinderListener = object : EventFinder.EventFinderListener {
        override fun onEventToPlayFound(eventDb: EventDb?) {
            val currentTimeboxStatus = timeline.getCurrentTimeboxStatus(eventSource)
            // The result is dropped while the timebox is loading. onTimeboxFetched calls
            // requestCenterEvent again when the center timebox arrives and no center event is set.
            if (currentTimeboxStatus == TimeboxStatus.LOADING) {
                return
            }
            // Any status other than DONE, ERROR for example, publishes null so listeners drop a
            // stale center event.
            centerTimeEvent = if (currentTimeboxStatus == TimeboxStatus.DONE) eventDb else null
            eventsListener.onCenterTimeEventUpdated(centerTimeEvent)
        }

        override fun onTimeboxFound(timeBoxDb: TimeboxDb?) {
            synchronized(timeboxLock) {
                // With no stored timebox, a placeholder for the four hours from the center's
                // timebox start gives the walks an anchor. The placeholder is not cached and
                // starts no jumpable search. It is marked partial when its start plus 14,400,000
                // ms passes timeline.endTime.
                currentCenterTimebox = if (timeBoxDb == null) {
                    val timeboxStart = TimelineUtil.findTimeboxStart(timeline.centerTime)
                    val timeboxEnd = timeboxStart + FOUR_HOURS_IN_MILLIS
                    val partial = timeboxEnd > timeline.endTime
                    TimeboxDb(Timebox(timeboxStart, timeboxEnd, partial, timeline.millisPerPixel), eventSource)
                } else {
                    // A real timebox is cached first, and then both jumpable searches start from
                    // it.
                    cachedTimeboxDbMap[timeBoxDb.startTimeMillis] = timeBoxDb
                    initiateSearchForJumpableEvents(timeBoxDb, UiTimebox(timeBoxDb.startTimeMillis, timeBoxDb.endTimeMillis))
                    timeBoxDb
                }
            }
        }

        override fun onScrubEventFound(eventDb: EventDb?) {
            //Not used for playable events
        }
    }

    /**
     * Runs on the provider's thread. The center event lookup starts first, then the center timebox
     * comes from the cache or a fetch; both answers arrive on centerTimeEventFinderListener.
     */
    fun requestEvents() {
        requestJob = launch {
            AxisLog.v("$sourceId: Initiating request to fetch events from time: ${LogFormat.millisToString(timeline.centerTime)}")
            requestCenterEvent()
            // The key is the start of the timebox holding the center, the same key every
            // onTimeboxFound writes.
            val cachedTimeboxDb = cachedTimeboxDbMap[TimelineUtil.findTimeboxStart(timeline.centerTime)]
            if (cachedTimeboxDb != null) {
                centerTimeEventFinderListener.onTimeboxFound(cachedTimeboxDb)
            } else {
                playableEventFinder.fetchTimebox(timeline.centerTime, centerTimeEventFinderListener, timeboxExecutor)
            }
        }
    }

    /**
     * Finders and the request job are cancelled before state is cleared. The timebox status and
     * time-changed listeners are removed under timeboxLock.
     */
    fun invalidate() {
        AxisLog.d("$sourceId: Invalidating everything")
        // Children are cancelled as well as the job itself.
        requestJob?.cancelChildren()
        requestJob?.cancel()
        playableEventFinder.cancel()
        jumpEventFinder.cancel()
        scrubEventFinder.cancel()
        // The playlists are synchronized lists, so they are cleared outside timeboxLock.
        currentPreviousPlaylist.clear()
        currentNextPlaylist.clear()
        synchronized(timeboxLock) {
            timeline.removeTimeboxStatusChangedListener(this)
            timeline.removeCurrentTimeboxStatusChangedLister(currentTimeboxStatusChangedListener)
            timeline.removeTimeChangedListener(timeChangedListener)
            // The shared timebox cache and the faulty start times are left as they are.
            currentCenterTimebox = null
            previousTimeboxInTime = null
            nextTimeboxInTime = null
            centerTimeEvent = null
            nextPlayableEvent = null
            nextJumpableEvent = null
            previousJumpableEvent = null
            // With the counters at 0, any later walk call made with them ends at once, because
            // isAttemptOutOfRange rejects attempt 0.
            findNextTimeboxAttempt = 0
            findPreviousTimeboxAttempt = 0
        }
    }

    override fun onTimeboxStatusChanged(uiTimebox: UiTimebox) {
        if (uiTimebox.status == TimeboxStatus.ERROR || uiTimebox.status == TimeboxStatus.UNKNOWN) {
            // createNextTimeboxInTime and createPreviousTimeboxInTime check this list; adding the
            // same start twice does no harm.
            faultyTimeboxStartTimes.add(uiTimebox.start)
        }
    }

    /**
     * Called when the timeline finishes loading a timebox, including the ones the walks request
     * when a timebox is missing.
     */
    override fun onTimeboxFetched(uiTimebox: UiTimebox) {
        // Retries the center event only while it is missing and the loaded timebox is the center
        // one.
        if (centerTimeEvent == null && currentCenterTimebox?.startTimeMillis == uiTimebox.start) {
            requestCenterEvent()
        }
        // The walk resumes with the same attempt number, so the timebox that was missing is
        // searched now instead of being skipped.
        if (nextTimeboxInTime != null && uiTimebox.start == nextTimeboxInTime!!.start) {
            AxisLog.d("$sourceId: Next time box probably fetched from source, check again!")
            tryFindEventsInNextTimeboxInTime(findNextTimeboxAttempt)
        } else if (previousTimeboxInTime != null && uiTimebox.start == previousTimeboxInTime!!.start) {
            AxisLog.d("$sourceId: Previous time box probably fetched from source, check again!")
            tryFindEventsInPreviousTimeBoxInTime(findPreviousTimeboxAttempt)
        }
    }

    private fun requestCenterEvent() {
        val centerTime = timeline.centerTime
        // The center time is both the start and the end of the search; the answer goes to
        // onEventToPlayFound.
        playableEventFinder.findNextEventToPlayAsync(centerTime, centerTime, timeline.millisPerPixel.toLong(), true, centerTimeEventFinderListener)
    }

    private fun requestScrubEvent() {
        // TimelineView.scrubbingEnabled is a global switch, read before the lock is taken.
        if (!TimelineView.scrubbingEnabled) {
            return
        }
        synchronized(scrubEventFinderLock) {
            // Time changes that arrive while a lookup runs are dropped, not queued; the next
            // change after the lookup returns starts a new one.
            if (!isFindingScrubEvent) {
                isFindingScrubEvent = true
                scrubEventFinder.findScrubEventFilteredAsync(timeline.centerTime, scrubEventFilter, scrubEventFinderListener)
            }
        }
    }

    /**
     * Created on the first scrub request. It clears the busy flag under the same lock that set it.
     */
    private val scrubEventFinderListener by lazy {
        object : EventFinder.EventFinderListener {
            override fun onScrubEventFound(eventDb: EventDb?) {
                synchronized(scrubEventFinderLock) {
                    scrubEvent = eventDb
                    isFindingScrubEvent = false
                }
            }
        }
    }

    /**
     * Both cursors start at the timebox holding the center. The tryFind methods return early while
     * a cursor is null, so the cursors must be set before the searches start.
     */
    internal fun initiateSearchForJumpableEvents(timeboxDb: TimeboxDb, uiTimebox: UiTimebox) {
        nextTimeboxInTime = uiTimebox
        previousTimeboxInTime = uiTimebox
        initiateSearchForJumpableNext(timeboxDb)
        initiateSearchForJumpablePrevious(timeboxDb)
    }

    private fun initiateSearchForJumpableNext(currentTimebox: TimeboxDb) {
        // Searches from the center to the timebox end, cut at timeline.endTime. For example, a
        // timebox ending at T+4h on a timeline ending at T+1h is searched from the center to T+1h.
        jumpEventFinder.findForwardPlaylistFilteredAsync(timeline.centerTime, min(currentTimebox.endTimeMillis, timeline.endTime), true, EventFinder.NO_FILTER, nextJumpableEventFinderListener, true)
    }

    private fun initiateSearchForJumpablePrevious(currentTimebox: TimeboxDb) {
        // Searches from the later of the timebox start and timeline.startTime up to 2000 ms before
        // the center.
        jumpEventFinder.findBackwardPlaylistFilteredAsync(max(currentTimebox.startTimeMillis, timeline.startTime), timeline.centerTime - EVENT_START_TIME_MARGIN_MILLIS, false, EventFinder.NO_FILTER, previousJumpableEventFinderListener, currentTimebox.isPartial)
    }

    /**
     * Drives the forward walk: onPlaylistFound handles a searched timebox, and onTimeboxFound
     * turns a timebox lookup into a playlist search or a request to the source.
     */
    internal val nextJumpableEventFinderListener: JumpPlayListFinderListener by lazy {
        object : JumpPlayListFinderListener() {
            override fun onPlaylistFound(eventDbs: MutableList<EventDb>?) {
                val filteredPlaylist = filterOutCenterEvent(eventDbs)
                if (filteredPlaylist != null) {
                    currentNextPlaylist.clear()
                    currentNextPlaylist.addAll(filteredPlaylist)
                    tryFindNextPlayableEvent()
                    tryFindNextJumpableEvent()
                }
                // Checks only the jumpable result, but tryFindEventsInNextTimeboxInTime also keeps
                // walking while the playable result is missing.
                if (nextJumpableEvent?.eventDb == null) {
                    tryFindEventsInNextTimeboxInTime(++findNextTimeboxAttempt)
                }
            }

            override fun onTimeboxFound(timeboxDb: TimeboxDb?) {
                if (timeboxDb != null) {
                    cachedTimeboxDbMap[timeboxDb.startTimeMillis] = timeboxDb
                    val startTime: Long
                    val partial: Boolean
                    // In the center's own timebox the search starts at the center and is marked
                    // partial; later timeboxes are searched from their start.
                    if (isCenterWithinTimebox(timeboxDb)) {
                        startTime = timeline.centerTime
                        partial = true
                    } else {
                        startTime = timeboxDb.startTimeMillis
                        partial = timeboxDb.isPartial
                    }
                    val endTime = min(timeboxDb.endTimeMillis, timeline.endTime)
                    jumpEventFinder.findForwardPlaylistFilteredAsync(startTime, endTime, true, EventFinder.NO_FILTER, nextJumpableEventFinderListener, partial)
                } else {
                    // No stored timebox, so the timeline is asked to load it from the source, and
                    // onTimeboxFetched resumes the walk. The request is partial when the timeline
                    // ends before the cursor does.
                    nextTimeboxInTime?.let {
                        AxisLog.d("$sourceId: Next time box in time not found in db, fetch it from source")
                        // JVM monitors are reentrant, so this also works when reached from the
                        // cached path in tryFindEventsInNextTimeboxInTime, which already holds
                        // timeboxLock.
                        synchronized(timeboxLock) {
                            val partial = timeline.endTime < it.end
                            timeline.requestATimeBox(it.start, it.end, timeline.endTime, partial, eventSource)
                        }
                    }
                }
            }
        }
    }

    /**
     * Drives the backward walk like the forward listener, without center filtering and without a
     * playable result.
     */
    internal val previousJumpableEventFinderListener: JumpPlayListFinderListener by lazy {
        object : JumpPlayListFinderListener() {
            override fun onPlaylistFound(eventDbs: MutableList<EventDb>?) {
                // Unlike the forward listener, a null playlist still clears the previous list.
                currentPreviousPlaylist.clear()
                eventDbs?.let { currentPreviousPlaylist.addAll(it) }
                tryFindPreviousJumpableEvent()
                if (previousJumpableEvent?.eventDb == null) {
                    tryFindEventsInPreviousTimeBoxInTime(++findPreviousTimeboxAttempt)
                }
            }

            override fun onTimeboxFound(timeboxDb: TimeboxDb?) {
                if (timeboxDb != null) {
                    cachedTimeboxDbMap[timeboxDb.startTimeMillis] = timeboxDb
                    val endTime = if (isCenterWithinTimebox(timeboxDb)) {
                        timeline.centerTime - EVENT_START_TIME_MARGIN_MILLIS
                    } else {
                        timeboxDb.endTimeMillis
                    }
                    val startTime: Long
                    val partial: Boolean
                    // Example: a timeline starting at T+1h and a timebox [T, T+4h] give a start of
                    // T+1h and a partial search.
                    if (timeline.startTime <= timeboxDb.startTimeMillis) {
                        startTime = timeboxDb.startTimeMillis
                        partial = timeboxDb.isPartial
                    } else {
                        startTime = timeline.startTime
                        partial = true
                    }
                    jumpEventFinder.findBackwardPlaylistFilteredAsync(startTime, endTime, false, EventFinder.NO_FILTER, previousJumpableEventFinderListener, partial)
                } else {
                    previousTimeboxInTime?.let {
                        synchronized(timeboxLock) {
                            AxisLog.d("$sourceId: Previous time box in time not found in db, fetch it from source")
                            timeline.requestATimeBox(it.start, it.end, timeline.endTime, false, eventSource)
                        }
                    }
                }
            }
        }
    }

    /**
     * Drops entries that share the center event's id or its start time, so with a center event
     * starting at 5000 ms another event starting at 5000 ms is also removed. A new list is
     * returned only when a center event exists; otherwise the input, null included, is returned as
     * is.
     */
    internal fun filterOutCenterEvent(playList: MutableList<EventDb>?): MutableList<EventDb>? {
        return if (centerTimeEvent != null && playList != null) {
            val filteredPlaylist = mutableListOf<EventDb>()
            filteredPlaylist.addAll(playList.filter { it.id != centerTimeEvent?.id && (centerTimeEvent == null || it.startTimeMillis != centerTimeEvent?.startTimeMillis) })
            filteredPlaylist
        } else {
            playList
        }
    }

    /**
     * Takes the first entry of the forward playlist. Empty results are also reported, as EventData
     * with a null event tied to the current cursor.
     */
    internal fun tryFindNextPlayableEvent() {
        val nextTimebox = nextTimeboxInTime ?: return
        if (nextPlayableEvent?.eventDb != null) {
            return
        }
        val nextPlayableEventInList = currentNextPlaylist.firstOrNull()
        nextPlayableEventInList?.let {
            AxisLog.d("$sourceId: Next playable event found with start time: ${LogFormat.millisToString(it.startTimeMillis)}")
        }
        val nextPlayableEventFound = EventData(nextPlayableEventInList, nextTimebox)
        eventsListener.onNextPlayableEventSearchUpdated(nextPlayableEventFound)
        nextPlayableEvent = nextPlayableEventFound
    }

    internal fun tryFindNextJumpableEvent() {
        val nextTimebox = nextTimeboxInTime ?: return
        if (nextJumpableEvent?.eventDb != null) {
            return
        }
        // Event types in jumpableEventFilter are skipped; a null or empty filter keeps every
        // event.
        val filteredList = if (jumpableEventFilter.isNullOrEmpty())
            currentNextPlaylist
        else
            currentNextPlaylist.filter { !jumpableEventFilter.contains(it.uiEventType) }
        val nextJumpableEventInList = filteredList.firstOrNull()
        nextJumpableEventInList?.let {
            AxisLog.d("$sourceId: Next jumpable event found with start time: ${LogFormat.millisToString(it.startTimeMillis)}")
        }
        val nextJumpableEventFound = EventData(nextJumpableEventInList, nextTimebox)
        eventsListener.onNextJumpableEventSearchUpdated(nextJumpableEventFound)
        nextJumpableEvent = nextJumpableEventFound
    }

    internal fun tryFindPreviousJumpableEvent() {
        val previousTimebox = previousTimeboxInTime ?: return
        if (previousJumpableEvent?.eventDb != null) {
            return
        }
        val filteredList = if (jumpableEventFilter.isNullOrEmpty())
            currentPreviousPlaylist
        else
            currentPreviousPlaylist.filter { !jumpableEventFilter.contains(it.uiEventType) }
        // The backward list runs up to the center, so its last entry is the candidate.
        val previousJumpableEventInList = filteredList.lastOrNull()
        previousJumpableEventInList?.let {
            AxisLog.d("$sourceId: Previous jumpable event found with start time: ${LogFormat.millisToString(it.startTimeMillis)}")
        }
        val previousJumpableEventFound =
                if (previousJumpableEventInList != null && previousTimebox.start <= previousJumpableEventInList.startTimeMillis) {
                    EventData(previousJumpableEventInList, previousTimebox)
                } else {
                    EventData(null, previousTimebox)
                }
        eventsListener.onPreviousJumpableEventSearchUpdated(previousJumpableEventFound)
        previousJumpableEvent = previousJumpableEventFound
    }

    /**
     * One forward walk step under timeboxLock: either a timebox is searched and the method
     * returns, or the walk ends and the listener is told the search finished.
     */
    internal fun tryFindEventsInNextTimeboxInTime(attempt: Int) {
        AxisLog.d("$sourceId: Trying to find next time box in time, attempt: $attempt")
        synchronized(timeboxLock) {
            currentCenterTimebox?.let {
                // Continues while either the jumpable or the playable result is missing.
                if (!isAttemptOutOfRange(attempt) && (nextJumpableEvent?.eventDb == null || nextPlayableEvent?.eventDb == null)) {
                    // Also stores the new timebox in the nextTimeboxInTime field, which
                    // fetchTimebox below and the listener read.
                    val nextTimeboxInTime = createNextTimeboxInTime(attempt)
                    if (nextTimeboxInTime != null) {
                        val cachedTimebox = cachedTimeboxDbMap[nextTimeboxInTime.start]
                        if (cachedTimebox != null) {
                            // For a cached timebox the listener is called directly on this thread,
                            // with timeboxLock held.
                            nextJumpableEventFinderListener.onTimeboxFound(cachedTimebox)
                        } else {
                            jumpEventFinder.fetchTimebox(this.nextTimeboxInTime, timeline.millisPerPixel, nextJumpableEventFinderListener, nextTimeboxExecutor)
                        }
                        return
                    }
                }
            }
            // End of the walk. After attempt 42 the cursor still holds the last timebox, so its
            // end is the timeout. When a timebox was rejected as faulty or past timeline.endTime,
            // the cursor is null and timeline.endTime is used.
            findNextTimeboxAttempt = 0
            val nextTimeboxTimeout = nextTimeboxInTime?.end ?: timeline.endTime
            nextTimeboxInTime = null
            // Only results still without an event are reset and reported; a found event stays.
            if (nextPlayableEvent?.eventDb == null) {
                nextPlayableEvent = null
                eventsListener.onNextPlayableEventSearchFinished(nextTimeboxTimeout)
            }
            if (nextJumpableEvent?.eventDb == null) {
                nextJumpableEvent = null
                eventsListener.onNextJumpableEventSearchFinished(nextTimeboxTimeout)
            }
            AxisLog.d("$sourceId: Is stopping to try find next events")
        }
    }

    /**
     * One backward walk step, shaped like the forward one but driven only by the previous jumpable
     * result.
     */
    internal fun tryFindEventsInPreviousTimeBoxInTime(attempt: Int) {
        AxisLog.d("$sourceId: Trying to find previous time box in time, attempt: $attempt")
        synchronized(timeboxLock) {
            currentCenterTimebox?.let {
                if (!isAttemptOutOfRange(attempt) && previousJumpableEvent?.eventDb == null) {
                    val previousTimeboxInTime = createPreviousTimeboxInTime(attempt)
                    if (previousTimeboxInTime != null) {
                        val cachedTimebox = cachedTimeboxDbMap[previousTimeboxInTime.start]
                        if (cachedTimebox != null) {
                            previousJumpableEventFinderListener.onTimeboxFound(cachedTimebox)
                        } else {
                            jumpEventFinder.fetchTimebox(this.previousTimeboxInTime, timeline.millisPerPixel, previousJumpableEventFinderListener, previousTimeBoxExecutor)
                        }
                        return
                    }
                }
            }
            findPreviousTimeboxAttempt = 0
            // The timeout is the cursor's start, falling back to timeline.startTime.
            val previousTimeboxTimeout = previousTimeboxInTime?.start ?: timeline.startTime
            previousTimeboxInTime = null
            if (previousJumpableEvent?.eventDb == null) {
                previousJumpableEvent = null
                eventsListener.onPreviousJumpableEventSearchFinished(previousTimeboxTimeout)
            }
            AxisLog.d("$sourceId: Is stopping to try find previous events")
        }
    }

    private fun isAttemptOutOfRange(attempt: Int): Boolean {
        // Attempt 0 means no walk is running, since the counters reset to 0, so it is treated like
        // an exhausted walk.
        if (attempt == 0 || attempt > MAXIMUM_TIMEBOX_FETCH) {
            AxisLog.d("$sourceId: No more attempts or invalid attempt ($attempt), end search.")
            return true
        }
        return false
    }

    private fun createNextTimeboxInTime(attempt: Int): UiTimebox? {
        // Each attempt moves one timebox length further from the center timebox
        val nextAttemptStart = attempt * FOUR_HOURS_IN_MILLIS
        val nextTimeboxInTime = currentCenterTimebox?.let { UiTimebox(it.startTimeMillis + nextAttemptStart, it.endTimeMillis + nextAttemptStart) } ?: return null
        // Accepted only if it starts no later than timeline.endTime and is not faulty; otherwise
        // the field becomes null, which ends the walk.
        this.nextTimeboxInTime = if (timeline.endTime >= nextTimeboxInTime.start && !faultyTimeboxStartTimes.contains(nextTimeboxInTime.start)) {
            nextTimeboxInTime
        } else {
            AxisLog.d("$sourceId: Next time box in time is faulty or in the future, end search.")
            null
        }
        return this.nextTimeboxInTime
    }

    private fun createPreviousTimeboxInTime(attempt: Int): UiTimebox? {
        // Each attempt moves one timebox length further back from the center timebox
        val previousAttemptStart = attempt * FOUR_HOURS_IN_MILLIS
        // Example: attempt 1 gives [T-14,400,000, T]. It is kept while its end is not before
        // timeline.startTime, so a timebox only partly inside the timeline still counts.
        val previousTimeboxInTime = currentCenterTimebox?.let { UiTimebox(it.startTimeMillis - previousAttemptStart, it.endTimeMillis - previousAttemptStart) } ?: return null
        this.previousTimeboxInTime = if (timeline.startTime <= previousTimeboxInTime.end && !faultyTimeboxStartTimes.contains(previousTimeboxInTime.start)) {
            previousTimeboxInTime
        } else {
            AxisLog.d("$sourceId: Previous time box in time is faulty or in the past, end search.")
            null
        }
        return this.previousTimeboxInTime
    }

    /**
     * Strict on both sides: a center exactly at a timebox's start counts as outside, so that
     * timebox is searched from its own start.
     */
    internal fun isCenterWithinTimebox(timeboxDb: TimeboxDb) =
            timeline.centerTime < timeboxDb.endTimeMillis && timeline.centerTime > timeboxDb.startTimeMillis
}
