/*
 * Writes an event's seen flag to the database on the IO dispatcher, inside the caller's coroutine
 * scope, and returns without waiting.
 */
package com.dortedex.companion.navigation.events.eventlist

import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.events.FeedEventDataDao
import com.dortedex.companion.events.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EventSeenSetter(
    private val coroutineScope: CoroutineScope,
    private val feedEventDataDao: FeedEventDataDao = CompanionDatabase.getInstance().feedEventDataDao()
) {

    fun markEventAsSeen(event: Event) {
        // Events already flagged as seen in memory skip the database write.
        if (event.seen) {
            return
        }

        // The write is tied to the given scope, so cancelling that scope can stop it before it
        // runs.
        coroutineScope.launch {
            withContext(Dispatchers.IO) {
                feedEventDataDao.markEventAsSeen(event.eventId)
            }
        }
    }
}
