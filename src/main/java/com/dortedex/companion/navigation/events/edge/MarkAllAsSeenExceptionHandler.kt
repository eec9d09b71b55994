/*
 * Handles uncaught exceptions from the mark-all-as-seen work when installed in a coroutine
 * context: it logs each failure and reports it to analytics as a non-fatal error.
 */
package com.dortedex.companion.navigation.events.edge

import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.log.AxisLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class MarkAllAsSeenExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        AxisLog.e("Failed to mark all event as seen due to $exception")
        DataAnalyticsManager.instance.logNonFatalError(exception)
    }
}
