/*
 * Sends one date.cgi request with each calendar field as its own parameter. Any reply other than
 * OK is treated as a rejected request.
 */
package com.dortedex.lib.vapix3.date

import bolts.CancellationToken
import bolts.Task
import com.dortedex.lib.vapix3.InvalidRequestVapixException
import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.lib.vapix3.internal.cgi.CgiClient
import java.util.Calendar

/**
 * The older date.cgi API, for devices without time.cgi: sets the clock field by field, in the
 * calendar's own time zone.
 */
class DateClient @JvmOverloads constructor(private val cgiClient: CgiClient = CgiClient()) {

    fun setDateAndTimeAsync(device: VapixDevice, calendar: Calendar, ct: CancellationToken): Task<Void> {
        // A linked map keeps the parameters in the order written. Calendar.MONTH is zero-based, so
        // January (0) is sent as month=1, and HOUR_OF_DAY gives 0 to 23.
        val parameters = linkedMapOf(
            "action" to "set",
            "year" to calendar.get(Calendar.YEAR).toString(),
            "month" to (calendar.get(Calendar.MONTH) + 1).toString(),
            "day" to calendar.get(Calendar.DAY_OF_MONTH).toString(),
            "hour" to calendar.get(Calendar.HOUR_OF_DAY).toString(),
            "minute" to calendar.get(Calendar.MINUTE).toString(),
            "second" to calendar.get(Calendar.SECOND).toString(),
        )
        return cgiClient.getDataAsync(device, DATE_CGI, parameters, ct).onSuccess({
            // Surrounding whitespace such as a trailing newline is trimmed before the comparison,
            // so "OK\n" passes.
            val text = it.result.toString(Charsets.UTF_8).trim()
            if (text != "OK") {
                throw InvalidRequestVapixException("Setting the date failed: $text")
            }
        }, ct).makeVoid()
    }

    private companion object {
        const val DATE_CGI = "axis-cgi/date.cgi"
    }
}
