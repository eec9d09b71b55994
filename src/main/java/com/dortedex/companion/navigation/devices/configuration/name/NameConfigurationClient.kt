/*
 * Runs a device name change in the background and publishes its progress as a StateFlow.
 * configureNameAsync sets Ongoing and then launches on the client's scope, which is Main by
 * default. It picks a strategy from the instruction and runs it on the IO dispatcher. It then sets
 * Idle on success, or Failed on an error result or a thrown exception. The SupervisorJob keeps one
 * failed launch from cancelling the scope, so later calls can still launch.
 */
package com.dortedex.companion.navigation.devices.configuration.name

import com.dortedex.companion.navigation.devices.configuration.AnalyticsDeviceConfiguration
import com.dortedex.companion.navigation.devices.configuration.name.mutationStrategy.NameMutationInstruction
import com.dortedex.companion.navigation.devices.configuration.name.mutationStrategy.NameMutationStrategyFactory
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.valueobject.IOResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class NameConfigurationClient(
    private val nameMutationStrategyFactory: NameMutationStrategyFactory = NameMutationStrategyFactory(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val coroutineScope: CoroutineScope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main
    ),
) {
    sealed interface State {
        object Idle: State

        object Ongoing: State

        object Failed: State
    }

    /**
     * Starts as Idle. Each call to configureNameAsync moves it to Ongoing, then to Idle or Failed.
     */
    private val _currentState = MutableStateFlow<State>(State.Idle)
    val currentState: StateFlow<State> = _currentState

    fun configureNameAsync(instruction: NameMutationInstruction) {
        AxisLog.d("Updating name to ${instruction.newName}...")
        // This is set before the launch, so observers see Ongoing at once, even before the
        // background work begins.
        _currentState.value = State.Ongoing

        // This handles exceptions thrown while the strategy is chosen or run, which an
        // IOResult.Error does not cover. It logs the message, reports it to analytics and marks
        // the state Failed.
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            AxisLog.e("Coroutine for updating name crashed due to: ${throwable.message}")
            AnalyticsDeviceConfiguration.logUpdateDeviceNameFailed(throwable.message)
            _currentState.value = State.Failed
        }

        coroutineScope.launch(coroutineExceptionHandler) {
            // Only the strategy lookup and execution run on ioDispatcher. The when below runs back
            // on the scope's dispatcher, so state updates happen there.
            val result = withContext(ioDispatcher) {
                val nameMutationStrategy = nameMutationStrategyFactory.from(instruction)
                nameMutationStrategy.execute(instruction.newName)
            }

            when (result) {
                is IOResult.Error -> {
                    AxisLog.e("Failed to update name: ${result.value}")
                    _currentState.value = State.Failed
                }
                is IOResult.Success -> {
                    AxisLog.d("Successfully changed name to ${instruction.newName}")
                    _currentState.value = State.Idle
                }
            }
        }

    }

}
