/*
 * Drives one custom action's virtual input port on a device and reports the outcome through state.
 * Each activatePort or deactivatePort call first sets state to loading on the calling thread. It
 * then runs the port requests on Dispatchers.IO, blocking on each Bolts task, and posts one final
 * Resource along with an analytics event. UNLIMITED actions switch the port on or off per call,
 * FIXED actions pulse it within activatePort, and UNKNOWN types only log and report an error.
 */
package com.dortedex.companion.customaction

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import bolts.CancellationTokenSource
import bolts.Task
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.valueobject.Resource
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.vapix3.VapixException
import com.dortedex.lib.vapix3.virtualinput.VirtualInputClient
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PortClient(
    private val customAction: CustomAction,
    private val device: CompanionDevice,
    private val virtualInputClient: VirtualInputClient = VirtualInputClient()
) {
    /**
     * Backing store for state; callers observe the read-only view.
     */
    private val _state: MutableLiveData<Resource<Boolean>> = MutableLiveData()
    val state: LiveData<Resource<Boolean>> get() = _state

    /**
     * Must be called on the main thread, since the loading state is written with setValue before
     * the coroutine starts.
     */
    fun activatePort(scope: CoroutineScope) {
        // Used for UNLIMITED only; FIXED logs activation and deactivation separately below.
        fun logTaskInfo(task: Task<Boolean>) = AnalyticsCustomAction.logCustomActionActivation(
            customAction, device, task.result, task.error
        )

        val vapixDevice = device.toVapixDevice()
        val cancellationToken = CancellationTokenSource().token
        _state.value = Resource.loading()

        scope.launch(Dispatchers.IO) {
            when (customAction.customActionType) {
                CustomActionType.UNLIMITED -> {
                    // waitForCompletion blocks the IO worker until the request ends, so the checks
                    // below always read a finished task.
                    val task = virtualInputClient.activatePort(
                        customAction.port, vapixDevice, cancellationToken
                    ).apply { waitForCompletion() }

                    // A fault takes precedence over cancellation. Otherwise the task's own Boolean
                    // is passed through as success, even when it is false.
                    val result: Resource<Boolean> = when {
                        task.isFaulted -> Resource.error(IOException(task.error.message))
                        task.isCancelled -> Resource.cancelled()
                        else -> Resource.success(task.result)
                    }

                    _state.postValue(result)
                    logTaskInfo(task)
                }
                CustomActionType.FIXED -> {
                    // A fixed action is a pulse: activate the port, then deactivate it again
                    val taskOn = virtualInputClient.activatePort(
                        customAction.port, vapixDevice, cancellationToken
                    ).apply { waitForCompletion() }
                    // Deactivation runs even if activation faulted or was cancelled. Its outcome
                    // is only logged and never reflected in state.
                    val taskOff = virtualInputClient.deactivatePort(
                        customAction.port, vapixDevice, cancellationToken
                    ).apply { waitForCompletion() }

                    // Only the activation task decides the result. A false result, meaning the
                    // port state did not change, is turned into an error.
                    val result: Resource<Boolean> = when {
                        taskOn.isFaulted -> Resource.error(VapixException(taskOn.error.message))
                        taskOn.isCancelled -> Resource.cancelled()
                        taskOn.result == false -> Resource.error(VapixException("Activate task failed because stateChange was false"))
                        else -> Resource.success(taskOn.result)
                    }

                    _state.postValue(result)
                    AnalyticsCustomAction.logCustomActionActivation(
                        customAction, device, taskOn.result, taskOn.error
                    )
                    AnalyticsCustomAction.logCustomActionDeactivation(
                        customAction, device, taskOff.result, taskOff.error
                    )
                }
                // No port request is made; the exception is logged and posted but never thrown.
                CustomActionType.UNKNOWN -> IllegalStateException(
                    "Tried to trigger a custom action of an Unknown type, custom action: $customAction"
                ).also { exception ->
                    exception.message?.let { AxisLog.e(it) }
                    DataAnalyticsManager.getInstance().logNonFatalError(Throwable(exception))
                    _state.postValue(Resource.error(exception))
                }
            }
        }
    }

    /**
     * Follows the same threading rule as activatePort. Only UNLIMITED actions can be deactivated,
     * because FIXED ones already switch off inside activatePort.
     */
    fun deactivatePort(scope: CoroutineScope) {
        val vapixDevice = device.toVapixDevice()
        val cancellationToken = CancellationTokenSource().token
        _state.value = Resource.loading()

        scope.launch(Dispatchers.IO) {
            when (customAction.customActionType) {
                CustomActionType.UNLIMITED -> {
                    val task = virtualInputClient.deactivatePort(
                        customAction.port, vapixDevice, cancellationToken
                    ).apply { waitForCompletion() }

                    val result: Resource<Boolean> = when {
                        task.isFaulted -> Resource.error(VapixException(task.error.message))
                        task.isCancelled -> Resource.cancelled()
                        else -> Resource.success(task.result)
                    }

                    _state.postValue(result)
                    AnalyticsCustomAction.logCustomActionDeactivation(
                        customAction, device, task.result, task.error
                    )
                }
                else -> IllegalStateException(
                    "Tried to deactivate a custom action of an ${customAction.customActionType} type, custom action: $customAction"
                ).let { exception ->
                    AxisLog.e(exception.message.toString())
                    DataAnalyticsManager.getInstance().logNonFatalError(exception)
                    _state.postValue(Resource.error(exception))
                }
            }
        }
    }
}
