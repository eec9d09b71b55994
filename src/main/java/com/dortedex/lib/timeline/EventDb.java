package com.dortedex.lib.timeline;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.dortedex.lib.log.AxisLog;
import com.dortedex.lib.log.LogFormat;
import com.dortedex.lib.timeline.content.UiEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Model class and database persistence for an Event
 */
public class EventDb implements Comparable<EventDb> {
    /**
     * One lock shared by all instances, so every content provider call from this class runs one at
     * a time.
     */
    private static final Object LOCK = new Object();

    private String id;

    // Original start and end time of the event.
    private long originalStartTimeMillis;
    private long originalEndTimeMillis;

    // Start and end time are the Timebox truncated start/end time for an event.
    private long startTimeMillis;
    private long endTimeMillis;

    private TimeboxDb timeboxDb;
    private UiEventType uiEventType;
    private String metadata;
    private int width;
    private int height;
    private int frameRate;

    /**
     * Creates a new EventDb with empty metadata.
     * See {@link #EventDb(String, long, long, long, long, UiEventType, TimeboxDb, String, int, int, int)}
     */
    public EventDb(String id,
                   long originalStartTimeMillis,
                   long originalEndTimeMillis,
                   long startTimeMillis,
                   long endTimeMillis,
                   UiEventType uiEventType,
                   TimeboxDb timeboxDb,
                   int width,
                   int height,
                   int frameRate) {
        this(id, originalStartTimeMillis, originalEndTimeMillis, startTimeMillis, endTimeMillis, uiEventType, timeboxDb, "", width, height, frameRate);
    }

    /**
     * Times are converted by toMillis(): null becomes -1, empty becomes the current time, and
     * anything else is parsed as RFC 3339.
     */
    public EventDb(TimeboxDb timeboxDb,
                   String id,
                   String originalStartTime,
                   String originalEndTime,
                   String startTime,
                   String endTime,
                   UiEventType uiEventType,
                   int width,
                   int height,
                   int frameRate) {
        this(id,
                toMillis(originalStartTime),
                toMillis(originalEndTime),
                toMillis(startTime),
                toMillis(endTime),
                uiEventType,
                timeboxDb,
                width,
                height,
                frameRate);
    }

    /**
     * Creates a new EventDb
     *
     * @param id                    The id of the event.
     * @param originalStartTimeMillis The original start time of the event.
     * @param originalEndTimeMillis   The original end time of the event.
     * @param startTimeMillis         The start time of the event to be used for drawing or fetching of the event in the UI.
     * @param endTimeMillis           The end time of the event to be used for drawing or fetching of the event in the UI
     * @param uiEventType           The type of the event.
     * @param timeboxDb             The Timebox this event belongs to.
     * @param metadata              Metadata associated with the event.
     * @param width                 The video width
     * @param height                The video height
     * @param frameRate             The video frame rate
     */
    public EventDb(String id,
                   long originalStartTimeMillis,
                   long originalEndTimeMillis,
                   long startTimeMillis,
                   long endTimeMillis,
                   UiEventType uiEventType,
                   TimeboxDb timeboxDb,
                   String metadata,
                   int width,
                   int height,
                   int frameRate) {
        this.timeboxDb = timeboxDb;
        this.id = id;
        this.originalStartTimeMillis = originalStartTimeMillis;
        this.originalEndTimeMillis = originalEndTimeMillis;
        this.startTimeMillis = startTimeMillis;
        this.endTimeMillis = endTimeMillis;
        this.uiEventType = uiEventType;
        this.metadata = metadata;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
    }

    /**
     * Gets all events for a Timebox.
     *
     * @param timeboxDb The Timebox to get events for.
     *
     * @return A list of all events for a Timebox.
     */
    public static List<EventDb> getAll(TimeboxDb timeboxDb) {
        synchronized (LOCK) {
            ContentResolver contentResolver = ContextInfo.getContext().getContentResolver();
            try (Cursor cursor = contentResolver.query(TimelineContract.EVENT.getContentUri(),
                    null,
                    "timebox_id = ?",
                    new String[]{Integer.toString(timeboxDb.getId())},
                    null)) {
                return getEvents(cursor, timeboxDb);
            }
        }
    }

    /**
     * Gets all events for a Timebox that span over a specific time.
     *
     * @param timeMillis The time to check.
     * @param timeboxDb  The Timebox to get events for.
     */
    public static List<EventDb> getAll(long timeMillis, TimeboxDb timeboxDb) {
        synchronized (LOCK) {
            ContentResolver contentResolver = ContextInfo.getContext().getContentResolver();
            try (Cursor cursor = contentResolver.query(TimelineContract.EVENT.getContentUri(),
                    null,
                    "start_time <= ? AND end_time >= ? AND timebox_id = ? ",
                    new String[]{Long.toString(timeMillis), Long.toString(timeMillis), Long.toString(timeboxDb.getId())},
                    null)) {
                return getEvents(cursor, timeboxDb);
            }
        }
    }

    /**
     * Gets all events between a certain time.
     *
     * @param startTimeMillis The start index in milliseconds.
     * @param endTimeMillis   The end index in milliseconds.
     * @param eventSource     The {@link EventSource} to fetch events from.
     *
     * @return A list of all events between a start and end time.
     */
    static List<EventDb> getAllEventsBetween(long startTimeMillis, long endTimeMillis, EventSource eventSource) {
        // This takes no lock itself. Each timebox is queried under its own lock, so the combined
        // list is not one snapshot. Results follow timebox order, then provider order.
        List<TimeboxDb> timeboxes = TimeboxDb.get(
                TimelineUtil.findTimeboxStartTimeKeys(startTimeMillis, endTimeMillis, endTimeMillis), eventSource);
        List<EventDb> result = new ArrayList<>();
        for (TimeboxDb timeboxDb : timeboxes) {
            List<EventDb> events = getAllInInterval(startTimeMillis, endTimeMillis, timeboxDb);
            // getAllInInterval returns null when a timebox has no matching events.
            if (events != null) {
                result.addAll(events);
            }
        }

        AxisLog.d("Found " + result.size() + " events between " + startTimeMillis + " and " + endTimeMillis + " for source " + eventSource);

        return result;
    }

    /**
     * Saves a list of events.
     *
     * @param events The events to save.
     */
    public static int save(List<EventDb> events) {
        synchronized (LOCK) {
            List<ContentValues> contentValuesList = new ArrayList<>();
            for (EventDb event : events) {
                contentValuesList.add(event.toContentValues());
            }

            ContentValues[] valuesToSave = contentValuesList.toArray(new ContentValues[]{});
            return ContextInfo.getContext().getContentResolver().bulkInsert(TimelineContract.EVENT.getContentUri(), valuesToSave);
        }
    }

    /**
     * Gets all events for a Timebox that is in a specific interval.
     *
     * @param startTimeMillis The start time of the interval.
     * @param endTimeMillis   The end time of the interval.
     * @param timeboxDb       The Timebox to get events for.
     *
     * @return A list of all events for a Timebox that is in a specific interval.
     */
    public static List<EventDb> getAllInInterval(long startTimeMillis, long endTimeMillis, TimeboxDb timeboxDb) {
        synchronized (LOCK) {
            List<EventDb> events = new ArrayList<>();
            ContentResolver contentResolver = ContextInfo.getContext().getContentResolver();
            try (Cursor cursor = contentResolver.query(TimelineContract.EVENT.getContentUri(),
                    null,
                    "NOT (start_time < ? AND end_time < ? )" +
                            " AND NOT (start_time > ? AND end_time > ? )" +
                            " AND timebox_id = ? ",
                    new String[]{Long.toString(startTimeMillis), Long.toString(startTimeMillis), Long.toString(endTimeMillis), Long.toString(endTimeMillis), Long.toString(timeboxDb.getId())},
                    null)) {
                events = getEvents(cursor, timeboxDb);
            }

            // Returns null rather than an empty list, so callers must check for null.
            if (events.size() == 0) {
                AxisLog.v("No events found for time:" + LogFormat.millisToString(startTimeMillis));
                return null;
            }
            return events;
        }
    }

    /**
     * Gets the first event for a Timebox that is after a specific time.
     *
     * @param timeboxDb  The Timebox to get events for.
     * @param timeMillis The time to check.
     *
     * @return The first event for a Timebox that is after a specific time.
     */
    public static EventDb getFirst(TimeboxDb timeboxDb, long timeMillis) {
        synchronized (LOCK) {
            ContentResolver contentResolver = ContextInfo.getContext().getContentResolver();
            // The one-row URI with ascending start_time gives the earliest event starting at or
            // after timeMillis.
            try (Cursor cursor = contentResolver.query(TimelineContract.EVENT.getContentUriLimitOne(), null,
                    "timebox_id = ? AND start_time >= ? ",
                    new String[]{Integer.toString(timeboxDb.getId()), Long.toString(timeMillis)},
                    "start_time ASC")) {
                List<EventDb> events = getEvents(cursor, timeboxDb);
                if (events.isEmpty()) {
                    return null;
                }
                return events.get(0);
            }
        }
    }

    /**
     * Saves an event.
     *
     * @return Whether the save was successful.
     */
    public boolean save() {
        synchronized (LOCK) {
            Uri savedUri = ContextInfo.getContext().getContentResolver().insert(TimelineContract.EVENT.getContentUri(), toContentValues());
            if (savedUri == null) {
                AxisLog.e("Falied to insert event to content provider.");
                return false;
            }
            return true;
        }
    }

    public void setOriginalStartTimeMillis(long timeMillis) {
        this.originalStartTimeMillis = timeMillis;
    }

    public void setStartTimeMillis(long startTimeMillis) {
        this.startTimeMillis = startTimeMillis;
    }

    public void setEndTimeMillis(long endTimeMillis) {
        this.endTimeMillis = endTimeMillis;
    }

    public String getId() {
        return id;
    }

    public UiEventType getUiEventType() {
        return uiEventType;
    }

    public int getTimeboxId() {
        return timeboxDb.getId();
    }

    public TimeboxDb getTimeboxDb() {
        return timeboxDb;
    }

    public String getMetadata() {
        return metadata;
    }

    public long getOriginalStartTimeMillis() {
        return originalStartTimeMillis;
    }

    public long getOriginalEndTimeMillis() {
        return originalEndTimeMillis;
    }

    public long getStartTimeMillis() {
        return startTimeMillis;
    }

    public long getEndTimeMillis() {
        return endTimeMillis;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public int getFrameRate() {
        return this.frameRate;
    }

    /**
     * The length uses the original times, not the timebox-truncated ones.
     */
    public long getLengthMillis() {
        return originalEndTimeMillis - originalStartTimeMillis;
    }

    /**
     * A null or empty cursor gives an empty list. The caller closes the cursor. A missing column
     * or an unknown ui_type throws.
     */
    private static List<EventDb> getEvents(Cursor cursor, TimeboxDb timeboxDb) {
        List<EventDb> events = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                long originalStartTimeMillis = cursor.getLong(cursor.getColumnIndexOrThrow("original_start_time"));
                long originalEndTimeMillis = cursor.getLong(cursor.getColumnIndexOrThrow("original_end_time"));
                long startTimeMillis = cursor.getLong(cursor.getColumnIndexOrThrow("start_time"));
                long endTimeMillis = cursor.getLong(cursor.getColumnIndexOrThrow("end_time"));
                UiEventType uiEventType = UiEventType.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("ui_type")));
                String metadata = cursor.getString(cursor.getColumnIndexOrThrow("metadata"));
                int width = cursor.getInt(cursor.getColumnIndexOrThrow("width"));
                int height = cursor.getInt(cursor.getColumnIndexOrThrow("height"));
                int frameRate = cursor.getInt(cursor.getColumnIndexOrThrow("frame_rate"));
                events.add(new EventDb(id, originalStartTimeMillis, originalEndTimeMillis, startTimeMillis, endTimeMillis, uiEventType, timeboxDb, metadata, width, height, frameRate));
            } while (cursor.moveToNext());
        }
        return events;
    }

    public UiEvent toUiEvent() {
        return new UiEvent(uiEventType, startTimeMillis, endTimeMillis, id);
    }

    private static final int TRUNKATE_MARGIN_MILLIS = 3000;

    /**
     * Compares the start time of the timebox to the start time of the event to see if the event starts close enough
     * to the edge of the timebox to be the continuation of an event that was trunkated between two timeboxes.
     *
     * @return true if the event looks to be trunkated and part of another event that is started in previous timebox
     */
    public boolean isStartTimeTruncated() {
        AxisLog.v("timeboxDb start=" + LogFormat.millisToString(timeboxDb.getStartTimeMillis())
                + ", event start=" + LogFormat.millisToString(getStartTimeMillis()));
        // Both bounds are strict, with a margin of 3000 ms on each side. Example: a timebox start
        // of 60000 is true for event starts from 57001 to 62999.
        return timeboxDb.getStartTimeMillis() - TRUNKATE_MARGIN_MILLIS < startTimeMillis && startTimeMillis < timeboxDb.getStartTimeMillis() + TRUNKATE_MARGIN_MILLIS;
    }

    /**
     * -1 marks a missing time, and an empty string means now.
     */
    public static long toMillis(String time) {
        if (time == null) {
            return -1;
        } else if (time.isEmpty()) {
            return System.currentTimeMillis();
        }
        return TimelineUtil.parse3339Date(time).getTime();
    }

    /**
     * Keys must match the column names read back in getEvents().
     */
    private ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("timebox_id", timeboxDb.getId());
        values.put("original_start_time", originalStartTimeMillis);
        values.put("original_end_time", originalEndTimeMillis);
        values.put("start_time", startTimeMillis);
        values.put("end_time", endTimeMillis);
        values.put("ui_type", uiEventType.toString());
        values.put("metadata", metadata);
        values.put("width", width);
        values.put("height", height);
        values.put("frame_rate", frameRate);
        return values;
    }

    /**
     * Orders events by descending start time.
     */
    @Override
    public int compareTo(EventDb o) {
        // Compares the other event's start time with this one's, so later starts sort first.
        // Example: start 5 comes before start 3.
        return ((Long) o.startTimeMillis).compareTo(startTimeMillis);
    }

    @Override
    public String toString() {
        return "EventDb{" +
                "id='" + id + '\'' +
                ", originalStartTimeMillis=" + originalStartTimeMillis +
                ", originalEndTimeMillis=" + originalEndTimeMillis +
                ", startTimeMillis=" + startTimeMillis +
                ", endTimeMillis=" + endTimeMillis +
                ", timeboxDb=" + timeboxDb +
                ", uiEventType=" + uiEventType +
                ", metadata='" + metadata + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", frameRate=" + frameRate +
                '}';
    }

    /**
     * All fields take part, including the mutable times, so changing start or end alters equals
     * and hashCode for an event already in a hashed collection.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        EventDb eventDb = (EventDb) o;
        return originalStartTimeMillis == eventDb.originalStartTimeMillis &&
                originalEndTimeMillis == eventDb.originalEndTimeMillis &&
                startTimeMillis == eventDb.startTimeMillis &&
                endTimeMillis == eventDb.endTimeMillis &&
                width == eventDb.width &&
                height == eventDb.height &&
                frameRate == eventDb.frameRate &&
                Objects.equals(id, eventDb.id) &&
                Objects.equals(timeboxDb, eventDb.timeboxDb) &&
                uiEventType == eventDb.uiEventType &&
                Objects.equals(metadata, eventDb.metadata);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, originalStartTimeMillis, originalEndTimeMillis, startTimeMillis, endTimeMillis, timeboxDb, uiEventType, metadata, width, height, frameRate);
    }
}
