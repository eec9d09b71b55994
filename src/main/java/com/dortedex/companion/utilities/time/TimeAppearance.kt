/*
 * Formats a timestamp for display. Times less than one minute old show the "now" string resource,
 * and older times show a minute-precision date in the device time zone.
 */
package com.dortedex.companion.utilities.time

import com.dortedex.companion.R
import com.dortedex.compose.UiString
import java.text.SimpleDateFormat
import java.util.Locale

object TimeAppearance {
	fun minuteGranularityWithNowSupport(time: Long): UiString {
		return if (System.currentTimeMillis() - time < MINUTE_GRANULARITY_NOW_THRESHOLD_MS) {
			UiString.Resource(R.string.app_now)
		} else {
			UiString.Raw(
				SimpleDateFormat(MINUTE_GRANULAR_FORMAT, Locale.US).format(time)
			)
		}
	}

	private const val MINUTE_GRANULARITY_NOW_THRESHOLD_MS = 60 * 1000
	private const val MINUTE_GRANULAR_FORMAT = "yyyy/MM/dd HH:mm"
}
