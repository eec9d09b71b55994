package com.dortedex.lib.timeline;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Helper methods for date and time manipulation
 */
public class DateTimeUtil {
    private static final Context CONTEXT = ContextInfo.getContext();

    private static final String WEEK_DAY_PATTERN = "EEE, ";
    private static final String TWENTY_FOUR_HOUR_PATTERN = "HH:mm:ss";
    private static final String TWELVE_HOUR_PATTERN = "hh:mm:ss a";
    // If the difference between markers is less than a minute (60000 ms) the time will include seconds.
    private static final int MINUTE_MILLIS = 60 * 1000;
    private static final int INVALID_INTERVAL_BETWEEN_MARKERS = -1;

    /**
     * These are built once from the context's locale settings when the class loads.
     */
    private static java.text.DateFormat dateFormat = DateFormat.getDateFormat(CONTEXT);
    private static java.text.DateFormat timeFormat = DateFormat.getTimeFormat(CONTEXT);

    private static SimpleDateFormat twentyFourHourFormat = new SimpleDateFormat(TWENTY_FOUR_HOUR_PATTERN, Locale.getDefault());
    private static SimpleDateFormat twelveHourFormat = new SimpleDateFormat(TWELVE_HOUR_PATTERN, Locale.getDefault());
    private static SimpleDateFormat weekDayFormat = new SimpleDateFormat(WEEK_DAY_PATTERN, Locale.getDefault());
    private static Date date = new Date();
    private static boolean weekDayModeEnabled;

    /**
     * Converts from milliseconds to 00:00:00 or 11:11:11 AM format depending on settings.
     *
     * @param milliseconds            milliseconds
     * @param millisBetweenTwoMarkers shows distance (in time) between two time markers at a certain resolution
     * @return converted seconds
     */
    public static String convertToTime(long milliseconds, int millisBetweenTwoMarkers) {
        date.setTime(milliseconds);
        // Marker spacing under 60000 ms uses the seconds patterns, following the device 12/24-hour
        // setting. Wider spacing uses the locale's time format. The one-argument overload passes
        // -1, so it always includes seconds.
        if (millisBetweenTwoMarkers < MINUTE_MILLIS) {
            if (DateFormat.is24HourFormat(CONTEXT)) {
                return twentyFourHourFormat.format(date);
            }
            return twelveHourFormat.format(date);
        } else {
            return timeFormat.format(date);
        }
    }

    /**
     * Converts from milliseconds to 00:00:00 or 11:11:11 AM format depending on settings.
     *
     * @param milliseconds milliseconds
     * @return converted milliseconds
     */
    public static String convertToTime(long milliseconds) {
        return convertToTime(milliseconds, INVALID_INTERVAL_BETWEEN_MARKERS);
    }

    /**
     * Converts milliseconds to date e.g. If day of week mode is set to enabled Sun, Mar 12/03/2017 otherwise Mar 12/03/2017
     *
     * @param milliseconds milliseconds
     * @return converted milliseconds
     */
    public static String convertToDate(long milliseconds) {
        date.setTime(milliseconds);
        String weekDay = "";
        if (weekDayModeEnabled) {
            weekDay = weekDayFormat.format(date);
        }
        // The week-day pattern ends in ", ", so simply joining the parts gives for example "Sun, "
        // followed by the date.
        return String.format(Locale.getDefault(), "%s%s", weekDay, dateFormat.format(date));
    }

    /**
     * Sets mode to include day of week
     *
     * @param weekDayModeEnabled presented with day of week
     */
    public static void setWeekDayModeEnabled(boolean weekDayModeEnabled) {
        DateTimeUtil.weekDayModeEnabled = weekDayModeEnabled;
    }

    /**
     * All five formatters get the same zone so date and time strings agree.
     */
    public static void setTimeZone(TimeZone timeZone) {
        twelveHourFormat.setTimeZone(timeZone);
        twentyFourHourFormat.setTimeZone(timeZone);
        weekDayFormat.setTimeZone(timeZone);
        dateFormat.setTimeZone(timeZone);
        timeFormat.setTimeZone(timeZone);
    }
}
