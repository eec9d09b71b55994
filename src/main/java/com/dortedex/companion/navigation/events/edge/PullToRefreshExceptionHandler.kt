/*
 * Handles uncaught exceptions from a pull-to-refresh coroutine by logging them and resetting the
 * view model's pull-refreshing flag to false, so the flag does not stay true after a failure.
 */
package com.dortedex.companion.navigation.events.edge

import com.dortedex.lib.log.AxisLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class PullToRefreshExceptionHandler(key: CoroutineExceptionHandler.Key, val viewModel: EdgeEventListViewModel) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        AxisLog.e("Unexpected error occurred when refreshing events: $exception")
        viewModel._isPullRefreshing.value = false
    }
}
