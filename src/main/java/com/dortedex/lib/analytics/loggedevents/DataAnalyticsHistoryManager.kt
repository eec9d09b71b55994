/*
 * Wraps LoggedEventDao to record and read per-event history. insertOrUpdate stamps the event with
 * TimeProvider's current time and writes it on the IO dispatcher. The two readers map database
 * rows to LoggedEvent, copying event, timestamp and event_count.
 */
package com.dortedex.lib.analytics.loggedevents

import com.dortedex.lib.analytics.TimeProvider
import com.dortedex.lib.analytics.loggedevents.database.LoggedEventDao
import com.dortedex.lib.analytics.loggedevents.database.LoggedEventData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DataAnalyticsHistoryManager(private val loggedEventDao: LoggedEventDao) {

    /**
     * Runs off the caller's thread. Repeated calls for the same name rely on the DAO to bump the
     * count instead of adding rows.
     */
    suspend fun insertOrUpdate(event: String) = withContext(Dispatchers.IO) {
            loggedEventDao.insertOrUpdate(LoggedEventData(event, TimeProvider.currentTimeMillis()))
    }

    /**
     * Unlike insertOrUpdate, this does not switch dispatcher and queries on the calling thread.
     */
    fun getAllLoggedEvents(): List<LoggedEvent> {
        return loggedEventDao.getAllLoggedEvents().map {
            LoggedEvent(it.event, it.timestamp, it.event_count)
        }
    }

    fun getLoggedEvent(eventName: String): LoggedEvent? {
        return loggedEventDao.getLoggedEvent(eventName)?.let {
            LoggedEvent(it.event, it.timestamp, it.event_count)
        }
    }
}
