/*
 * Provides a lazily created singleton that clears stored events and time spans in the background.
 * purge returns at once while the deletions run on the instance's own scope.
 */
package com.dortedex.connectswaggerapi.events

import com.dortedex.connectswaggerapi.database.AxisConnectDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AxisConnectDbPurger private constructor() {
    companion object {
        private val singletonInstance by lazy { AxisConnectDbPurger() }
        val instance: AxisConnectDbPurger get() = singletonInstance
    }

    private val eventDao = AxisConnectDatabase.getInstance().axisConnectEventDataDao()

    private val timeSpanDao = AxisConnectDatabase.getInstance().eventTimeSpanDao()

    /**
     * SupervisorJob keeps one failed purge from cancelling the scope, so later purge calls still
     * launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun purge() {
        scope.launch {
            withContext(Dispatchers.IO) {
                // The deletions run in sequence, so if this one throws, the time spans are not
                // deleted.
                eventDao.deleteAll()
                timeSpanDao.deleteAll()
            }
        }
    }
}
