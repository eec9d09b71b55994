/*
 * Fallback exception handler for fetching onboarding status: when a coroutine it is installed in
 * fails with an exception nothing else handled, it logs the failure and reports it to the state
 * machine.
 */
package com.dortedex.companion.installation.installing.cloudconnect.statemachine

import com.dortedex.lib.log.AxisLog
import com.dortedex.model.valueobject.ResponseError
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class FetchOnboardingStatusFallbackHandler constructor(
    key: CoroutineExceptionHandler.Key,
    private val machine: CloudConnectInstallationStateMachine,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    /**
     * kotlinx.coroutines calls this only for uncaught failures such as a launch root's; an async
     * failure stays inside its Deferred instead.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        AxisLog.e("Failed to fetch onboarding status due to: $exception")
        machine.transition(
            StateMachineEntity.Event.Error(
                ResponseError.Other(exception.toString())
            )
        )
    }
}
