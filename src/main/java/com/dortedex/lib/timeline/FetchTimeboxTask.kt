/*
 * Loads a timebox's events on the IO dispatcher, either from the local database or by handing the
 * timebox to its resource. fetchTimebox registers a cancel listener, then, only for INIT status,
 * chooses between stored data and a fresh fetch. Cancel listeners are removed on the fetch path,
 * on completion and on failure.
 */
package com.dortedex.lib.timeline

import com.dortedex.lib.log.AxisLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class FetchTimeboxTask : CoroutineScope {

    /**
     * Each access builds a new SupervisorJob, so every launch gets its own parent job.
     */
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + Dispatchers.IO

    fun fetchTimebox(timeboxResource: TimeboxResource, timebox: Timebox, useCache: Boolean) {

        val handler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            // Failures are only logged and the listeners dropped; the timebox status is left as it
            // is.
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                AxisLog.e("Error occurred due to: $exception")
                timebox.removeTimeboxCancelListeners()
            }
        }

        launch(handler) {

            // Cancelling the timebox cancels this coroutine before done() is reached.
            timebox.addTimeboxCancelListener {
                AxisLog.v("cancel, timebox.start=" + timebox.start + "timebox.end=" + timebox.end)
                cancel()
            }

            if (TimeboxStatus.INIT == timebox.status) {
                val timeboxDb = TimeboxDb.get(timebox, timeboxResource.eventSource)
                // fetch when nothing is stored, or the stored data is partial and the cache is not to be used
                if (timeboxDb == null || (timeboxDb.isPartial && !useCache)) {
                    // The listeners are removed before fetch, so a later cancel no longer stops
                    // this coroutine; done() is not called on this path.
                    timebox.loading()
                    timeboxDb?.delete()
                    timebox.removeTimeboxCancelListeners()
                    timeboxResource.fetch(timebox)
                    return@launch
                }
                AxisLog.v("Found in databases: $timeboxDb")
                timebox.events = EventDb.getAll(timeboxDb)
            }

            // Also reached for non-INIT statuses, using the events the timebox already holds.
            timebox.createUiEvents()
            timebox.done()
            timebox.removeTimeboxCancelListeners()
        }
    }
}
