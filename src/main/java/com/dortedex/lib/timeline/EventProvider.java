/*
 * Tracks which event should play at the timeline's center time, which event lies under the scrub
 * position, which events can be jumped to forward and backward, and which fall between the
 * punch-in and punch-out times for export. It listens to a TimelineView for timebox status, user
 * interaction and time changes, and drives three EventFinder instances. Their asynchronous results
 * come back through the listener objects held in fields, which update the lists and then notify
 * EventProviderListener subscribers. The mode is fixed at construction: either searches cover only
 * the visible timeline, or the code walks one TIMEBOX_WIDTH_MILLIS at a time outward from the
 * timebox at the center, up to 42 steps each way, fetching timeboxes that are not yet stored.
 * objectLock guards the current, next and previous timebox fields shared by those callbacks, and
 * cleanup() unregisters the listeners and shuts the executors down.
 */
package com.dortedex.lib.timeline;

import com.dortedex.lib.log.AxisLog;
import com.dortedex.lib.timeline.content.UiTimebox;
import com.dortedex.lib.timeline.listeners.TimeChangedListener;
import com.dortedex.lib.timeline.listeners.TimeboxStatusChangedListener;
import com.dortedex.lib.timeline.listeners.TimelineUserInteractionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * EventProvider will load a collection of events via the EventFinder and then
 * provide the current event that should be played and the events that can be
 * jumped to via next/previous buttons.
 */
public class EventProvider {

    /**
     * Two-second window used in several places: the backward search ends this far before the
     * center time, isCloseToEndOfEvent treats the center as near an event's end within it, and
     * time updates move the playing event into the backward list once playback is this far past
     * its start.
     */
    private static final int EVENT_END_TIME_MARGIN_MILLIS = 2000;
    /**
     * Margin added after the end of the current event when searching for the
     * next event to play.
     */
    private static final int EVENT_START_TIME_MARGIN_MILLIS = 2000;

    /**
     * Cap on the timebox-by-timebox retry walk in each direction; the retry check lets the attempt
     * counter grow only while it is below this value, so a walk inspects at most 42 timeboxes
     * after, or before, the current one.
     */
    private static final int MAXIMUM_TIMEBOX_FETCH = 42; //7 days range (maximum negative and positive time box fetch)

    // Default comparator for sorting events, sort on start time
    private static final Comparator<EventDb> DEFAULT_START_TIME_COMPARATOR =
            Comparator.comparingLong(EventDb::getStartTimeMillis);
    // Default comparator for sorting events on priority - by event type
    private static final Comparator<EventDb> DEFAULT_EVENT_PRIORITY_COMPARATOR =
            Comparator.comparing(EventDb::getUiEventType);

    /**
     * Orders timeboxes by start time so getEarliestEventInTimeBoxInterval scans them
     * chronologically.
     */
    private static final Comparator<TimeboxDb> TIMEBOX_DB_COMPARATOR =
            Comparator.comparingLong(TimeboxDb::getStartTimeMillis);

    /**
     * A list of forward jump events
     */
    private final List<EventDb> forwardJumpPlaylist = Collections.synchronizedList(new ArrayList<>());

    /**
     * A list of backward jump events
     */
    private final List<EventDb> backwardJumpPlaylist = Collections.synchronizedList(new ArrayList<>());

    /**
     * A list of events to export
     */
    private final List<EventDb> exportEvents = Collections.synchronizedList(new ArrayList<>());

    /**
     * Event chosen to play; written by eventFinderListener and cleared by cancelAndClear,
     * invalidateEvents and cleanup, with changes from the listener and invalidateEvents announced
     * through onCurrentEventChanged.
     */
    private EventDb currentEvent;
    /**
     * Event under the scrub position; replaced only when its presence or id changes, so repeated
     * finds of the same event do not notify again.
     */
    private EventDb currentScrubEvent;
    /**
     * Each flag is set before a playlist search in its direction is issued and cleared when the
     * walk finishes or gives up; while set, further update requests for that direction are
     * ignored, and the forward flag also stops onTimeboxStatusChanged from starting a next-event
     * search.
     */
    private boolean isForwardPlaylistLoading; //indicates that a forward jump playlist update is underway
    private boolean isBackwardPlaylistLoading; //indicates that a backward jump playlist update is underway

    /**
     * Timebox containing the center time in walk mode; retry walks offset from it, and it is
     * nulled when the user moves the timeline or jumps, so the next updateEvents resolves it
     * again.
     */
    private TimeboxDb currentTimebox = null;
    private UiTimebox nextTimeboxInTime; //Used when fetching is needed for next event outside of current timebox.
    private UiTimebox previousTimeboxInTime;//Used when fetching is needed for previous event outside of current timebox.
    private final Object objectLock = new Object(); //Used for making sure that the fields: currentTimebox, previousTimeboxInTime and nextTimeboxInTime are accessed thread-safely and in a coordinated way.
    /**
     * Zero means no walk is running: the listeners increment before each retry, so the first retry
     * is attempt 1, and an attempt of 0 makes the walk stop.
     */
    private int findJumpToNextAttempt = 0; // Number of timeboxes tried while retrying to find a forward event
    private int findJumpToPreviousAttempt = 0;// Number of timeboxes tried while retrying to find a backward event

    /**
     * Finds the event to play and the export range, and in walk mode also fetches the timebox at
     * the center time; all of these report back to eventFinderListener.
     */
    private final EventFinder playableEventFinder;
    /**
     * Shared callback for the playable, scrub and export searches and for the center-time timebox
     * fetch; the jump searches use the two JumpPlayListFinderListener objects below instead.
     */
    private final EventFinder.EventFinderListener eventFinderListener = new EventFinder.EventFinderListener() {
        @Override
        public void onEventToPlayFound(EventDb event) {

            // In walk mode a found event is ignored outright, leaving currentEvent unchanged,
            // while the center timebox is still loading; DONE, ERROR and UNKNOWN all let it
            // through. In visible-only mode any status other than DONE stores null instead.
            if (allowJumpOutsideVisibleTimeline) {
                if (timeline.getCurrentTimeboxStatus(eventSource) != TimeboxStatus.DONE && timeline.getCurrentTimeboxStatus(eventSource) != TimeboxStatus.ERROR &&
                        timeline.getCurrentTimeboxStatus(eventSource) != TimeboxStatus.UNKNOWN) {
                    AxisLog.d("The current time box has not yet done loading, wait for completion ");
                    return;
                }
                currentEvent = event;
            } else {
                // only allow playable events to be set when timebox is done to
                // avoid timebox edge events stuttering between events
                currentEvent = timeline.getCurrentTimeboxStatus(eventSource) == TimeboxStatus.DONE ? event : null;
            }

            AxisLog.d(String.format("New current event %s.", currentEvent != null ? "with id: " + currentEvent.getId() : "is null"));

            // current event has changed
            notifyCurrentEventChanged();

        }

        @Override
        public void onScrubEventFound(EventDb event) {
            // Any timebox status other than DONE clears the scrub event, notifying only if one was
            // set.
            if (timeline.getCurrentTimeboxStatus(eventSource) != TimeboxStatus.DONE) {
                // if our current timebox isn't done, set scrub event to null
                if (currentScrubEvent != null) {
                    currentScrubEvent = null;
                    notifyScrubEventChanged();
                }
                return;
            }

            // check if current scrub event has changed
            final boolean currentScrubEventMissing = currentScrubEvent == null;
            final boolean newScrubEventMissing = event == null;

            // The XOR is true when exactly one side is null; otherwise both are present and ids
            // are compared. Example: null to event A notifies, A to A does nothing, A to B
            // notifies, A to null notifies.
            if (currentScrubEventMissing ^ newScrubEventMissing || (event != null && !event.getId().equals(currentScrubEvent.getId()))) {
                // scrub event has changed
                currentScrubEvent = event;
                notifyScrubEventChanged();
            }
        }

        @Override
        public void onEventsToExportFound(List<EventDb> eventsToExport) {
            // Replaces the whole export list with the new result rather than merging into it.
            exportEvents.clear();
            exportEvents.addAll(eventsToExport);
            notifyEventsToExportUpdated();
        }

        @Override
        public void onTimeboxFound(TimeboxDb timeboxDb) {

            // The center-time timebox is only fetched in walk mode, so in visible-only mode any
            // result is dropped.
            if (!allowJumpOutsideVisibleTimeline) {
                return; //Only used when jumping outside the visible timeline
            }

            synchronized (objectLock) {

                // No stored timebox: build a placeholder TimeboxDb covering the center time so
                // retry walks still have a base to offset from, and start no playlist search.
                if (timeboxDb == null) {
                    long startTime = TimelineUtil.findTimeboxStart(timeline.getCenterTime());
                    long endTime = startTime + TimelineUtil.TIMEBOX_WIDTH_MILLIS; // 4 hour timebox length
                    // Partial when the span runs past the timeline end.
                    boolean isPartial = endTime > timeline.getEndTime();
                    currentTimebox = new TimeboxDb(new Timebox(startTime, endTime, isPartial,timeline.getMillisPerPixel()), eventSource);
                } else {
                    // Cached by start time so timeboxRetrievedFromCache and getCachedTimebox can
                    // reuse it without a fetch.
                    cachedTimeboxDbMap.put(timeboxDb.getStartTimeMillis(), timeboxDb);
                    currentTimebox = timeboxDb;
                    // Forward search runs from the center to the end of this timebox, backward
                    // from its start to the center, both clamped to the timeline's bounds; each
                    // returns early if that direction is already loading.
                    updateForwardJumpPlaylistFromCenterTimeAsync(Math.min(currentTimebox.getEndTimeMillis(), timeline.getEndTime()));
                    updateBackwardJumpPlaylistToCenterTimeAsync(Math.max(currentTimebox.getStartTimeMillis(), timeline.getStartTime()), currentTimebox.isPartial());
                }
            }

        }

        @Override
        public void onPlaylistFound(List<EventDb> playlist) {
        }
    };

    /**
     * Callback received when the forward playlist has been loaded
     */
    private final JumpPlayListFinderListener forwardJumpPlayListFinder = new JumpPlayListFinderListener() {
        @Override
        public void onPlaylistFound(List<EventDb> events) {
            // The playing event itself is dropped so jumping forward cannot land on it again.
            filterEventsOnCurrentEvent(events);
            forwardJumpPlaylist.clear();
            forwardJumpPlaylist.addAll(events);
            notifyJumpPlaylistUpdated();

            // An empty result in walk mode moves on to the next timebox; currentTimebox must exist
            // because the walk offsets from it. Example: with findJumpToNextAttempt at 0 the first
            // retry uses attempt 1, one timebox width past the current one.
            if (events.isEmpty() && shouldRetryEventFetchForward() && currentTimebox != null) {
                findFirstJumpToNextEventInTime(++findJumpToNextAttempt);
            } else {
                // Walk finished: clear the flag, rerun the next-event search now that the forward
                // list, whose first entry bounds that search, is settled, then reset the counter
                // and the target.
                isForwardPlaylistLoading = false;
                findNextEventAsync();
                notifyJumpPlaylistLoadingChanged();
                findJumpToNextAttempt = 0;
                synchronized (objectLock) {
                    nextTimeboxInTime = null;
                }
            }
        }

        @Override
        public void onTimeboxFound(TimeboxDb timeboxDb) {
            // The timebox is not stored yet: ask the timeline to load it and stop; its completion
            // reaches onTimeboxFetched, which resumes the walk with the same attempt number.
            if (timeboxDb == null) {
                synchronized (objectLock) {
                    if (nextTimeboxInTime != null) {
                        // Partial when the target extends past the timeline end.
                        boolean isPartial = timeline.getEndTime() < nextTimeboxInTime.end;
                        timeline.requestATimeBox(nextTimeboxInTime.start, nextTimeboxInTime.end, timeline.getEndTime(), isPartial,
                                eventSource);
                    }
                    return; //Wait till fetch is done.
                }
            }

            long startTimeTimebox;
            long endTimeTimebox;
            boolean isPartial;

            cachedTimeboxDbMap.put(timeboxDb.getStartTimeMillis(), timeboxDb);

            // For the timebox holding the center, search only from the center onward and treat the
            // span as partial; other timeboxes are searched from their start with their own
            // partial flag.
            if (isCenterWithinTimebox(timeboxDb)) {
                startTimeTimebox = timeline.getCenterTime();
                isPartial = true;
            } else {
                startTimeTimebox = timeboxDb.getStartTimeMillis();
                isPartial = timeboxDb.isPartial();
            }

            endTimeTimebox = timeboxDb.getEndTimeMillis();

            // The end is clamped to the timeline end; results return to this listener's
            // onPlaylistFound, which continues or ends the walk.
            jumpableEventFinder.findForwardPlaylistFilteredAsync(
                    startTimeTimebox,
                    Math.min(endTimeTimebox, timeline.getEndTime()),
                    true,
                    jumpPlaylistFilter,
                    forwardJumpPlayListFinder, isPartial);
        }
    };

    private final JumpPlayListFinderListener backwardJumpPlayListFinder = new JumpPlayListFinderListener() {
        @Override
        public void onPlaylistFound(List<EventDb> events) {
            // Lower bound of the span searched: the retry target if a walk is in progress, else
            // the current timebox start, else the center time.
            long startTime = previousTimeboxInTime != null ? previousTimeboxInTime.start :
                    currentTimebox != null ? currentTimebox.getStartTimeMillis() : timeline.getCenterTime();

            //remove events that aren't within search span
            events.removeIf(event -> event.getStartTimeMillis() < startTime);

            backwardJumpPlaylist.clear();
            backwardJumpPlaylist.addAll(events);
            notifyJumpPlaylistUpdated();

            // No currentTimebox check here; findFirstJumpToPreviousEventInTime makes it and gives
            // up when the timebox is null.
            if (events.isEmpty() && shouldRetryEventFetchBackward()) {
                findFirstJumpToPreviousEventInTime(++findJumpToPreviousAttempt);
            } else {
                isBackwardPlaylistLoading = false;
                notifyJumpPlaylistLoadingChanged();
                findJumpToPreviousAttempt = 0;
                synchronized (objectLock) {
                    previousTimeboxInTime = null;
                }
            }
        }

        @Override
        public void onTimeboxFound(TimeboxDb timeboxDb) {

            // Not stored yet: ask the timeline to load the target and wait for onTimeboxFetched to
            // resume the walk; this request always passes false for partial.
            if (timeboxDb == null) {
                synchronized (objectLock) {
                    if (previousTimeboxInTime != null) {
                        timeline.requestATimeBox(previousTimeboxInTime.start, previousTimeboxInTime.end, timeline.getEndTime(),
                                false, eventSource);
                    }
                    return; //Wait till fetch is done.

                }
            }

            cachedTimeboxDbMap.put(timeboxDb.getStartTimeMillis(), timeboxDb);

            long startTimeTimebox;
            long endTimeTimebox;
            boolean isPartial;

            // For the timebox holding the center, the search stops the margin before the center;
            // otherwise the whole timebox is searched up to its end.
            if (isCenterWithinTimebox(timeboxDb)) {
                endTimeTimebox = timeline.getCenterTime() - EVENT_END_TIME_MARGIN_MILLIS; //EVENT_END_TIME_MARGIN_MILLIS is used in order to navigate backwards between nested events.
            } else {
                endTimeTimebox = timeboxDb.getEndTimeMillis();
            }

            if(timeline.getStartTime() > timeboxDb.getStartTimeMillis()){ //Case when timebox containing the absolute first event on timeline is partial, i.e. does not contain 4h of events.
                isPartial = true;
                startTimeTimebox = timeline.getStartTime(); //take total start time
            } else {
                isPartial = timeboxDb.isPartial();
                startTimeTimebox = timeboxDb.getStartTimeMillis();
            }

            // Results return to this listener's onPlaylistFound, which trims and stores them or
            // steps to an earlier timebox.
            jumpableEventFinder.findBackwardPlaylistFilteredAsync(
                    startTimeTimebox,
                    endTimeTimebox,
                    false,
                    jumpPlaylistFilter,
                    backwardJumpPlayListFinder, isPartial);
        }
    };

    private final TimeboxStatusChangedListener timeboxStatusChangedListener = new TimeboxStatusChangedListener() {

        @Override
        public void onTimeboxStatusChanged(UiTimebox uiTimebox) {
            // On DONE: look for a playable event if none is set, always in visible-only mode, and
            // in walk mode only when this is the center timebox and no forward walk is running;
            // then refresh playlists, refresh the scrub event and drop this start from the faulty
            // list.
            if (uiTimebox.getStatus() == TimeboxStatus.DONE) {
                // find our jump to events if event finder isn't currently running
                if (currentEvent == null && (!allowJumpOutsideVisibleTimeline || (currentTimebox != null &&
                        currentTimebox.getStartTimeMillis() == uiTimebox.start && !isForwardPlaylistLoading))) {
                    AxisLog.d("Time box is done loading, and we don't have an event, try and find next");
                    findNextEventAsync();
                }

                // update jump playlists when a new timebox has finished loading
                if (isUpdateJumpPlaylistNeeded(uiTimebox)) {
                    // Skipped, not queued, while either direction is loading.
                    if (!isBackwardPlaylistLoading && !isForwardPlaylistLoading) {
                        updateEvents();
                    } else {
                        AxisLog.d("Ignored updating playlists after UI timebox was done, loading already ongoing");
                    }
                }

                findCurrentScrubEventAsync();

                if (!faultyTimeboxStartTimes.isEmpty()) {
                    faultyTimeboxStartTimes.remove(uiTimebox.start);
                }

            } else if (uiTimebox.getStatus() == TimeboxStatus.ERROR) {
                // An ERROR start time stops later retry walks from stepping onto this timebox
                // until it reports DONE.
                faultyTimeboxStartTimes.add(uiTimebox.start);
            }
        }

        @Override
        public void onTimeboxFetched(UiTimebox uiTimebox) {

            // Only DONE fetches resume work, and the checks run under objectLock so the timebox
            // fields cannot change between test and use.
            if (uiTimebox.getStatus() == TimeboxStatus.DONE) {
                synchronized (objectLock) {
                    if (currentTimebox == null) {
                        return;
                    }

                    // The center timebox finished loading: repeat the center-time timebox fetch
                    // through eventFinderListener; returning here also skips the backward check
                    // below.
                    if (currentTimebox.getStartTimeMillis() == uiTimebox.start) {
                        playableEventFinder.fetchTimebox(timeline.getCenterTime(), eventFinderListener, lazyLoadExecutorForwardTimeBox());
                        return;
                    } else if (nextTimeboxInTime != null && uiTimebox.start == nextTimeboxInTime.start) {
                        findFirstJumpToNextEventInTime(findJumpToNextAttempt);
                    }

                    // Uses <=, so any loaded timebox at or before the backward target resumes the
                    // backward walk with the current attempt.
                    if (previousTimeboxInTime != null && uiTimebox.start <= previousTimeboxInTime.start) {
                        findFirstJumpToPreviousEventInTime(findJumpToPreviousAttempt);
                    }
                }
            }
        }

        // Playlists need refreshing when no center timebox is known yet or when this timebox is
        // it.
        private boolean isUpdateJumpPlaylistNeeded(UiTimebox uiTimebox) {
            boolean needed;
            synchronized (objectLock) {
                //needed in case current time box for jump events has been retrieved
                needed = (currentTimebox == null ||
                        uiTimebox.start == currentTimebox.getStartTimeMillis()
                );
            }
            return needed;
        }
    };

    private final TimelineUserInteractionListener timelineUserInteractionListener = new TimelineUserInteractionListener() {

        @Override
        public void onTimelineClick(long clickedTime, long oldTimeMillis) {

        }

        @Override
        public void onUserInteractionStarted() {
            //clear jump lists and current event when starting user interaction
            cancelAndClear();
            // Set after cancelAndClear, so onTimelineAnimationStopped ignores animation stops
            // during the gesture.
            userInteractionOngoing = true;
            findCurrentScrubEventAsync();
        }

        @Override
        public void onTimelineStopped() {
            //start search for events when user interaction has stopped and velocity is 0
            userInteractionOngoing = false;
            // Dropping the timebox makes updateEvents resolve the timebox at the new center time.
            clearCurrentTimebox();
            if (!allowJumpOutsideVisibleTimeline) {
                findNextEventAsync();
            }
            // Walk mode gets its next event later, once the center timebox is resolved and its
            // forward playlist settles.
            updateEvents();
        }

        @Override
        public void onTimelineScrolled(int deltaTime) {

        }

        @Override
        public void onTimelineZoomed() {

        }
    };

    private final TimeChangedListener timeChangedListener = new TimeChangedListener() {

        private static final long MIN_TIMESTAMP_DIFF_MILLIS = 1000;

        private long lastTimeStamp;

        @Override
        public void onTimeChanged(long timeStamp) {
            // During a gesture only the scrub event is tracked, and the timestamp is recorded so
            // the throttle below measures from the last scrub position.
            if (timeline.isUserInteractionOngoing()) {
                //Only track the scrub event while user interaction is going on
                this.lastTimeStamp = timeStamp;
                findCurrentScrubEventAsync();
                return;
            }

            // Throttle: updates closer than one second to the last handled one, in either
            // direction, are dropped. Example: last 10000, new 10600 gives 600 and is ignored;
            // 11200 gives 1200 and is handled. lastTimeStamp starts at 0.
            long timeDelta = Math.abs(timeStamp - lastTimeStamp);
            if (timeDelta < MIN_TIMESTAMP_DIFF_MILLIS) {
                return;
            }
            lastTimeStamp = timeStamp;

            // Walk mode adjusts the lists in place as playback advances; visible-only mode reruns
            // both playlist searches.
            if (allowJumpOutsideVisibleTimeline) {
                // Once playback passes the current event's start with an empty backward list, or
                // passes its start plus the margin in any case, that event becomes a backward jump
                // target; updateBackPlaylist ignores it if already present.
                if (currentEvent != null &&
                        currentEvent.getEndTimeMillis() > timeStamp &&
                        !jumpPlaylistFilter.contains(currentEvent.getUiEventType())) {
                    //current event is still ongoing and its type is not filtered out of the jump playlist
                    if (backwardJumpPlaylist.isEmpty() && currentEvent.getStartTimeMillis() < timeStamp) {
                        //Playback has passed the event start time with an empty backward playlist
                        updateBackPlaylist(currentEvent);
                    } else if (currentEvent.getStartTimeMillis() + EVENT_END_TIME_MARGIN_MILLIS < timeStamp) {
                        updateBackPlaylist(currentEvent);
                    }
                }

                // When playback passes the first forward event's start, it moves to the backward
                // list. findNextEventAsync runs first because it reads get(0) to bound its search,
                // so it sees that event before remove(0) takes it.
                if (!forwardJumpPlaylist.isEmpty() &&
                        forwardJumpPlaylist.get(0).getStartTimeMillis() < timeStamp) { //event is outside timestamp bounds
                    findNextEventAsync();
                    updateBackPlaylist(forwardJumpPlaylist.remove(0));
                }
            } else {
                updateEvents();
            }
        }

        @Override
        public void onTimelineAnimationStopped() {
            if (userInteractionOngoing) {
                return; // Ignore if user interaction is ongoing
            }
            updateEvents();
        }

        @Override
        public void onEndTimeReached() {
            // do nothing
        }
    };

    /**
     * Copy-on-write so listeners can add or remove themselves during a notification loop;
     * notifications may arrive on the playable executor thread or on whatever thread the finders
     * call back on.
     */
    private final List<EventProviderListener> eventProviderListeners =
            new CopyOnWriteArrayList<>();

    private final TimelineView timeline;
    private Future playableEventTask;
    private final EventFinder scrubEventFinder;
    private final EventFinder jumpableEventFinder;
    private final Set<UiEventType> scrubEventFilter;
    private final Set<UiEventType> jumpPlaylistFilter;
    private boolean userInteractionOngoing = false;

    /**
     * Start times of timeboxes that reported ERROR; an entry is removed once that timebox reports
     * DONE.
     */
    private final ArrayList<Long> faultyTimeboxStartTimes = new ArrayList<>();
    /**
     * Keyed by timebox start time; filled by every non-null timebox callback and emptied by
     * invalidateEvents and cleanup.
     */
    private final Map<Long, TimeboxDb> cachedTimeboxDbMap = new ConcurrentHashMap<>();
    /**
     * Runs walk-mode next-event searches one at a time; playableEventTask holds the latest
     * submission so a new search can cancel it.
     */
    private final ExecutorService playableEventExecutor = Executors.newSingleThreadExecutor();
    private ExecutorService timeboxForwardExecutor;
    private ExecutorService timeboxBackwardExecutor;
    /**
     * Fixed after construction: true walks timeboxes beyond the visible range, false restricts
     * searches to the visible timeline.
     */
    private boolean allowJumpOutsideVisibleTimeline;
    private EventSource eventSource;

    /**
     * Builds the three finders, falling back to event-type priority for playable and scrub
     * searches and to start-time order for jump searches, and reads the mode from the timeline.
     */
    public EventProvider(final EventSource eventSource,
                         final TimelineView timeline,
                         final Comparator<EventDb> playableEventPriorityComparator,
                         final Comparator<EventDb> scrubEventPriorityComparator,
                         final Comparator<EventDb> jumpableEventPriorityComparator,
                         final Set<UiEventType> scrubEventFilter,
                         final Set<UiEventType> jumpPlaylistFilter) {
        this(eventSource, timeline, scrubEventFilter, jumpPlaylistFilter,
                new EventFinder(eventSource,
                        playableEventPriorityComparator != null ? playableEventPriorityComparator :
                                DEFAULT_EVENT_PRIORITY_COMPARATOR),
                new EventFinder(eventSource,
                        scrubEventPriorityComparator != null ? scrubEventPriorityComparator :
                                DEFAULT_EVENT_PRIORITY_COMPARATOR),
                new EventFinder(eventSource,
                        jumpableEventPriorityComparator != null ? jumpableEventPriorityComparator :
                                DEFAULT_START_TIME_COMPARATOR), timeline.findEventOutsideVisibleTimeline());
    }

    /**
     * Registers the three timeline listeners, stores the finders and filters, and starts the first
     * searches; a null filter becomes EventFinder.NO_FILTER.
     */
    EventProvider(final EventSource eventSource,
                  final TimelineView timeline,
                  final Set<UiEventType> scrubEventFilter,
                  final Set<UiEventType> jumpPlaylistFilter,
                  final EventFinder playableEventFinder,
                  final EventFinder scrubEventFinder,
                  final EventFinder jumpableEventFinder,
                  final boolean allowJumpOutsideVisibleTimeline) {

        this.timeline = timeline;
        timeline.addTimeboxStatusChangedListener(timeboxStatusChangedListener);
        timeline.addTimelineUserInteractionListener(timelineUserInteractionListener);
        timeline.addTimeChangedListener(timeChangedListener);

        this.playableEventFinder = playableEventFinder;
        this.scrubEventFinder = scrubEventFinder;
        this.jumpableEventFinder = jumpableEventFinder;


        this.scrubEventFilter = scrubEventFilter != null ? scrubEventFilter : EventFinder.NO_FILTER;
        this.jumpPlaylistFilter = jumpPlaylistFilter != null ? jumpPlaylistFilter : EventFinder.NO_FILTER;
        this.allowJumpOutsideVisibleTimeline = allowJumpOutsideVisibleTimeline;
        this.eventSource = eventSource;

        if (!allowJumpOutsideVisibleTimeline) {
            findNextEventAsync(); //Only search the visible timeline directly
        }
        // In walk mode this fetches the center timebox, whose callback starts both playlist
        // searches.
        updateEvents();
    }

    public EventDb getCurrentEvent() {
        return currentEvent;
    }

    public EventDb getCurrentScrubEvent() {
        return currentScrubEvent;
    }

    public boolean forwardJumpEventExists() {
        return !forwardJumpPlaylist.isEmpty();
    }

    public boolean backwardJumpEventExists() {
        return !backwardJumpPlaylist.isEmpty();
    }

    /**
     * Drops all cached timeboxes and results and stops the jump walk; listeners hear about the
     * current event, the jump lists and the export list.
     */
    public void invalidateEvents() {
        cancelJumpFetch();
        cachedTimeboxDbMap.clear();

        currentEvent = null;
        currentScrubEvent = null;
        clearCurrentTimebox();
        forwardJumpPlaylist.clear();
        backwardJumpPlaylist.clear();
        exportEvents.clear();

        notifyCurrentEventChanged();
        notifyJumpPlaylistUpdated();
        notifyEventsToExportUpdated();
    }

    public List<EventDb> getExportEvents() {
        return exportEvents;
    }

    /**
     * Cancels the previous executor task and the finder before starting a new search. In walk mode
     * with a forward list the search is bounded by the first forward event's start; otherwise it
     * runs to the end of the visible range.
     */
    public void findNextEventAsync() {

        // cancel any ongoing playable event search
        if (playableEventTask != null) {
            playableEventTask.cancel(true);
        }

        playableEventFinder.cancel();

        if(allowJumpOutsideVisibleTimeline && !forwardJumpPlaylist.isEmpty()){
            findNextPlayableEventInTimeboxInterval(forwardJumpPlaylist.get(0).getStartTimeMillis());
        } else {
            findNextPlayableEvent(getBoundedEndTime());
        }
    }

    public void findCurrentScrubEventAsync() {
        // TimelineView.scrubbingEnabled is a global switch; when it is off no scrub search starts.
        if (!TimelineView.scrubbingEnabled) {
            return;
        }
        scrubEventFinder.findScrubEventFilteredAsync(timeline.getCenterTime(), scrubEventFilter, eventFinderListener);
    }

    /**
     * The result replaces exportEvents through onEventsToExportFound.
     */
    public void findEventsToExportAsync() {
        playableEventFinder.findExportEventsAsync(timeline.getPunchInTimeInMillis(), timeline.getPunchOutTimeInMillis(), eventFinderListener);
    }

    /**
     * The first forward event becomes current through the same status gate as a found event, and
     * the current timebox is dropped so the next updateEvents resolves it afresh.
     */
    public void jumpToNextEvent() {
        if (forwardJumpEventExists()) {
            clearCurrentTimebox();
            eventFinderListener.onEventToPlayFound(forwardJumpPlaylist.remove(0));
            notifyJumpPlaylistUpdated();
        }
    }

    public void jumpToPreviousEvent() {
        if (backwardJumpEventExists()) {
            clearCurrentTimebox();
            // The list is kept in the jump comparator's order, start time by default, so the last
            // entry is the latest event before the center.
            eventFinderListener.onEventToPlayFound(backwardJumpPlaylist.remove(backwardJumpPlaylist.size() - 1));
            notifyJumpPlaylistUpdated();
        }
    }

    /**
     * Peeks without removing; null when the forward list is empty.
     */
    public EventDb nextEvent() {
        if (forwardJumpEventExists()) {
            return forwardJumpPlaylist.get(0);
        } else {
            return null;
        }
    }

    /**
     * True within the margin on either side of the end, since the difference is absolute. Example:
     * end 60000 and center 58500 give 1500, true; center 62500 gives 2500, false.
     */
    public boolean isCloseToEndOfEvent() {
        if (currentEvent == null) {
            return false;
        }

        // Close to the end when the center time is within the end margin of the current event
        return Math.abs(currentEvent.getEndTimeMillis() - timeline.getCenterTime()) < EVENT_END_TIME_MARGIN_MILLIS;
    }

    public void addEventProviderListener(final EventProviderListener listener) {
        eventProviderListeners.add(listener);
    }

    public void removeEventProviderListener(final EventProviderListener listener) {
        eventProviderListeners.remove(listener);
    }

    /**
     * Unregisters from the timeline and shuts executors down; the timebox executors are nulled so
     * the lazy getters create new ones, while playableEventExecutor stays shut down and
     * findNextPlayableEventInTimeboxInterval then returns early.
     */
    public void cleanup() {
        timeline.removeTimeboxStatusChangedListener(timeboxStatusChangedListener);
        timeline.removeTimelineUserInteractionListener(timelineUserInteractionListener);
        timeline.removeTimeChangedListener(timeChangedListener);
        currentEvent = null;
        cachedTimeboxDbMap.clear();
        cancelJumpFetch();
        playableEventExecutor.shutdownNow();
        if (timeboxForwardExecutor != null) {
            timeboxForwardExecutor.shutdownNow();
            timeboxForwardExecutor = null;
        }
        if (timeboxBackwardExecutor != null) {
            timeboxBackwardExecutor.shutdownNow();
            timeboxBackwardExecutor = null;
        }
    }

    /**
     * Removes without notifying listeners, unlike jumpToNextEvent.
     */
    public void removeNextEventInForwardJumpPlaylist() {
        if (forwardJumpEventExists()) {
            forwardJumpPlaylist.remove(0);
        }
    }

    /**
     * Walk mode resolves the center timebox, from cache or by fetching, and its callback starts
     * both playlist searches; visible-only mode searches forward to the visible end and backward
     * from the visible start.
     */
    public void updateEvents() {

        if(allowJumpOutsideVisibleTimeline){
            // The cache is keyed by timebox start, so this hit needs the center time to equal a
            // cached start exactly.
            if(timeboxRetrievedFromCache(timeline.getCenterTime(), eventFinderListener)){
                return;
            }

            playableEventFinder.fetchTimebox(timeline.getCenterTime(), eventFinderListener, lazyLoadExecutorForwardTimeBox());
        } else {
            //Do not mess with currentEvent - updateEvents should only update playlists
            jumpableEventFinder.findPlaylistFilteredAsync(
                    timeline.getCenterTime(),
                    getBoundedEndTime(),
                    true,
                    jumpPlaylistFilter,
                    forwardJumpPlayListFinder, true);

            // The backward span stops the margin before the center, leaving out the event at the
            // center.
            jumpableEventFinder.findPlaylistFilteredAsync(
                    getBoundedStartTime(),
                    timeline.getCenterTime() - EVENT_END_TIME_MARGIN_MILLIS,
                    false,
                    jumpPlaylistFilter,
                    backwardJumpPlayListFinder, true);
        }
    }

    /**
     * Stops the jump finder and resets both walks: counters to zero, loading flags off and retry
     * targets cleared.
     */
    public void cancelJumpFetch() {
        if (jumpableEventFinder != null) {
            jumpableEventFinder.cancel();
        }

        findJumpToNextAttempt = 0;
        findJumpToPreviousAttempt = 0;
        isForwardPlaylistLoading = false;
        isBackwardPlaylistLoading = false;
        synchronized (objectLock) {
            previousTimeboxInTime = null;
            nextTimeboxInTime = null;
        }
    }

    /**
     * Cancels any ongoing fetches, clears current event and jump lists
     */
    public void cancelAndClear() {
        AxisLog.d("Canceling requests and clearing current and jumpable events");
        cancelJumpFetch();
        if (playableEventFinder != null) {
            playableEventFinder.cancel();
        }
        // The current event is cleared without notifying listeners.
        currentEvent = null;
        forwardJumpPlaylist.clear();
        backwardJumpPlaylist.clear();
    }

    public boolean isForwardPlaylistLoading() {
        return isForwardPlaylistLoading;
    }

    public boolean isBackwardPlaylistLoading() {
        return isBackwardPlaylistLoading;
    }

    /**
     * The flag guard keeps at most one forward search running; forwardJumpPlayListFinder clears
     * the flag when the walk ends.
     */
    private void updateForwardJumpPlaylistFromCenterTimeAsync(long endTimeMillis) {
        if (isForwardPlaylistLoading) {
            AxisLog.w("Forward jump playlist loading already ongoing, ignore update request");
            return;
        }
        isForwardPlaylistLoading = true;
        notifyJumpPlaylistLoadingChanged();
        jumpableEventFinder.findPlaylistFilteredAsync(
                timeline.getCenterTime(),
                endTimeMillis,
                true,
                jumpPlaylistFilter,
                forwardJumpPlayListFinder, true);
    }

    /**
     * Searches from startTimeMillis to the margin before the center; backwardJumpPlayListFinder
     * clears the flag when the walk ends.
     */
    private void updateBackwardJumpPlaylistToCenterTimeAsync(long startTimeMillis, boolean isPartial) {
        if (isBackwardPlaylistLoading) {
            AxisLog.w("Backward jump playlist loading already ongoing, ignore update request");
            return;
        }
        isBackwardPlaylistLoading = true;
        notifyJumpPlaylistLoadingChanged();
        jumpableEventFinder.findPlaylistFilteredAsync(
                startTimeMillis,
                timeline.getCenterTime() - EVENT_END_TIME_MARGIN_MILLIS,
                false,
                jumpPlaylistFilter,
                backwardJumpPlayListFinder, isPartial);
    }

    /**
     * Steps the forward walk to the timebox attempt widths after the current one and resolves it
     * from the cache, from the store, or by a timeline request. Stops when there is no current
     * timebox, attempt is 0, the cap is exceeded, or a forward event already exists.
     */
    private void findFirstJumpToNextEventInTime(int attempt) {

        synchronized (objectLock) {
            if (currentTimebox == null || attempt == 0 || findJumpToNextAttempt > MAXIMUM_TIMEBOX_FETCH || !forwardJumpPlaylist.isEmpty()) {
                // No forward jump event exists in the catchment area - give up!
                isForwardPlaylistLoading = false;
                notifyJumpPlaylistLoadingChanged();
                return;
            }

            //Look for the next event in the timeboxes after the current one
            AxisLog.d("Trying to find first jump to next event time box attempt: " + attempt);
            // Example: current timebox [S, E] of width W with attempt 2 targets [S+2W, E+2W].
            long timeboxOffset = attempt * TimelineUtil.TIMEBOX_WIDTH_MILLIS; // 4 hour timebox length
            nextTimeboxInTime = new UiTimebox(currentTimebox.getStartTimeMillis() + timeboxOffset, currentTimebox.getEndTimeMillis() + timeboxOffset);

            //Check boundaries in order to prevent unnecessary timebox fetches
            if (timeline.getEndTime() < nextTimeboxInTime.start || faultyTimeboxStartTimes.contains(nextTimeboxInTime.start)) {
                // Past the timeline end, or a timebox known to have failed: end the walk and run
                // the next-event search with what is loaded.
                findJumpToNextAttempt = 0;
                isForwardPlaylistLoading = false;
                notifyJumpPlaylistLoadingChanged();
                findNextEventAsync();
                return;//Stop fetch and final playlist load is assumed down stream.
            }

            // A cached timebox calls forwardJumpPlayListFinder.onTimeboxFound directly, skipping
            // the fetch.
            if (timeboxRetrievedFromCache(nextTimeboxInTime.start, forwardJumpPlayListFinder)) {
                return;
            }

            // A null result in the callback makes it ask the timeline to load the target.
            jumpableEventFinder.fetchTimebox(nextTimeboxInTime, timeline.getMillisPerPixel(), forwardJumpPlayListFinder, lazyLoadExecutorForwardTimeBox());
        }
    }

    /**
     * Mirror of the forward walk, stepping to earlier timeboxes; when it stops it runs no
     * next-event search.
     */
    private void findFirstJumpToPreviousEventInTime(int attempt) {
        synchronized (objectLock) {
            if (currentTimebox == null || attempt == 0 || findJumpToPreviousAttempt > MAXIMUM_TIMEBOX_FETCH || !backwardJumpPlaylist.isEmpty()) {
                // No backward jump event exists in the catchment area - give up!
                isBackwardPlaylistLoading = false;
                notifyJumpPlaylistLoadingChanged();
                return;
            }

            AxisLog.d("Trying to find first jump to previous event time box attempt: " + attempt);
            long timeboxOffset = attempt * TimelineUtil.TIMEBOX_WIDTH_MILLIS; // 4 hour timebox length
            // Example: current [S, E] of width W with attempt 3 targets [S-3W, E-3W].
            previousTimeboxInTime = new UiTimebox(currentTimebox.getStartTimeMillis() - timeboxOffset, currentTimebox.getEndTimeMillis() - timeboxOffset);

            //Check boundaries in order to prevent unnecessary timebox fetches
            if (timeline.getStartTime() > previousTimeboxInTime.end || faultyTimeboxStartTimes.contains(previousTimeboxInTime.start)) {
                // Reached when the target ends before the timeline start or has failed.
                findJumpToPreviousAttempt = 0;
                isBackwardPlaylistLoading = false;
                notifyJumpPlaylistLoadingChanged();
                return;//Stop fetch and final playlist load is assumed down stream.
            }

            if (timeboxRetrievedFromCache(previousTimeboxInTime.start, backwardJumpPlayListFinder)) {
                return;
            }

            jumpableEventFinder.fetchTimebox(previousTimeboxInTime, timeline.getMillisPerPixel(), backwardJumpPlayListFinder, lazyLoadExecutorBackwardTimeBox());
        }
    }

    /**
     * The later of the timeline start and the visible start, so searches stay inside both.
     */
    private long getBoundedStartTime() {
        return Math.max(timeline.getStartTime(), timeline.getVisibleStartTime());
    }

    /**
     * The earlier of the timeline end and the visible end.
     */
    private long getBoundedEndTime() {
        return Math.min(timeline.getEndTime(), timeline.getVisibleEndTime());
    }

    /**
     * Each notify method passes the field's value at call time to every listener.
     */
    private void notifyCurrentEventChanged() {
        for (final EventProviderListener listener : eventProviderListeners) {
            listener.onCurrentEventChanged(currentEvent);
        }
    }

    private void notifyScrubEventChanged() {
        for (final EventProviderListener listener : eventProviderListeners) {
            listener.onScrubEventChanged(currentScrubEvent);
        }
    }

    private void notifyJumpPlaylistUpdated() {
        for (final EventProviderListener listener : eventProviderListeners) {
            listener.onJumpPlaylistUpdated();
        }
    }

    private void notifyEventsToExportUpdated() {
        for (final EventProviderListener listener : eventProviderListeners) {
            listener.onEventsToExportUpdated();
        }
    }

    private void notifyJumpPlaylistLoadingChanged(){
        for (final EventProviderListener listener : eventProviderListeners) {
            listener.onJumpPlaylistLoadingChanged();
        }
    }

    /**
     * Only once the center has reached the current event's original start; before that the list is
     * left unchanged. A match needs both the same id and the same start time, so other entries
     * sharing the id stay.
     */
    private void filterEventsOnCurrentEvent(List<EventDb> events) {
        if (currentEvent != null && timeline.getCenterTime() >= currentEvent.getOriginalStartTimeMillis()) {
            //Note: You can only jump to events which are not attached to the current event
            Iterator<EventDb> it = events.iterator();
            while (it.hasNext()) {
                EventDb event = it.next();
                if (currentEvent.getId().equals(event.getId()) && currentEvent.getStartTimeMillis() == event.getStartTimeMillis()) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Created on first use and again after cleanup nulls it; each is a single thread, so fetches
     * in one direction run in order.
     */
    private ExecutorService lazyLoadExecutorForwardTimeBox() {
        ExecutorService executorService = timeboxForwardExecutor;
        if (executorService == null) {
            timeboxForwardExecutor = Executors.newSingleThreadExecutor();
            executorService = timeboxForwardExecutor;
        }
        return executorService;
    }

    private ExecutorService lazyLoadExecutorBackwardTimeBox() {
        ExecutorService executorService = timeboxBackwardExecutor;
        if (executorService == null) {
            timeboxBackwardExecutor = Executors.newSingleThreadExecutor();
            executorService = timeboxBackwardExecutor;
        }
        return executorService;
    }

    /**
     * Retries only in walk mode and while the counter is below the cap.
     */
    private boolean shouldRetryEventFetchForward() {
        return MAXIMUM_TIMEBOX_FETCH > this.findJumpToNextAttempt && allowJumpOutsideVisibleTimeline;
    }

    private boolean shouldRetryEventFetchBackward() {
        return MAXIMUM_TIMEBOX_FETCH > this.findJumpToPreviousAttempt && allowJumpOutsideVisibleTimeline;
    }

    /**
     * Strict bounds: a center exactly on the start or end counts as outside, so that timebox is
     * searched from its start.
     */
    private boolean isCenterWithinTimebox(TimeboxDb db) {
        return timeline.getCenterTime() < db.getEndTimeMillis() && timeline.getCenterTime() > db.getStartTimeMillis();
    }

    /**
     * Searches from the current event's end when the center is within the margin of it, otherwise
     * from the center, up to the given bound.
     */
    private void findNextPlayableEvent(final long boundedEndTime) {
        long startTime;

        if (isCloseToEndOfEvent()) {
            startTime = currentEvent.getEndTimeMillis();
        } else {
            startTime = timeline.getCenterTime();
        }

        playableEventFinder.findNextEventToPlayAsync(
                startTime,
                boundedEndTime,
                (long) timeline.getMillisPerPixel(),
                true,
                eventFinderListener);
    }

    /**
     * Walk-mode next-event search run on playableEventExecutor against timeboxes already in the
     * cache.
     */
    private void findNextPlayableEventInTimeboxInterval(final long boundedEndTime) {
        // Shut down by cleanup(); a playlist result posted before it may still land here.
        if (playableEventExecutor.isShutdown()) {
            return;
        }
        playableEventTask = playableEventExecutor.submit(new Runnable() {
            @Override
            public void run() {

                long startTime;

                // Near the end of the current event, the search starts
                // EVENT_START_TIME_MARGIN_MILLIS past that end.
                if (isCloseToEndOfEvent()) {
                    startTime = currentEvent.getEndTimeMillis() + EVENT_START_TIME_MARGIN_MILLIS;
                } else {
                    startTime = timeline.getCenterTime();
                }

                // The cached timeboxes covering the start and the bound.
                List<TimeboxDb> timeboxes = new ArrayList<>();
                timeboxes.add(getCachedTimebox(startTime));
                timeboxes.add(getCachedTimebox(boundedEndTime));

                EventDb nextScrubEventInTimeboxes = getEarliestEventInTimeBoxInterval(timeboxes, startTime);

                if (nextScrubEventInTimeboxes != null) {
                    // Chooses among events starting within one pixel's worth of time from the
                    // earliest start. Example: 500 millis per pixel and earliest start 10000 give
                    // the span 10000 to 10500.
                    long start = Math.max(startTime, nextScrubEventInTimeboxes.getStartTimeMillis());
                    long end = (long) timeline.getMillisPerPixel() + start;
                    EventDb nextEvent = playableEventFinder.selectPrioritizedEventInSpan(start, end);   //We might have several events that starts with the exact same start time.
                    eventFinderListener.onEventToPlayFound(nextEvent);
                } else {
                    // No event found: the listener receives null, clearing currentEvent when its
                    // status gate allows.
                    eventFinderListener.onEventToPlayFound(null);
                }
            }
        });

    }

    /**
     * Under objectLock, like every other write to currentTimebox.
     */
    private void clearCurrentTimebox() {
        synchronized (objectLock) {
            currentTimebox = null;
        }
    }

    /**
     * contains relies on EventDb equality; sorting when two or more entries exist keeps the list
     * in the jump comparator's order, which jumpToPreviousEvent relies on.
     */
    private void updateBackPlaylist(EventDb event) {
        // Add the event to the backward playlist, keeping it sorted
        if (backwardJumpPlaylist.contains(event)) {
            return;
        }
        backwardJumpPlaylist.add(event);
        if (backwardJumpPlaylist.size() > 1) {
            backwardJumpPlaylist.sort(jumpableEventFinder.getComparator());
        }
        notifyJumpPlaylistUpdated();
    }

    /**
     * On a hit the given listener's onTimeboxFound runs synchronously on the calling thread before
     * this returns true.
     */
    private boolean timeboxRetrievedFromCache(long timeboxStartTime, EventFinder.EventFinderListener eventFinderListener) {
        TimeboxDb timeboxDb = cachedTimeboxDbMap.get(timeboxStartTime);

        if (timeboxDb != null) {
            eventFinderListener.onTimeboxFound(timeboxDb);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Both ends inclusive, so a time on a shared boundary matches either neighbour.
     */
    private boolean isTimeboxOverlapping(TimeboxDb timeboxDb, long startTime) {
        return (startTime >= timeboxDb.getStartTimeMillis() && startTime <= timeboxDb.getEndTimeMillis());
    }

    /**
     * Returns the first match in ConcurrentHashMap iteration order, which is unspecified, so at a
     * boundary between two cached timeboxes either may come back; null when none covers the time.
     */
    private TimeboxDb getCachedTimebox(long startTime) {

        for (TimeboxDb timeboxDb : cachedTimeboxDbMap.values()) {
            if (isTimeboxOverlapping(timeboxDb, startTime)) {
                return timeboxDb;
            }
        }

        return null;
    }

    /**
     * Returns the earliest-starting event between startTime and the end of the first timebox, in
     * start order, that has any; null if none do.
     */
    private EventDb getEarliestEventInTimeBoxInterval(List<TimeboxDb> timeboxes, long startTime) {
        List<EventDb> dbEvents;

        timeboxes.sort(TIMEBOX_DB_COMPARATOR); //Ensure sorted timeboxes so the earliest event is found first

        for (TimeboxDb timeboxDb : timeboxes) {
            // The same startTime is the lower bound for every timebox.
            dbEvents = EventDb.getAllInInterval(startTime, timeboxDb.getEndTimeMillis(), timeboxDb);
            if (dbEvents != null && !dbEvents.isEmpty()) {
                dbEvents.sort(DEFAULT_START_TIME_COMPARATOR);
                return dbEvents.get(0);
            }
        }

        return null;
    }

    /**
     * Change callbacks, each invoked for every registered listener, possibly on an executor or
     * finder thread.
     */
    public interface EventProviderListener {

        void onCurrentEventChanged(final EventDb currentEvent);

        void onScrubEventChanged(final EventDb currentScrubEvent);

        void onJumpPlaylistUpdated();

        void onEventsToExportUpdated();

        /**
         * Fired after a walk sets or clears a loading flag; isForwardPlaylistLoading and
         * isBackwardPlaylistLoading give the new state.
         */
        void onJumpPlaylistLoadingChanged();

    }
}
