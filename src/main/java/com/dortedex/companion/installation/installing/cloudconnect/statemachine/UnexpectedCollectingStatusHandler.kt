/*
 * Turns an unexpected exception during onboarding status collection into an error log entry and an
 * Error event for the state machine.
 */
package com.dortedex.companion.installation.installing.cloudconnect.statemachine

import com.dortedex.lib.log.AxisLog
import com.dortedex.model.valueobject.ResponseError
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class UnexpectedCollectingStatusHandler constructor(
    key: CoroutineExceptionHandler.Key,
    private val machine: CloudConnectInstallationStateMachine,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    /**
     * kotlinx.coroutines invokes this for uncaught failures of the coroutine it is installed in.
     * The event's error text is exception.toString(), which holds the class name and the message.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        AxisLog.e("Unexpected exception met when collecting onboarding status: $exception")
        machine.transition(
            StateMachineEntity.Event.Error(
                ResponseError.Other(exception.toString())
            )
        )
    }
}
