package com.dortedex.lib.timeline;

import com.dortedex.lib.log.AxisLog;
import com.dortedex.lib.timeline.content.UiTimebox;
import com.dortedex.lib.timeline.listeners.TimeboxStatusChangedListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Manager for a number of timeboxes ({@link UiTimebox}).
 * The manager knows about the timebox resources ({@link TimeboxResource}) that the timeboxes
 * are fetched from.
 */
public class TimeboxManager {
    /**
     * Each source's map is keyed by timebox start millis. Insertion order of sources decides each
     * source's lane in getAllTimeboxes.
     */
    private static final String TAG = "TimeboxManager";
    private LinkedHashMap<EventSource, ConcurrentHashMap<Long, UiTimebox>> uiTimeboxMaps = new LinkedHashMap<>();
    /**
     * At most one resource per event source. A source reached through fetchTimebox without an
     * entry here still gets a map, but its timeboxes are never fetched.
     */
    private LinkedHashMap<EventSource, TimeboxResource> timeboxResources = new LinkedHashMap<>();
    private TimeboxStatusChangedListener onTimeboxStatusChangedListener;

    /**
     * This listener is attached to every timebox the manager creates. It is detached when a
     * timebox is cancelled and removed.
     */
    public TimeboxManager(TimeboxStatusChangedListener listener) {
        onTimeboxStatusChangedListener = listener;
    }

    /**
     * Add a new {@link TimeboxResource}. It will be used by this manager when requesting new
     * timeboxes by calling
     * {@link #updateUiTimeboxes(TimeDefinition, float, boolean, boolean, boolean)}.
     * @param timeboxResource The timebox resource to use for this manager.
     */
    public void addTimeboxResource(TimeboxResource timeboxResource) {
        // Keyed by the resource's own event source, so adding a resource for a source already
        // present replaces the earlier one.
        timeboxResources.put(timeboxResource.getEventSource(), timeboxResource);
    }

    /**
     * Remove the {@link TimeboxResource} with the given {@link EventSource}, i.e. a serial number
     * and video source combination. No timeboxes for the given video source will be updated after
     * this and the resource will no longer be used by this {@link TimeboxManager} when requesting
     * new timeboxes by calling
     * {@link #updateUiTimeboxes(TimeDefinition, float, boolean, boolean, boolean)}.
     * @param eventSource The event source of the resource to remove.
     */
    public void removeTimeboxResource(EventSource eventSource) {
        // Timeboxes are cancelled before the resource is dropped. The source's map goes too, so
        // sources added after it move down one lane.
        removeTimeboxes(eventSource);
        timeboxResources.remove(eventSource);
    }

    /**
     *
     * @return number of timebox resources
     */
    public int getNumberOfTimeboxResources() {
        return timeboxResources.size();
    }

    /**
     * Checks which timeboxes that are missing according to the given input for each stored
     * timebox resource and adds all the missing timeboxes. The timeboxes are also fetched for
     * all the resources.
     *
     * @param timeDefinition   The current {@link TimeDefinition}.
     * @param scale            The current scale (i.e. 15m, 1h, 4h, etc).
     * @param requestLatest    If true, requests the latest version of the timebox from the source
     * @param getFutureEndTime If true, end times will be in the future if the timebox contains
     *                         events in the future.
     * @param cancelOutOfBoundTimeboxes If false, timeboxes out of bounds are cancelled and
     *                                  removed; if true, they are kept.
     */
    public void updateUiTimeboxes(TimeDefinition timeDefinition, float scale, boolean requestLatest,
                                  boolean getFutureEndTime, boolean cancelOutOfBoundTimeboxes) {
        // With no resources, nothing is fetched and out-of-bound timeboxes are also left in place.
        if (timeboxResources.isEmpty()) {
            return;
        }
        long startBoundary = timeDefinition.getVisibleBoundStartMillis();
        long endBoundary = timeDefinition.getVisibleBoundEndMillis();
        long endTimeBound = timeDefinition.getEndTimeBoundaryMillis();

        Set<Long> timeboxKeys = TimelineUtil
                .findTimeboxStartTimeKeys(startBoundary, endBoundary, endTimeBound);
        // Out-of-bound removal covers every source's map, including sources without a resource.
        if (!cancelOutOfBoundTimeboxes) {
            removeTimeboxesOutOfBound(timeboxKeys);
        }
        for (Map.Entry<EventSource, TimeboxResource> entry : timeboxResources.entrySet()) {
            TimeboxResource resource = entry.getValue();
            addMissingTimeboxes(timeboxKeys, scale, endTimeBound, requestLatest, getFutureEndTime,
                    resource.getEventSource());
        }
    }

    /**
     *
     * @return All timeboxes
     */
    public synchronized Collection<UiTimebox> getAllTimeboxes() {
        // The lane is the source's position in uiTimeboxMaps, and the lane count includes sources
        // whose map is empty. For example, with three sources the second one's timeboxes get lane
        // 1 of 3. The timeboxes are changed in place.
        ArrayList<UiTimebox> list = new ArrayList<>();
        int currentLane = 0;
        for (ConcurrentHashMap<Long, UiTimebox> uiTimeboxMap : uiTimeboxMaps.values()) {
            Collection<UiTimebox> timeboxes = uiTimeboxMap.values();
            for (UiTimebox timebox : timeboxes) {
                timebox.setLaneInfo(currentLane, uiTimeboxMaps.size());
                list.add(timebox);
            }
            currentLane++;
        }
        return list;
    }

    /**
     *
     * @param time The time in millis
     * @param source The event source of the timebox.
     * @return The timebox containing the given <code>time</code>.
     */
    public synchronized UiTimebox getTimebox(long time, EventSource source) {
        // An unknown source gives null without creating an empty map.
        if (uiTimeboxMaps.get(source) == null) {
            return null;
        }
        Collection<UiTimebox> timeboxes = uiTimeboxMaps.get(source).values();
        // Both bounds are inclusive, so a time exactly on the border of two adjacent timeboxes
        // matches both. The timebox starting at that time is then returned.
        UiTimebox startingTimebox = uiTimeboxMaps.get(source).get(time);
        if (startingTimebox != null) {
            return startingTimebox;
        }
        for (UiTimebox timebox : timeboxes) {
            if (isTimeboxOverlapping(timebox, time)) {
                return timebox;
            }
        }
        return null;
    }

    /**
     * Cancels any running fetch operations and clears stored timeboxes and timebox resources.
     */
    public synchronized void clearTimeboxes() {
        AxisLog.i(TAG, "Cancelling all timeboxes.");
        for (ConcurrentHashMap<Long, UiTimebox> uiTimeboxMap : uiTimeboxMaps.values()) {
            Collection<UiTimebox> timeboxes = uiTimeboxMap.values();

            for (UiTimebox uiTimebox : timeboxes) {
                uiTimebox.cancel();
                uiTimebox.setTimeboxStatusChangedListener(null);
            }
            // Each source keeps its emptied map, so it still counts as a lane until
            // removeTimeboxResource is called for it.
            uiTimeboxMap.clear();
        }
        // Resources are cleared as well, so updateUiTimeboxes does nothing until resources are
        // added again.
        timeboxResources.clear();
    }

    /**
     * Inclusive at both ends; see getTimebox.
     */
    public boolean isTimeboxOverlapping(UiTimebox timebox, long time) {
        return time >= timebox.start && time <= timebox.end;
    }

    /**
     * Fetch timebox to cache.
     */
    public void fetchTimebox(long startMillis, long endMillis, long endTimeBoundaryMillis,
                             float scale, boolean willGetFutureEndTime, EventSource eventSource) {
        // requestLatest is passed as true, but addMissingTimeboxes switches it off whenever
        // willGetFutureEndTime is set.
        Set<Long> timeboxKeys = TimelineUtil.
                findTimeboxStartTimeKeys(startMillis, endMillis, endTimeBoundaryMillis);
        addMissingTimeboxes(new TreeSet<>(timeboxKeys), scale, endTimeBoundaryMillis, true,
                willGetFutureEndTime, eventSource);
    }

    /**
     * Add missing timeboxes with the given input.
     *
     * @param keysInBound        The timebox keys for the visible bounds.
     * @param scale              The current scale (i.e. 15m, 1h, 4h, etc).
     * @param endTimeBound       The end time bound for the visible bounds (the fixed end time of
     *                           the timeboxes that cannot be in the future).
     * @param requestLatest      If true, every timebox to fetch will request an update from
     *                           the camera and cache.
     * @param willGetFutureEndTime If true, end times will be in the future if the timebox
     *                           contains events set in the future.
     */
    private synchronized void addMissingTimeboxes(Set<Long> keysInBound, float scale,
                                                  long endTimeBound, boolean requestLatest,
                                                  boolean willGetFutureEndTime,
                                                  EventSource eventSource) {
        //Get existing timeboxes
        ConcurrentHashMap<Long, UiTimebox> timeboxMap = getTimeBoxMap(eventSource);

        // When the keys come from findTimeboxStartTimeKeys they are visited in ascending order.
        for (long startTime : keysInBound) {
            // Always four hours whatever the scale. For example, key 08:00 UTC gives end 12:00
            // UTC.
            long endTime = startTime + TimelineUtil.TIMEBOX_WIDTH_MILLIS;

            //A timebox reaching past the end time bound is partial
            boolean timeboxIsPartial = false;
            // Example: a timebox from 08:00 to 12:00 with endTimeBound at 10:00 is partial.
            if (endTimeBound < endTime) {
                timeboxIsPartial = true;
            }

            //Add timebox if it is missing
            if (!timeboxMap.containsKey(startTime) || (willGetFutureEndTime && timeboxIsPartial)) {
                //Create timebox.
                Timebox timebox = new Timebox(startTime, endTime, timeboxIsPartial,
                        scale);

                // An existing key only gets here when it is partial and future end times are
                // wanted. The new timebox then replaces the stored one, so such timeboxes are
                // re-created and refetched on every call.
                timebox.setTimeboxStatusChangedListener(onTimeboxStatusChangedListener);
                UiTimebox previousTimebox = timeboxMap.put(startTime, timebox);
                if (previousTimebox != null) {
                    previousTimebox.cancel();
                    previousTimebox.setTimeboxStatusChangedListener(null);
                }

                //Request update from cache in this new timebox?
                if (willGetFutureEndTime) {
                    // The parameter itself is overwritten, so with willGetFutureEndTime every
                    // fetch in this call uses requestLatest false.
                    requestLatest = false;
                }

                TimeboxResource timeboxResource = timeboxResources.get(eventSource);
                // Without a resource, the new timebox still stays in the map unfetched. A
                // non-partial key is not retried later because it is no longer missing.
                if (timeboxResource != null) {
                    FetchTimeboxTask task = new FetchTimeboxTask();
                    task.fetchTimebox(timeboxResource, timebox, requestLatest);
                } else {
                    AxisLog.e("Fetch timebox for " + eventSource.getSerialNumber()
                            + " " + eventSource.getVideoSource() + " could not be found");
                }
            }
        }
    }

    /**
     * Cancels and removes timeboxes that are out of bound according to the given bounds.
     *
     * @param inBoundKeys The timebox keys for the bounds.
     */
    private synchronized void removeTimeboxesOutOfBound(Set<Long> inBoundKeys) {
        // ConcurrentHashMap iterators are weakly consistent and support remove, so entries can be
        // dropped while iterating.
        for (ConcurrentHashMap<Long, UiTimebox> uiTimeboxMap : uiTimeboxMaps.values()) {
            Iterator<Map.Entry<Long, UiTimebox>> iter = uiTimeboxMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Long, UiTimebox> entry = iter.next();
                long key = entry.getKey();
                // Looked up again by key; an entry removed in the meantime gives null and is
                // skipped.
                UiTimebox uiTimebox = uiTimeboxMap.get(key);
                if (!inBoundKeys.contains(key) && uiTimebox != null) {
                    uiTimebox.cancel();
                    uiTimebox.setTimeboxStatusChangedListener(null);
                    iter.remove();
                }
            }
        }

    }

    /**
     * Removes all timeboxes for the given source.
     * @param eventSource The event source of the timeboxes to remove.
     */
    private synchronized void removeTimeboxes(EventSource eventSource) {
        // With the map gone from uiTimeboxMaps, a later getTimeBoxMap for this source starts a new
        // empty map at the end of the lane order.
        ConcurrentHashMap<Long, UiTimebox> uiTimeboxMap = uiTimeboxMaps.remove(eventSource);
        if (uiTimeboxMap == null) {
            return;
        }
        Iterator<Map.Entry<Long, UiTimebox>> iter = uiTimeboxMap.entrySet().iterator();
        while (iter.hasNext()) {
            Long key = iter.next().getKey();
            UiTimebox uiTimebox = uiTimeboxMap.get(key);
            if (uiTimebox != null) {
                uiTimebox.cancel();
                uiTimebox.setTimeboxStatusChangedListener(null);
                iter.remove();
            }
        }
    }

    private synchronized ConcurrentHashMap<Long, UiTimebox> getTimeBoxMap(EventSource source) {
        // Created on first use and appended last, so a new source takes the highest lane.
        if (uiTimeboxMaps.get(source) == null) {
            uiTimeboxMaps.put(source, new ConcurrentHashMap<Long, UiTimebox>());
        }
        return uiTimeboxMaps.get(source);
    }
}
