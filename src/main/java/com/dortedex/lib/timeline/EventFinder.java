/*
 * Looks up timeline events and timeboxes for one event source off the main thread and reports them
 * through an EventFinderListener. Scrub, playlist and export lookups share one single-thread
 * background executor and post their results to the main looper. Backward, forward and
 * next-playable searches each run on their own lazily created single-thread executor, and a new
 * request of a kind cancels the previous one. Timebox fetches run on caller-supplied executors and
 * are tracked under timeBoxLock so that cancel() can interrupt them. Interval queries not forced
 * to the database are memoized in an EventDbCache keyed by start, end and hard-start flag.
 */
package com.dortedex.lib.timeline;

import android.os.Handler;
import android.os.Looper;

import com.dortedex.lib.log.AxisLog;
import com.dortedex.lib.log.LogFormat;
import com.dortedex.lib.timeline.content.UiTimebox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

class EventFinder {

    /**
     * Capacity given to the EventDbCache, both at construction and when the cache is rebuilt after
     * a failed put.
     */
    private static final int NUMBER_OF_EVENTS_TO_CACHE = 400;

    /**
     * The filtered finders treat an empty set as "keep every event" and skip filtering.
     */
    static final Set<UiEventType> NO_FILTER = new HashSet<>();

    private final EventSource eventSource;
    /**
     * Timebox tasks submitted by fetchTimebox; read and changed only while holding timeBoxLock.
     */
    private List<Future> timeboxFetchTasks = new ArrayList<>();

    private final Object timeBoxLock = new Object();
    private final Object eventDbCacheLock = new Object();
    /**
     * Latest task of each search kind; a new request of that kind cancels it before replacing it.
     */
    private Future nextEventFinderTask;
    private Future previousEventFinderTask;
    private Future nextPlayableFinderTask;
    /**
     * Created on first use by the lazyLoad methods and reused afterwards; nothing in this class
     * shuts them down.
     */
    private ExecutorService nextEventFinderExecutor;
    private ExecutorService previousEventFinderExecutor;
    private ExecutorService nextPlayableEventFinderExecutor;

    /**
     * Ordering handed to every TimelineUtil query to rank competing events.
     */
    private final Comparator<EventDb> comparator;
    /**
     * Replaced with an empty cache when a put throws, so it is read and written only under
     * eventDbCacheLock.
     */
    private EventDbCache eventDbCache = new EventDbCache(NUMBER_OF_EVENTS_TO_CACHE);
    /**
     * Shared by scrub, playlist and export lookups, which therefore run one at a time in
     * submission order; cancel() does not touch these tasks.
     */
    private final Executor bgExecutor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String identifier;

    EventFinder(EventSource eventSource, Comparator<EventDb> comparator) {
        // Default identifier is the serial number and video source joined by an underscore.
        this(eventSource, comparator, eventSource.getSerialNumber() + "_" + eventSource.getVideoSource());
    }

    EventFinder(EventSource eventSource,
                       Comparator<EventDb> comparator,
                       String identifier) {
        this.eventSource = eventSource;
        this.comparator = comparator;
        // The trailing space separates the identifier from text appended after it in log messages.
        this.identifier = identifier + " ";
    }

    /**
     * Tries the margin window around startTimeMillis first, then falls back to the first event
     * starting in [startTimeMillis, endTimeMillis]; the listener is called on the main thread,
     * with null when nothing is found.
     */
    void findNextEventToPlayAsync(final long startTimeMillis,
                                  final long endTimeMillis,
                                  final long marginInMillis,
                                  final boolean onlyPositiveMargin,
                                  final EventFinderListener listener) {
        // cancel(true) interrupts a search still running, so only the newest request reports back.
        if (nextPlayableFinderTask != null) {
            nextPlayableFinderTask.cancel(true);
        }

        nextPlayableFinderTask = lazyLoadExecutorNextPlayableEventFinder().submit(new Runnable() {
            @Override
            public void run() {
                final EventDb eventDb = findNextEventToPlay(startTimeMillis,
                        endTimeMillis,
                        marginInMillis,
                        onlyPositiveMargin);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onEventToPlayFound(eventDb);
                    }
                });
            }
        });
    }

    void findScrubEventFilteredAsync(final long startTimeMillis,
                                     final Set<UiEventType> filter,
                                     final EventFinderListener listener) {
        bgExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Events at startTimeMillis in the order TimelineUtil returns them for this
                // comparator.
                List<EventDb> events = TimelineUtil.getCurrentEvents(startTimeMillis, eventSource, comparator);

                if (!filter.isEmpty()) {
                    events = filterEvents(events, filter);
                }

                // The listener gets the first event left after filtering, or null when none
                // remain.
                final EventDb results = events.isEmpty() ? null : filterEvents(events, filter).get(0);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onScrubEventFound(results);
                    }
                });
            }
        });
    }

    /**
     * Passes isPartialTimebox as the forceDbRead flag, so partial timeboxes always query the
     * database and never touch the cache.
     */
    void findPlaylistFilteredAsync(
            final long startTimeMillis,
            final long endTimeMillis,
            final boolean hardStartLimit,
            final Set<UiEventType> filter,
            final EventFinderListener listener,
            final boolean isPartialTimebox) {
        bgExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<EventDb> events = getEventsInInterval(startTimeMillis,
                        endTimeMillis,
                        hardStartLimit,
                        isPartialTimebox);
                // With an empty filter the unfiltered list itself is handed to the listener.
                final List<EventDb> filteredEvents = !filter.isEmpty() ? filterEvents(events, filter) : events;

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPlaylistFound(filteredEvents);
                    }
                });
            }
        });
    }

    /**
     * Unlike the shared-executor lookups, the listener is called directly on the previous-event
     * executor thread, not on the main thread.
     */
    void findBackwardPlaylistFilteredAsync(
            final long startTimeMillis,
            final long endTimeMillis,
            final boolean hardStartLimit,
            final Set<UiEventType> filter,
            final EventFinderListener listener,
            final boolean forceDbRead) {
        if (previousEventFinderTask != null) {
            previousEventFinderTask.cancel(true);
        }
        previousEventFinderTask = lazyLoadExecutorPreviousEventFinder().submit(new Runnable() {
            @Override
            public void run() {
                List<EventDb> previousEvents = getEventsInInterval(startTimeMillis,
                        endTimeMillis,
                        hardStartLimit,
                        forceDbRead);

                listener.onPlaylistFound(!filter.isEmpty() ? filterEvents(previousEvents, filter) : previousEvents);
            }
        });
    }

    /**
     * As with the backward search, onPlaylistFound runs on the next-event executor thread; a newer
     * forward request interrupts this one.
     */
    void findForwardPlaylistFilteredAsync(
            final long startTimeMillis,
            final long endTimeMillis,
            final boolean hardStartLimit,
            final Set<UiEventType> filter,
            final EventFinderListener listener,
            final boolean forceDbRead) {
        if (nextEventFinderTask != null) {
            nextEventFinderTask.cancel(true);
        }
        nextEventFinderTask = lazyLoadExecutorNextEventFinder().submit(new Runnable() {
            @Override
            public void run() {
                List<EventDb> events = getEventsInInterval(
                        startTimeMillis,
                        endTimeMillis,
                        hardStartLimit,
                        forceDbRead);

                listener.onPlaylistFound(!filter.isEmpty() ? filterEvents(events, filter) : events);
            }
        });
    }

    /**
     * Collects every event of the source in the span and merges entries that share an id before
     * reporting them on the main thread.
     */
    void findExportEventsAsync(final long startTimeMillis,
                           final long endTimeMillis,
                           final EventFinderListener listener) {
        // A zero start or an end before the start, e.g. start 5000 and end 4000, is rejected;
        // start equal to end is accepted.
        if (startTimeMillis == 0L || endTimeMillis < startTimeMillis) {
            AxisLog.w("Trying to find export events with invalid or unset start/end times: "
                    + LogFormat.millisToString(startTimeMillis) + " - "
                    + LogFormat.millisToString(endTimeMillis));
            // The empty list is delivered synchronously on the calling thread, not posted to the
            // main looper.
            listener.onEventsToExportFound(Collections.<EventDb>emptyList());
        } else {
            bgExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    final List<EventDb> result = findExportEvents(startTimeMillis, endTimeMillis);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onEventsToExportFound(result);
                        }
                    });
                }
            });
        }
    }

    /**
     * Wraps the single point in time in a sorted set for TimeboxDb.get and reports the first
     * result or null; the listener runs on the supplied executor's thread.
     */
    void fetchTimebox(final long pointInTime, final EventFinderListener listener, ExecutorService executorService) {
        Future task = executorService.submit(new Runnable() {
            @Override
            public void run() {
                List<Long> pointInTimeList = new ArrayList<>();
                pointInTimeList.add(pointInTime);
                final List<TimeboxDb> results = TimeboxDb.get(new TreeSet<>(pointInTimeList), eventSource);
                final TimeboxDb timebox = results.isEmpty() ? null : results.get(0);
                listener.onTimeboxFound(timebox);
            }
        });
        // Finished tasks are pruned before each add so the list holds only tasks that cancel() may
        // still need to interrupt.
        synchronized (timeBoxLock) {
            pruneDoneTimeboxFetchTasks();
            timeboxFetchTasks.add(task);
        }
    }

    /**
     * Builds a Timebox from the UI timebox's start and end and the pixel scale, and reports
     * whatever TimeboxDb.get returns on the supplied executor's thread.
     */
    void fetchTimebox(final UiTimebox timebox, final float millisPerXpixel,
                         final EventFinderListener listener, ExecutorService executorService) {
        Future task = executorService.submit(new Runnable() {
            @Override
            public void run() {
                final TimeboxDb result =
                        TimeboxDb.get(new Timebox(timebox.start, timebox.end, false, millisPerXpixel),
                                eventSource);
                listener.onTimeboxFound(result);
            }
        });
        synchronized (timeBoxLock) {
            pruneDoneTimeboxFetchTasks();
            timeboxFetchTasks.add(task);
        }
    }

    /**
     * Interrupts every tracked timebox fetch and the latest task of each search kind; tasks on
     * bgExecutor keep running and the executors stay alive for later requests.
     */
    void cancel() {
        AxisLog.v(identifier);
        synchronized (timeBoxLock) {
            for (Future timeboxTask : timeboxFetchTasks) {
                timeboxTask.cancel(true);
            }
            timeboxFetchTasks.clear();
        }
        if (nextEventFinderTask != null) {
            nextEventFinderTask.cancel(true);
        }
        if (previousEventFinderTask != null) {
            previousEventFinderTask.cancel(true);
        }
        if (nextPlayableFinderTask != null) {
            nextPlayableFinderTask.cancel(true);
        }
    }

    /**
     * Must be called while holding timeBoxLock.
     */
    private void pruneDoneTimeboxFetchTasks() {
        // Removing through the iterator avoids a ConcurrentModificationException while walking the
        // list.
        Iterator<Future> iterator = timeboxFetchTasks.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isDone()) {
                iterator.remove();
            }
        }
    }

    Comparator<EventDb> getComparator() {
        return comparator;
    }

    EventDb selectPrioritizedEventInSpan(long startTimeMillis, long endTimeMillis) {
        return TimelineUtil.getBestEventMatchInSpan(startTimeMillis, endTimeMillis, eventSource, comparator);
    }

    /**
     * With forceDbRead the database result is returned without reading or storing the cache;
     * otherwise a cached list is returned, or the query runs and its result is cached.
     */
    private List<EventDb> getEventsInInterval(long startTimeMillis,
                                              long endTimeMillis,
                                              boolean hardStartLimit,
                                              boolean forceDbRead) {
        if (forceDbRead) {
            return TimelineUtil.getNextEventsInSpan(startTimeMillis, endTimeMillis, hardStartLimit, eventSource,
                    comparator);
        }

        String cacheKey = fetchEventCacheKey(startTimeMillis, endTimeMillis, hardStartLimit);
        // The lock is released before the database query, so two threads missing the same key both
        // query it and the later put replaces the earlier one.
        synchronized (eventDbCacheLock) {
            List<EventDb> eventDbList = eventDbCache.get(cacheKey);
            if (eventDbList != null) {
                return eventDbList;
            }
        }

        List<EventDb> newEventDbList = TimelineUtil.getNextEventsInSpan(
                startTimeMillis, endTimeMillis, hardStartLimit, eventSource, comparator);

        synchronized (eventDbCacheLock) {
            try {
                eventDbCache.put(cacheKey, newEventDbList);
            } catch (IllegalStateException e) {
                AxisLog.e("Error when putting " + newEventDbList.size()
                        + " events in the cache (new size: " + eventDbCache.size()
                        + ") - clearing the cache", e);
                eventDbCache = new EventDbCache(NUMBER_OF_EVENTS_TO_CACHE);
                eventDbCache.put(cacheKey, newEventDbList);
            }
        }
        return newEventDbList;
    }

    /**
     * Window example: start 10000 and margin 2000 give [8000, 12000], or [10001, 12001] with
     * onlyPositiveMargin; if no event ranks there the later-event search takes over.
     */
    private EventDb findNextEventToPlay(long startTimeMillis,
                                           long endTimeMillis,
                                           long marginInMillis,
                                           boolean onlyPositiveMargin) {
        AxisLog.v(identifier + "Find next event to play.");
        long start = onlyPositiveMargin ? 1 + startTimeMillis : startTimeMillis - marginInMillis;
        long end = onlyPositiveMargin ? 1 + startTimeMillis + marginInMillis : startTimeMillis + marginInMillis;

        EventDb bestCurrent = selectPrioritizedEventInSpan(start, end);
        return bestCurrent == null ? findNextEventInSpan(startTimeMillis, endTimeMillis,
                marginInMillis, onlyPositiveMargin) : bestCurrent;
    }

    private List<EventDb> findExportEvents(long startTimeMillis, long endTimeMillis) {
        return mergeDuplicates(
                EventDb.getAllEventsBetween(startTimeMillis, endTimeMillis, eventSource));
    }

    /**
     * Finds the first event whose start lies in the span, then ranks events in a margin window
     * around that start using the same rules as findNextEventToPlay; null when no event starts in
     * the span.
     */
    private EventDb findNextEventInSpan(
            long startTimeMillis,
            long endTimeMillis,
            long marginInMillis,
            boolean onlyPositiveMargin) {

        EventDb matchingEvent = TimelineUtil.findFirstEventWithStartTimeInSpan(startTimeMillis, endTimeMillis, eventSource);

        if (matchingEvent != null) {
            // Example: a matched start of 15000 with margin 2000 gives [12999... no, [13000,
            // 17000], or [15001, 17001] with onlyPositiveMargin.
            long start = onlyPositiveMargin ? matchingEvent.getStartTimeMillis() + 1
                    : matchingEvent.getStartTimeMillis() - marginInMillis;
            long end = onlyPositiveMargin ? matchingEvent.getStartTimeMillis() + 1
                    + marginInMillis : matchingEvent.getStartTimeMillis() + marginInMillis;
            return selectPrioritizedEventInSpan(start, end);
        } else {
            return null;
        }
    }

    /**
     * Returns a new list in input order without the events whose UiEventType is in the set; the
     * input list is left unchanged.
     */
    private List<EventDb> filterEvents(List<EventDb> events, Set<UiEventType> idsToSkip) {
        List<EventDb> result = new ArrayList<>();
        for (EventDb event : events) {
            if (!idsToSkip.contains(event.getUiEventType())) {
                result.add(event);
            }
        }
        return result;
    }

    /**
     * Folds events with equal ids into one; the result follows HashMap iteration order, not input
     * order, so callers cannot rely on sorting.
     */
    private List<EventDb> mergeDuplicates(List<EventDb> events) {
        Map<String, EventDb> map = new HashMap<>();
        for (EventDb event : events) {
            if (map.containsKey(event.getId())) {
                EventDb otherEvent = map.get(event.getId());
                // Example: two events with id "a" spanning 100-200 and 150-300 become one spanning
                // 100-300.
                map.put(event.getId(), mergeEvents(event, otherEvent));
            } else {
                map.put(event.getId(), event);
            }
        }
        return new ArrayList<>(map.values());
    }

    /**
     * Widens both the original and the current span to cover both events; every other field comes
     * from event1, which in mergeDuplicates is the later occurrence in the list.
     */
    private EventDb mergeEvents(EventDb event1, EventDb event2) {
        return new EventDb(
                event1.getId(),
                Math.min(event1.getOriginalStartTimeMillis(), event2.getOriginalStartTimeMillis()),
                Math.max(event1.getOriginalEndTimeMillis(), event2.getOriginalEndTimeMillis()),
                Math.min(event1.getStartTimeMillis(), event2.getStartTimeMillis()),
                Math.max(event1.getEndTimeMillis(), event2.getEndTimeMillis()),
                event1.getUiEventType(),
                event1.getTimeboxDb(),
                event1.getMetadata(),
                event1.getWidth(),
                event1.getHeight(),
                event1.getFrameRate()
        );
    }

    private ExecutorService lazyLoadExecutorNextEventFinder() {
        return nextEventFinderExecutor != null ? nextEventFinderExecutor :
                (nextEventFinderExecutor = Executors.newSingleThreadExecutor());
    }

    private ExecutorService lazyLoadExecutorPreviousEventFinder() {
        return previousEventFinderExecutor != null ? previousEventFinderExecutor :
                (previousEventFinderExecutor = Executors.newSingleThreadExecutor());
    }

    private ExecutorService lazyLoadExecutorNextPlayableEventFinder() {
        return nextPlayableEventFinderExecutor != null ? nextPlayableEventFinderExecutor :
                (nextPlayableEventFinderExecutor = Executors.newSingleThreadExecutor());
    }

    /**
     * Concatenates start, end and flag with no separator, e.g. 1000, 2000 and true give
     * "10002000true".
     */
    private String fetchEventCacheKey(Long startTimeMillis, Long endTimeMillis, boolean hardStartLimit) {
        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append(startTimeMillis.toString());
        keyBuilder.append(endTimeMillis.toString());
        keyBuilder.append(hardStartLimit);
        return keyBuilder.toString();
    }

    /**
     * Interface for callbacks on events found in EventFinder
     */
    interface EventFinderListener {
        /**
         * Receives null when no playable event is found.
         */
        default void onEventToPlayFound(EventDb eventDb) {
        }

        /**
         * Receives an empty list when the export span is invalid.
         */
        default void onEventsToExportFound(List<EventDb> events) {
        }

        /**
         * Receives null when no event remains after filtering.
         */
        default void onScrubEventFound(EventDb eventDb) {
        }

        /**
         * Called on the main thread for findPlaylistFilteredAsync and on a worker thread for the
         * forward and backward searches.
         */
        default void onPlaylistFound(List<EventDb> events) {
        }

        /**
         * Runs on the executor passed to fetchTimebox; may receive null for the point-in-time
         * overload.
         */
        default void onTimeboxFound(TimeboxDb timeboxDb) {
        }
    }
}
