/*
 * Keeps one counter per event name in a private preferences file; a name that was never logged
 * counts as zero.
 */
package com.dortedex.companion.navigation.events.eventlist.feedback

import android.content.Context
import android.content.SharedPreferences

import com.dortedex.companion.CompanionApplication

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DataAnalyticsPreferences {

    const val DATA_ANALYTICS_PREFS_NAME = "data_analytics_prefs"

    /**
     * Fetched on each access, so the application context must already be set or the !! throws.
     */
    private val prefs: SharedPreferences
        get() = CompanionApplication.context!!
            .getSharedPreferences(DATA_ANALYTICS_PREFS_NAME, Context.MODE_PRIVATE)

    fun logEventLocally(eventName: String) {
        val currentCount = prefs.getInt(eventName, 0)
        val newCount = currentCount + 1
        prefs.edit().putInt(eventName, newCount).apply()
    }

    /**
     * Runs the read on the IO dispatcher so that a caller on the main thread doesn't block.
     */
    suspend fun getEventCount(eventName: String) = withContext(Dispatchers.IO) {
        prefs.getInt(eventName, 0)
    }

    fun reset() {
        prefs.edit().clear().apply()
    }
}
