/*
 * Starts cloud configuration of a list of devices and exposes progress as LiveData. configureAsync
 * records each device as started in ConfigurationDeviceDataStore, then hands the list to
 * ConfigurationClient. startAsync chains onto that task: on failure or cancellation it marks every
 * device finished with an error, then posts the final State. One CancellationTokenSource supplied
 * by the caller controls cancellation.
 */
package com.dortedex.companion.installation.configuration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import bolts.CancellationToken
import bolts.CancellationTokenSource
import bolts.Task
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.connectapi.CompanionFolder
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.runBlocking

class DevicesConfigurationRequester(
    private val folder: CompanionFolder,
    private val password: String,
    private val newSite: Boolean,
    val configurationDeviceDataStore: ConfigurationDeviceDataStore,
    private val cts: CancellationTokenSource
) {
    /**
     * NOT_STARTED exists only as the initial value; startAsync moves straight to REQUESTING.
     */
    enum class State { NOT_STARTED, REQUESTING, CANCELLED, SUCCESS, FAILURE }

    private val _state = MutableLiveData(State.NOT_STARTED)
    val state: LiveData<State> = _state

    /**
     * postValue is used because the continuations run off the main thread.
     */
    fun startAsync(devices: List<CloudDeviceInfo>) {
        _state.postValue(State.REQUESTING)

        val ct = cts.token
        // The continuation returns the original task, so the final State reflects the
        // configuration outcome rather than this cleanup step.
        configureAsync(devices, ct).continueWithTask({
            // runBlocking holds the background thread until every failure record is written.
            if (it.isFaulted || it.isCancelled) runBlocking {
                devices.forEach {
                    configurationDeviceDataStore.updateDevice(it.serialNumber, "Cloud request failed",
                            finished = true, error = true)
                }
            }
            it
        }).continueWith({
            if (it.isCancelled) _state.postValue(State.CANCELLED)
            else if (it.isFaulted) _state.postValue(State.FAILURE)
            else _state.postValue(State.SUCCESS)
        })
    }

    private fun configureAsync(devices: List<CloudDeviceInfo>, ct: CancellationToken): Task<String> {
        // Captured once before the background work, so all devices share the same start time.
        val startTime = System.currentTimeMillis()
        // The country comes from the first locale in the device's current configuration.
        val country = CompanionApplication.context.resources.configuration.locales[0].country
        val client = ConfigurationClient(
            folder.id,
            folder.organizationId,
            password,
            country,
            newSite
        )

        return Task.callInBackground {
            runBlocking {
                devices.forEach {
                    val device = ConfigurationDevice.instanceFrom(it)
                    configurationDeviceDataStore.updateDevice(device.serialNumber, "Started",
                        finished = false, error = false, startedAt = startTime)
                }
            }
        }.continueWithTask({
            client.configureAsync(devices, ct)
        }).continueWithTask({
            if (it.isFaulted) AxisLog.e("Unable to configure: ${it.error}")
            // Passing ct means this step's task is cancelled if cancellation is requested before
            // it runs.
            it
        }, ct)
    }
}
