/*
 * Turns the device clock into a stream of day-of-year and year pairs. Each collection registers
 * its own broadcast receiver for minute ticks, clock changes and time zone changes. It emits the
 * current pair at once and again on every such broadcast, then unregisters when collection ends.
 */
package com.dortedex.companion.utilities.time

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.dortedex.companion.CompanionApplication
import java.util.Calendar
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow

class CurrentDateAndYearService {

	data class DateAndYear(val dayOfYear: Int, val year: Int)

	companion object {

		private val timeImpactingActions = listOf(
			Intent.ACTION_TIME_TICK,
			Intent.ACTION_TIME_CHANGED,
			Intent.ACTION_TIMEZONE_CHANGED,
		)

		private val intentFilter = IntentFilter().apply {
			timeImpactingActions.forEach { addAction(it) }
		}

		fun getCurrentDayAndYear(context: Context = CompanionApplication.context): Flow<DateAndYear> {
			return callbackFlow {

				val broadcastReceiver = object : BroadcastReceiver() {
					override fun onReceive(context: Context?, intent: Intent?) {
						// Every minute tick sends a pair, so repeated equal values are normal and
						// are not filtered out here.
						if(intent?.action in timeImpactingActions) {
							trySend(
								currentDayAndYear()
							)
						}
					}
				}

				// Sent before registering, so a collector gets a value without waiting up to a
				// minute for the first tick.
				trySend(currentDayAndYear())

				context.registerReceiver(broadcastReceiver, intentFilter)

				// Runs when the collector cancels, so the receiver stays registered only while
				// someone is collecting.
				awaitClose {
					context.unregisterReceiver(broadcastReceiver)
				}
			}.buffer(Channel.UNLIMITED)
		}

		private fun currentDayAndYear() = Calendar.getInstance().let { calendar ->
			DateAndYear(
				dayOfYear = calendar.get(Calendar.DAY_OF_YEAR),
				year = calendar.get(Calendar.YEAR),
			)
		}
	}
}
