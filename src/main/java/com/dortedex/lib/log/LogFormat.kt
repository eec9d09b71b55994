package com.dortedex.lib.log

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats values for log lines.
 */
object LogFormat {

    /**
     * Epoch milliseconds as local date and time with milliseconds, e.g. "2024-03-01 08:00:00.000".
     */
    @JvmStatic
    fun millisToString(millis: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date(millis))
}
