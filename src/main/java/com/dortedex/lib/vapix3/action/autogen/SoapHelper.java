package com.dortedex.lib.vapix3.action.autogen;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * xs:dateTime values of the generated types, read and written in UTC.
 */
public final class SoapHelper {

    private SoapHelper() {
    }

    /** Writes dates as xs:dateTime in UTC, e.g. 2024-05-01T10:15:30Z. */
    public static DateFormat getDateTimeFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /**
     * Reads an xs:dateTime, with or without fractional seconds and with a Z or numeric offset (a
     * value without one is taken as UTC); null when the text is none of these.
     */
    public static Date ConvertFromWebService(String value) {
        String text = value.trim();
        if (text.endsWith("Z")) {
            text = text.substring(0, text.length() - 1) + "+00:00";
        } else if (!text.matches(".*[+-]\\d\\d:\\d\\d$")) {
            text = text + "+00:00";
        }
        String pattern = text.contains(".") ? "yyyy-MM-dd'T'HH:mm:ss.SSSXXX" : "yyyy-MM-dd'T'HH:mm:ssXXX";
        if (text.contains(".")) {
            // Fractions other than milliseconds are cut or padded to three digits.
            int dot = text.indexOf('.');
            int end = dot + 1;
            while (end < text.length() && Character.isDigit(text.charAt(end))) {
                end++;
            }
            String fraction = (text.substring(dot + 1, end) + "000").substring(0, 3);
            text = text.substring(0, dot + 1) + fraction + text.substring(end);
        }
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
