/*
 * Catches failures thrown while more events are being appended to the list, logs them, and clears
 * the model's appending flag.
 */
package com.dortedex.companion.navigation.events.edge

import com.dortedex.lib.log.AxisLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

internal class AppendExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val model: EdgeEventListViewModel,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        AxisLog.e("Unexpected error occurred when appending events:", exception)
        // Without this reset the appending flag would stay true after a failed append, because the
        // failure ends the work before it can clear the flag itself.
        model._isAppending.value = false
    }
}
