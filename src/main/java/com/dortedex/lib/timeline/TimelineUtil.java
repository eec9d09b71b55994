package com.dortedex.lib.timeline;

import com.dortedex.lib.log.AxisLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.TreeSet;

public class TimelineUtil {

    /**
     * 4 h × 3,600,000 ms per hour = 14,400,000. Keep this in step with TIMEBOX_WIDTH_HOURS.
     */
    public static final int TIMEBOX_WIDTH_MILLIS = 14400000;
    private static final int TIMEBOX_WIDTH_HOURS = 4;

    //Below constants needed by parse3339Date(String)
    private static final String FORMAT_3339_WITH_MILLIS = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    /**
     * Both patterns treat 'Z' as a literal, so the zone comes from the formatter's UTC setting,
     * not from the string.
     */
    private static final String FORMAT_3339 = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    /**
     * Try to parse a String date in ISO8601 format to a local Date object.
     * The method first tries to parse the date without milliseconds, if that fails
     * it then tries with milliseconds. If both of these attempts fail it returns a Date
     * object set to current local time.
     *
     * Possible formats ISO8601 (UTC time).
     *      "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
     *  and
     *      "yyyy-MM-dd'T'HH:mm:ss'Z'".
     *
     * @param stringDate String date to be parsed.
     * @return Date object in local time.
     */
    public static Date parse3339Date(String stringDate) {
        // Returned unchanged when both parses fail, so unparseable input yields the current time
        // rather than null.
        Date parsedDate = new Date();
        SimpleDateFormat formatter;
        try {
            // Locale.US keeps digit parsing independent of the device locale. A new formatter is
            // made per call because SimpleDateFormat is not thread-safe.
            formatter = new SimpleDateFormat(FORMAT_3339, Locale.US);
            formatter.setTimeZone(new SimpleTimeZone(SimpleTimeZone.UTC_TIME, "UTC"));
            parsedDate = formatter.parse(stringDate);
        } catch (ParseException e) {
            //Try parsing with milliseconds
            //With more than three fraction digits, drop the last three and the 'Z', then re-append the 'Z'
            String dateWithoutMillis = stringDate;
            int fractionStart = stringDate.lastIndexOf('.');
            if (fractionStart >= 0 && stringDate.length() - fractionStart - 2 > 3) {
                dateWithoutMillis = stringDate.substring(0, stringDate.length() - 4) + "Z";
            }
            // When trimmed, the string has its last four characters removed and "Z" appended. For
            // example, a tail of 05.123456Z becomes 05.123Z.
            formatter = new SimpleDateFormat(FORMAT_3339_WITH_MILLIS, Locale.US);
            formatter.setTimeZone(new SimpleTimeZone(SimpleTimeZone.UTC_TIME, "UTC"));
            try {
                parsedDate = formatter.parse(dateWithoutMillis);
            } catch (ParseException ex) {
                // The logged text is the trimmed string, not the input.
                AxisLog.e("Unable to parse date: " + dateWithoutMillis);
            }
        }
        return parsedDate;
    }

    /**
     * Find the first stored {@link EventDb} for the given serial number and video source that
     * has a start time from the span of <code>startTime</code> and <code>endTime</code>.
     *
     * @param startTime    The span start time.
     * @param endTime      The span end time.
     * @param eventSource  The event source.
     * @return The first {@link EventDb} in the span or null if non could be found.
     */
    public static EventDb findFirstEventWithStartTimeInSpan(long startTime, long endTime,
                                                            EventSource eventSource) {

        // endTime also acts as the boundary, so a timebox starting exactly at endTime is not
        // searched.
        List<Long> timeboxStartTimes = findTimeboxStartTimes(startTime, endTime);

        //Get right timebox
        for (long time : timeboxStartTimes) {
            //Get timebox from database
            TimeboxDb timeboxDb = TimeboxDb.get(time, eventSource);
            // Stops at the first timebox missing from the database and returns null, even if a
            // later timebox in the span is stored.
            if (timeboxDb == null) {
                return null;
            }
            //Get first event after given start time
            EventDb eventDb = EventDb.getFirst(timeboxDb, startTime);
            //Check that the event started before span end
            if (eventDb != null && eventDb.getStartTimeMillis() <= endTime) {
                return eventDb;
            }
        }
        return null;
    }

    /**
     * Returns a set that contains the current timebox keys for the given boundaries.
     *
     * @param startTimeMillis      The boundary start time in millis.
     * @param endTimeMillis        The boundary end time in millis.
     * @param endTimeBoundaryMillis The fixed end time; timeboxes starting at or after it are
     *                             not included.
     * @return A set containing the current timebox keys.
     */
    public static Set<Long> findTimeboxStartTimeKeys(long startTimeMillis, long endTimeMillis,
                                                     long endTimeBoundaryMillis) {
        // The TreeSet drops duplicates and iterates in ascending start time.
        List<Long> keys = findTimeboxStartTimes(startTimeMillis, endTimeMillis,
                endTimeBoundaryMillis);
        return new TreeSet<>(keys);
    }

    /**
     * Returns the best event match by using a sorting comparator of type {@link EventDb} between the
     * given boundaries. The best is defined by the comparator.
     * @param startTimeMillis The span start time.
     * @param endTimeMillis The span end time.
     * @param eventSource The event source.
     * @param comparator The comparator.
     * @return The best matching event.
     */
    public static EventDb getBestEventMatchInSpan(long startTimeMillis, long endTimeMillis,
                                                  EventSource eventSource,
                                                  Comparator<EventDb> comparator) {
        List<EventDb> allEvents = new ArrayList<>();

        //Find timeboxes in the given span
        List<Long> timeboxStartTimes = findTimeboxStartTimes(startTimeMillis, endTimeMillis);

        //Find events
        for (long timeboxStartTime : timeboxStartTimes) {
            // Here a timebox missing from the database is skipped rather than ending the search.
            TimeboxDb timeboxDb = TimeboxDb.get(timeboxStartTime, eventSource);
            if (timeboxDb != null) {
                List<EventDb> events = EventDb.getAllInInterval(startTimeMillis, endTimeMillis, timeboxDb);
                if (events != null) {
                    allEvents.addAll(events);
                }
            }
        }
        // Null when nothing matches. Otherwise List.sort is stable, so equal events keep timebox
        // order and then the order from getAllInInterval.
        if (allEvents.isEmpty()) {
            return null;
        }

        //Sort array with given comparator
        allEvents.sort(comparator);

        //Return first event from sorted events
        return allEvents.get(0);
    }

    /**
     * Look at the next event within the given span according to the given parameters.
     *
     * @param startTimeMillis      Span start time.
     * @param endTimeMillis        Span end time.
     * @param excludeStartedEvents Exclude events that started at or before the span start time.
     * @param eventSource          The event source.
     * @param comparator           The comparator used for sorting.
     * @return List of events
     */
    public static List<EventDb> getNextEventsInSpan(long startTimeMillis, long endTimeMillis,
                                                    boolean excludeStartedEvents,
                                                    EventSource eventSource,
                                                    Comparator<EventDb> comparator) {

        AxisLog.v("Get next event in span " + startTimeMillis + " " + endTimeMillis);
        List<EventDb> allEventsInSpan = new ArrayList<>();

        //Find timeboxes in the given span
        List<Long> timeboxStartTimes = findTimeboxStartTimes(startTimeMillis, endTimeMillis);

        //Find events
        for (long timeboxStartTime : timeboxStartTimes) {
            TimeboxDb timeboxDb = TimeboxDb.get(timeboxStartTime, eventSource);
            if (timeboxDb != null) {
                List<EventDb> events = EventDb.getAllInInterval(startTimeMillis, endTimeMillis, timeboxDb);
                if (events != null) {
                    for (EventDb event : events) {
                        // The comparison is strict, so with excludeStartedEvents an event starting
                        // exactly at startTimeMillis is left out.
                        if (!excludeStartedEvents || startTimeMillis < event.getStartTimeMillis()) {
                            allEventsInSpan.add(event);
                        }
                    }
                }
            }
        }

        // No match gives an empty list, never null.
        if (allEventsInSpan.isEmpty()) {
            return allEventsInSpan;
        }

        //Sort array with given comparator
        allEventsInSpan.sort(comparator);

        return allEventsInSpan;
    }

    /**
     * Get all events that are overlapping the given time.
     *
     * @param timeMillis           Time.
     * @param eventSource          The event source.
     * @param comparator           The comparator used for sorting.
     * @return List of events
     */
    public static List<EventDb> getCurrentEvents(long timeMillis,
                                                 EventSource eventSource,
                                                 Comparator<EventDb> comparator) {

        List<EventDb> allEventsInSpan = new ArrayList<>();

        //Find timeboxes
        List<Long> timeboxStartTimes = findTimeboxStartTimes(timeMillis, timeMillis);

        //Find events
        for (long timeboxStartTime : timeboxStartTimes) {
            // With a zero-width span the list holds only the timebox containing timeMillis, or
            // nothing when timeMillis is exactly a timebox start.
            TimeboxDb timeboxDb = TimeboxDb.get(timeboxStartTime, eventSource);
            if (timeboxDb != null) {
                List<EventDb> events = EventDb.getAllInInterval(timeMillis, timeMillis, timeboxDb);
                if (events != null) {
                    for (EventDb event : events) {
                        // Both bounds are strict, so an event starting or ending exactly at
                        // timeMillis does not count as current.
                        if (timeMillis > event.getStartTimeMillis() && timeMillis < event.getEndTimeMillis()) {
                            allEventsInSpan.add(event);
                        }
                    }
                }
            }
        }

        if (allEventsInSpan.isEmpty()) {
            return allEventsInSpan;
        }

        //Sort array with given comparator
        allEventsInSpan.sort(comparator);

        return allEventsInSpan;
    }

    /**
     * Calculates the timebox start time according to the given position. Each timebox is
     * 4 hours wide and all timeboxes starts at UTC time 00, 4, 8, 12, 16, 20.
     * @param positionMillis The position in millis since epoch
     * @return The timebox start time
     */
    public static long findTimeboxStart(long positionMillis) {
        // UTC keeps boundaries at 00, 04 and so on whatever the device zone. For example,
        // 13:27:05.123 UTC gives 13 / 4 = 3, × 4 = 12, so 12:00:00.000.
        Calendar startTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        startTime.setTimeInMillis(positionMillis);
        startTime.set(Calendar.HOUR_OF_DAY, (startTime.get(Calendar.HOUR_OF_DAY)
                / TIMEBOX_WIDTH_HOURS) * TIMEBOX_WIDTH_HOURS);
        startTime.set(Calendar.MINUTE, 0);
        startTime.set(Calendar.SECOND, 0);
        startTime.set(Calendar.MILLISECOND, 0);

        return startTime.getTimeInMillis();
    }

    /**
     * Calculates the start time (UTC) for all the timeboxes starting at the timebox that contains
     * <code>startMillis</code> and ending at the timebox that contains <code>endMillis</code>.
     * @param startMillis The start time in millis since epoch
     * @param endMillis The end time in millis since epoch
     * @return A list with the start times
     */
    private static List<Long> findTimeboxStartTimes(long startMillis, long endMillis) {
        // endMillis doubles as the boundary.
        return findTimeboxStartTimes(startMillis, endMillis, endMillis);
    }

    /**
     * Calculates the start time (UTC) for all the timeboxes starting at the timebox that contains
     * <code>startMillis</code> and ending at the timebox that contains <code>endMillis</code>.
     * @param startMillis The start time in millis since epoch
     * @param endMillis The end time in millis since epoch
     * @param endTimeBoundaryMillis Timeboxes starting at or after this time are not included
     * @return A list with the start times
     */
    private static List<Long> findTimeboxStartTimes(long startMillis, long endMillis,
                                                    long endTimeBoundaryMillis) {

        List<Long> startTimes = new ArrayList<>();

        long fromTimebox = findTimeboxStart(startMillis);

        // Half-open range. Start 05:30 and end 13:00 give 04:00, 08:00 and 12:00. With end exactly
        // 12:00, 12:00 is left out. With the boundary at 10:00, only 04:00 and 08:00 remain. If
        // endMillis is not after the first start, the list is empty.
        for (long i = fromTimebox; i < endMillis && i < endTimeBoundaryMillis;
             i += TIMEBOX_WIDTH_MILLIS) {
            startTimes.add(i);
        }
        return startTimes;
    }
}
