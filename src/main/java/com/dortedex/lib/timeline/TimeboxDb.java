/*
 * Maps timebox rows in the content provider at TimelineContract.TIMEBOX to objects and back. A row
 * is identified by start time, end time, serial number and video source, which is the key
 * UNIQUE_SELECTION matches. The static lookups and createTimeboxDb build instances from cursor
 * rows. save inserts a row or updates the existing one, and delete removes it. Each provider
 * operation, static or instance, runs inside a lock on one shared static object, so lookups, saves
 * and deletes from different threads do not interleave. The id keeps its placeholder value until
 * save or a lookup fills it from the database.
 */
package com.dortedex.lib.timeline;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.dortedex.lib.log.AxisLog;
import com.dortedex.lib.log.LogFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class TimeboxDb {

    /**
     * Shared by every instance and static method, so all provider access from this class is
     * serialized.
     */
    private static final Object LOCK = new Object();
    /**
     * Placeholder id for an object not yet matched to a database row.
     */
    private static final int INIT_VALUE = -999;
    /**
     * Bound arguments must be given in this order: start, end, serial number, video source, as
     * getCursor, update and delete do.
     */
    private static final String UNIQUE_SELECTION =
            "start_time= ? AND end_time= ? AND serial_number= ? AND video_source= ?";
    private long startTimeMillis;                       // Timestamp in milliseconds.
    private long endTimeMillis;                         // Timestamp in milliseconds.
    private EventSource eventSource;
    private int id = INIT_VALUE;                        // DB id.
    private boolean partial;

    /**
     * Copies the timebox's bounds and partial flag; the id stays at INIT_VALUE until save runs.
     */
    public TimeboxDb(Timebox timebox, EventSource eventSource) {
        this.startTimeMillis = timebox.start;
        this.endTimeMillis = timebox.end;
        this.eventSource = eventSource;
        this.partial = timebox.isPartial();
    }

    private TimeboxDb(
            int id, long startTimeMillis, long endTimeMillis, EventSource eventSource, boolean partial) {
        this.id = id;
        this.startTimeMillis = startTimeMillis;
        this.endTimeMillis = endTimeMillis;
        this.eventSource = eventSource;
        this.partial = partial;
    }

    /**
     * Get object from database.
     *
     * @param timeStampMillis Time at which to find timebox.
     * @param eventSource  Timebox's event source.
     * @return Null if not found.
     */
    public static TimeboxDb get(long timeStampMillis, EventSource eventSource) {
        synchronized (LOCK) {
            TimeboxDb timeboxDb = null;
            String selection = "start_time <= ? AND end_time > ? AND serial_number = ? AND video_source = ? ";

            try (Cursor cursor = getCursor(selection, timeStampMillis, timeStampMillis, eventSource.getSerialNumber(),
                    eventSource.getVideoSource())) {
                if (cursor != null && cursor.moveToFirst()) {
                    if (cursor.getCount() > 1) {
                        throw new IllegalStateException("Timeboxes should be unique.");
                    }
                    timeboxDb = createTimeboxDb(cursor);
                }
            }

            return timeboxDb;
        }
    }

    /**
     * Get a list of timeboxes matching a set of timeStamps.
     *
     * @param timeStamps Set of timeStamps to check (milliseconds).
     * @param eventSource The event source of the timeboxes.
     * @return List of TimeboxDb objects that was found in DB.
     */
    public static List<TimeboxDb> get(Set<Long> timeStamps, EventSource eventSource) {
        List<TimeboxDb> list = new ArrayList<>();
        for (long timeStamp : timeStamps) {
            TimeboxDb timeboxDb = get(timeStamp, eventSource);
            if (timeboxDb != null) {
                list.add(timeboxDb);
            }
        }
        return list;
    }

    /**
     * Get object from database.
     *
     * @param timebox The timebox to find.
     */
    public static TimeboxDb get(Timebox timebox, EventSource eventSource) {
        synchronized (LOCK) {

            TimeboxDb timeboxDb = null;

            try (Cursor cursor = getCursor(
                    UNIQUE_SELECTION, timebox.start, timebox.end,
                    eventSource.getSerialNumber(), eventSource.getVideoSource())) {
                if (cursor != null && cursor.moveToFirst()) {
                    timeboxDb = createTimeboxDb(cursor);
                } else {
                    AxisLog.d("Timebox not in content provider.");
                }
            }
            return timeboxDb;
        }
    }

    /**
     * Save a timebox to the database. Create new row if it does not exist and update existing row if
     * it does. A timebox is identified by its start time, end time, serial number and video source.
     *
     * @return True if operation succeeds, else false.
     */
    public boolean save() {
        synchronized (LOCK) {
            boolean timeboxInDb;

            ContentValues contentValues = new ContentValues();
            contentValues.put("start_time", startTimeMillis);
            contentValues.put("end_time", endTimeMillis);
            contentValues.put("serial_number", eventSource.getSerialNumber());
            contentValues.put("video_source", eventSource.getVideoSource());
            contentValues.put("partial", partial ? 1 : 0);

            try (Cursor cursor = getCursor(
                    UNIQUE_SELECTION, startTimeMillis, endTimeMillis,
                    eventSource.getSerialNumber(), eventSource.getVideoSource())) {
                // Column 0 is taken as the row id here and in createTimeboxDb.
                timeboxInDb = cursor.moveToFirst();
                if (timeboxInDb) {
                    id = cursor.getInt(0);
                }
            }
            ContentResolver cr = ContextInfo.getContext().getContentResolver();
            if (timeboxInDb) {
                // Timebox in DB, update the content.
                int count = update(contentValues, cr);
                // Exactly one updated row counts as success; zero or several return false.
                if (count != 1) {
                    AxisLog.e("Error updating Timebox in Content Provider.");
                    return false;
                }
            } else {
                // Timebox not in DB, insert it.
                Uri uri = cr.insert(TimelineContract.TIMEBOX.getContentUri(), contentValues);
                if (uri != null) {
                    // The new id is the numeric last path segment of the URI the provider
                    // returned.
                    id = Integer.parseInt(uri.getLastPathSegment()); // set DB ID
                } else {
                    AxisLog.e("Failed to insert timebox to content provider.");
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Deletes by the four-column key, not by id, and returns true only when exactly one row went
     * away.
     */
    public boolean delete() {
        synchronized (LOCK) {
            ContentResolver cr = ContextInfo.getContext().getContentResolver();
            int rows = cr.delete(
                    TimelineContract.TIMEBOX.getContentUri(), UNIQUE_SELECTION,
                    new String[]{
                            Long.toString(startTimeMillis),
                            Long.toString(endTimeMillis),
                            eventSource.getSerialNumber(),
                            Integer.toString(eventSource.getVideoSource())});
            if (rows != 1) {
                AxisLog.e("Failed to delete timebox from content provider.");
                return false;
            }
            return true;
        }
    }

    /**
     * Delete all timeboxes ending at or after a time stamp for given event source.
     *
     * @param endTimeStampMillis The time stamp in milliseconds.
     */
    public static void deleteAll(long endTimeStampMillis, EventSource eventSource) {
        synchronized (LOCK) {
            ContentResolver cr = ContextInfo.getContext().getContentResolver();
            String where = "end_time >= ? AND serial_number = ? AND video_source = ? ";
            int rows = cr.delete(
                    TimelineContract.TIMEBOX.getContentUri(), where, new String[]{Long.toString(
                            endTimeStampMillis), eventSource.getSerialNumber(),
                            Integer.toString(eventSource.getVideoSource())});
            AxisLog.d("Deleted " + rows + " row(s) from time box database.");
        }
    }

    /**
     * Delete all timeboxes ending at or before a time stamp (for all recorders).
     *
     * @param endTimeStampMillis The time stamp in milliseconds.
     */
    public static void deleteAll(long endTimeStampMillis) {
        synchronized (LOCK) {
            ContentResolver cr = ContextInfo.getContext().getContentResolver();
            String where = "end_time <= ?";
            int rows = cr.delete(
                    TimelineContract.TIMEBOX.getContentUri(), where, new String[]{Long.toString(
                            endTimeStampMillis)});
            AxisLog.d("Deleted " + rows + " row(s) from time box database.");
        }
    }

    /**
     * Delete all timeboxes for given recorders.
     *
     * @param removeList Recorders to remove from time boxes in db.
     * @return Number of rows affected.
     */
    public static int deleteAll(List<String> removeList) {
        synchronized (LOCK) {
            // An empty list returns 0 without calling the provider.
            if (removeList.isEmpty()) {
                return 0;
            }
            // One bound argument per serial number.
            final String where = "serial_number IN (" + TextUtils.join(",",
                    Collections.nCopies(removeList.size(), "?")) + ")";
            ContentResolver cr = ContextInfo.getContext().getContentResolver();
            int rows = cr.delete(TimelineContract.TIMEBOX.getContentUri(), where,
                    removeList.toArray(new String[0]));
            AxisLog.d("Deleted " + rows + " row(s) from time box database.");
            return rows;
        }
    }

    /**
     * Delete all timeboxes (for all recorders).
     */
    public static int deleteAll() {
        // A null selection deletes every timebox row; the provider's row count is returned.
        synchronized (LOCK) {
            ContentResolver cr = ContextInfo.getContext().getContentResolver();
            return cr.delete(TimelineContract.TIMEBOX.getContentUri(), null, null);
        }
    }

    public void setPartial(boolean partial) {
        this.partial = partial;
    }

    public long getStartTimeMillis() {
        return startTimeMillis;
    }

    public void setStartTimeMillis(long startTimeMillis) {
        this.startTimeMillis = startTimeMillis;
    }

    public long getEndTimeMillis() {
        return endTimeMillis;
    }

    public void setEndTimeMillis(long endTimeMillis) {
        this.endTimeMillis = endTimeMillis;
    }

    public EventSource getEventSource() {
        return eventSource;
    }

    public void setEventSource(EventSource eventSource) {
        this.eventSource = eventSource;
    }

    public int getId() {
        return id;
    }

    public boolean isPartial() {
        return partial;
    }

    /**
     * Queries every column (null projection) with four bound arguments; for the stamp lookup, the
     * same value is passed as both start and end.
     */
    private static Cursor getCursor(
            String selection, long startTimeMillis, long endTimeMillis, String serialNumber,
            int videoSource
    ) {
        return ContextInfo.getContext().getContentResolver().query(
                TimelineContract.TIMEBOX.getContentUri(),
                null,
                selection,
                new String[]{
                        Long.toString(startTimeMillis),
                        Long.toString(endTimeMillis),
                        serialNumber,
                        Integer.toString(videoSource)},
                null);
    }

    /**
     * Updates the row matching this object's current key fields, so changing the start, end or
     * source before saving changes which row save looks for.
     */
    private int update(ContentValues contentValues, ContentResolver cr) {
        return cr.update(
                TimelineContract.TIMEBOX.getContentUri(),
                contentValues,
                UNIQUE_SELECTION,
                new String[]{
                        Long.toString(startTimeMillis),
                        Long.toString(endTimeMillis),
                        eventSource.getSerialNumber(),
                        Integer.toString(eventSource.getVideoSource())});
    }

    private static TimeboxDb createTimeboxDb(Cursor cursor) {
        int id = cursor.getInt(0);
        long startTimeMillis = cursor.getLong(cursor.getColumnIndexOrThrow("start_time"));
        long endTimeMillis = cursor.getLong(cursor.getColumnIndexOrThrow("end_time"));
        String recorder = cursor.getString(cursor.getColumnIndexOrThrow("serial_number"));
        int videoSource = cursor.getInt(cursor.getColumnIndexOrThrow("video_source"));
        // partial is stored as 1 or 0 by save, and any non-zero value reads back as true.
        boolean partial = cursor.getInt(cursor.getColumnIndexOrThrow("partial")) != 0;
        return new TimeboxDb(id, startTimeMillis, endTimeMillis,
                new EventSource(recorder, videoSource), partial);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Folds the high 32 bits into the low 32 bits of the long; 1231 and 1237 are the same
        // values Boolean.hashCode uses.
        result = prime * result + (int) (endTimeMillis ^ (endTimeMillis >>> 32));
        // Because id is part of both hashCode and equals, an unsaved object with id -999 never
        // equals one loaded for the same row.
        result = prime * result + id;
        result = prime * result + (partial ? 1231 : 1237);
        result = prime * result + ((eventSource == null) ? 0 : eventSource.hashCode());
        result = prime * result + (int) (startTimeMillis ^ (startTimeMillis >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        TimeboxDb other = (TimeboxDb) obj;
        if (endTimeMillis != other.endTimeMillis) {
            return false;
        }
        if (id != other.id) {
            return false;
        }
        if (partial != other.partial) {
            return false;
        }
        if (eventSource == null) {
            if (other.eventSource != null) {
                return false;
            }
        } else if (!eventSource.equals(other.eventSource)) {
            return false;
        }
        if (startTimeMillis != other.startTimeMillis) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Reads eventSource directly, so it needs a non-null source.
        return "TimeboxDb [id=" + id +
                ", startTimeMillis=" + LogFormat.millisToString(startTimeMillis) +
                ", endTimeMillis=" + LogFormat.millisToString(endTimeMillis) +
                ", serialNumber=" + eventSource.getSerialNumber() +
                ", videoSource=" + eventSource.getVideoSource() + "]";
    }

}
