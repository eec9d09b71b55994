/*
 * Turns the stream of configured devices into one installation status, rechecked on each emitted
 * list, with unfinished devices ranked above errors; hasInstallation reads only the current
 * status.
 */
package com.dortedex.companion.installation.installing

import com.dortedex.companion.installation.configuration.ConfigurationDevice
import com.dortedex.companion.installation.configuration.ConfigurationDeviceDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class InstallingDevicesState(
    configurationDevices: Flow<List<ConfigurationDevice?>?> = ConfigurationDeviceDataStore.getInstance().getAllDevices()
) {

    enum class State {
        NO_INSTALLATION,
        INSTALLING,
        SUCCESS,
        FAILED
    }

    val state: Flow<State> = configurationDevices.map { devices ->
        when {
            devices.isNullOrEmpty() -> State.NO_INSTALLATION
            // Null entries fail both checks, so a list holding only nulls, such as [null], gives
            // SUCCESS.
            devices.any { it?.isFinished == false } -> State.INSTALLING
            devices.any { it?.isError == true } -> State.FAILED
            else -> State.SUCCESS
        }
    }

    suspend fun hasInstallation(): Boolean = state.first() != State.NO_INSTALLATION
}
