/*
 * Counts calendar days between two epoch-millisecond timestamps in the device time zone. Each
 * timestamp goes through the shared UTC formatter and is parsed back. It is then shifted by its
 * zone and daylight offsets before being divided into whole days.
 */
package com.dortedex.companion.utilities.time

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

class DateUtil {
	companion object {

		val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", Locale.US).apply {
			timeZone = TimeZone.getTimeZone("UTC")
		}

		fun daysBetweenTimestamps(first: Long, second: Long) : Int {
			val firstDate = DATE_FORMAT.parse(DATE_FORMAT.format(first)) ?: return 0
			val secondDate = DATE_FORMAT.parse(DATE_FORMAT.format(second)) ?: return 0
			val firstCal = Calendar.getInstance()
			firstCal.time = firstDate
			firstCal.timeZone = TimeZone.getDefault()
			val secondCal = Calendar.getInstance()
			secondCal.time = secondDate
			secondCal.timeZone = TimeZone.getDefault()
			// Absolute calendar-day gap in the device zone, e.g. days 10 and 3 give 7.
			return abs(localDay(secondCal) - localDay(firstCal)).toInt()
		}

		private fun localDay(cal: Calendar): Long {
			// Example: in a UTC+2 zone, 23:00 UTC becomes 01:00 local time, so that moment falls
			// on the next day number.
			val localMillis = cal.timeInMillis + cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)
			return Math.floorDiv(localMillis, 86_400_000L)
		}
	}
}
