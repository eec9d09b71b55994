/*
 * Turns an exception that escapes a coroutine collecting onboarding status into an error log line
 * and an Error event passed to the state machine's transition.
 */
package com.dortedex.companion.installation.installing.cloudconnect.statemachine

import com.dortedex.lib.log.AxisLog
import com.dortedex.model.valueobject.ResponseError
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class CollectOnboardingStatusHandler constructor(
    key: CoroutineExceptionHandler.Key,
    private val machine: CloudConnectInstallationStateMachine,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    /**
     * The payload is the throwable's toString(), so it holds the exception class name followed by
     * its message, if it has one.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        AxisLog.e("Failed to collect onboarding status due to: $exception")
        machine.transition(
            StateMachineEntity.Event.Error(
                ResponseError.Other(exception.toString())
            )
        )
    }
}
