/*
 * Onboards a list of devices in parallel and reports progress through LiveData. startAsync starts
 * one OnboardingClient task per device and records each failed or cancelled device as a finished
 * error in the data store. When all tasks end, the successful results are published as ready for
 * the cloud, except mini cameras whose recorder failed. The state then becomes SUCCESS, FAILURE or
 * CANCELLED. Cancelling the shared token source reaches every client task and its continuation.
 */
package com.dortedex.companion.installation.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import bolts.CancellationTokenSource
import bolts.Task

import com.dortedex.companion.installation.configuration.CloudDeviceInfo
import com.dortedex.companion.installation.configuration.ConfigurationDeviceDataStore
import com.dortedex.lib.log.AxisLog

import kotlinx.coroutines.runBlocking

class DevicesOnboarder(
        private val onboardingDevices: List<OnboardingDevice>,
        private val configurationDeviceDataStore: ConfigurationDeviceDataStore,
        private val cts: CancellationTokenSource
) {
    enum class State {
        NOT_STARTED,
        ONBOARDING,
        CANCELLED,
        SUCCESS,
        FAILURE
    }
    val onboardingClients = onboardingDevices.map { OnboardingClient(it) }

    private val _state = MutableLiveData(State.NOT_STARTED)
    val state: LiveData<State> = _state

    private val _devicesReadyForCloud = MutableLiveData<List<CloudDeviceInfo>>(listOf())
    val devicesReadyForCloud: LiveData<List<CloudDeviceInfo>> = _devicesReadyForCloud

    private val _devicesHandled = MutableLiveData(0)
    val devicesHandled: LiveData<Int> = _devicesHandled

    fun startAsync() {
        _state.postValue(State.ONBOARDING)

        // Incremented once per finished device in the continuation below, so devicesHandled counts
        // up from 1 to the number of devices.
        var onboardedDeviceCount = 0

        val onboardingTasks = onboardingClients.map { client ->
            client.startAsync(cts.token).continueWithTask({ t ->
                if (t.isFaulted || t.isCancelled) runBlocking {
                    configurationDeviceDataStore.updateDevice(
                        client.device.serialNumber, "App onboarding failed", finished = true, error = true
                    )
                }
                _devicesHandled.postValue(++onboardedDeviceCount)
                // Returning the original task keeps its fault or cancellation, so the step after
                // whenAll can still sort tasks by outcome.
                t
            }, cts.token)
        }

        // continueWith runs whatever the combined outcome is. A cancelled combined task ends in
        // CANCELLED without publishing any devices; any other outcome is checked per task.
        Task.whenAll(onboardingTasks).continueWith({ t ->
            if (t.isCancelled) {
                _state.postValue(State.CANCELLED)
                return@continueWith
            }

            onboardingTasks.filter { it.isFaulted }.let {
                if (it.isNotEmpty())
                    AxisLog.e("Failed to onboard ${it.size} devices")
            }

            // Only completed tasks are read, because a faulted or cancelled task has no result to
            // cast.
            val notMissing = removeMinisWithoutAcr(onboardingTasks
                .filter { !it.isFaulted && !it.isCancelled }
                .map { it.result as CloudDeviceInfo }
            )

            // An empty list gives FAILURE, whether every device failed or the input list was
            // empty.
            if (notMissing.isNotEmpty()) {
                AxisLog.d("Onboarded ${notMissing.size} devices")
                _state.postValue(State.SUCCESS)
                _devicesReadyForCloud.postValue(notMissing)
            } else {
                _state.postValue(State.FAILURE)
            }
        })
    }

    /*
    If an ACR fails to onboard, remove the corresponding mini camera from the
    list of devices to be connected and update the stored mini camera to mark it as failed.
     */
    private fun removeMinisWithoutAcr(onboardedDevices: List<CloudDeviceInfo>): List<CloudDeviceInfo> {
        val miniCams = onboardedDevices.filter {
            it.isMiniCamera 
        }
        if (miniCams.isEmpty()) return onboardedDevices

        val onboardedSerialNumbers = onboardedDevices.map { it.serialNumber }
        val failedAcrs = onboardingDevices
            .filter { it.isRecorder && !onboardedSerialNumbers.contains(it.serialNumber) }
            .map { it.serialNumber }
        // For example, if recorder R has no successful result, a mini camera with storageSerial R
        // is dropped and its stored record is marked as an error.
        val missingAcrs = miniCams.filter { failedAcrs.contains(it.storageSerial) }
        missingAcrs.forEach {
            AxisLog.e(
                "Skipping mini camera ${it.serialNumber}, ACR ${it.storageSerial} failed to onboard"
            )
            runBlocking {
                configurationDeviceDataStore.updateDevice(
                    it.serialNumber, "Unable to onboard ACR needed by mini camera", finished = true, error = true
                )
            }
        }
        return onboardedDevices - missingAcrs
    }
}
