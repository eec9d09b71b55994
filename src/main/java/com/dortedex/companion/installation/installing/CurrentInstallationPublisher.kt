/*
 * Publishes the installation in progress for the selected resource group as a shared flow. The
 * group and its stored configuration devices are combined, and a non-null group with devices
 * triggers polling of the repository for devices in that site every 15 seconds. Each configured
 * serial number is then matched against the discovered devices to build claimed or unclaimed
 * entries whose state comes from the configuration flags. transformLatest cancels the running poll
 * whenever the group or device list changes. The shared flow replays the last value to new
 * subscribers and stops its upstream 5 seconds after the last subscriber leaves.
 */
package com.dortedex.companion.installation.installing

import com.dortedex.companion.connectapi.CompanionFolder
import com.dortedex.companion.devices.repository.DeviceRepository2
import com.dortedex.companion.installation.configuration.ConfigurationDevice
import com.dortedex.companion.installation.configuration.ConfigurationDeviceDataStore
import com.dortedex.companion.installation.installing.CurrentInstallation.InstallationDevice
import com.dortedex.companion.installation.installing.CurrentInstallation.InstallationDevice.State
import com.dortedex.model.entity.ResourceGroupArn
import com.dortedex.model.valueobject.NetworkResource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.runningReduce
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.time.delay

class CurrentInstallationPublisher(
    private val configurationDeviceDataStore: ConfigurationDeviceDataStore = ConfigurationDeviceDataStore.getInstance(),
    private val deviceRepository: DeviceRepository2 = DeviceRepository2(),
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Keeps only the fields that affect the output, so distinctUntilChanged ignores changes to any
     * other configuration field.
     */
    internal data class MinimalConfigDevice (
        val serialnumber: String,
        val isFinished: Boolean,
        val isError: Boolean
    )

    /**
     * Period between repository polls.
     */
    private val interval = java.time.Duration.ofSeconds(15)

    private val resourceGroup = configurationDeviceDataStore.resourceGroup

    /**
     * A null group yields an empty list without querying the store, and a changed group cancels
     * collection of the previous getAllDevices flow.
     */
    private val configDevices = configurationDeviceDataStore.resourceGroup
        .distinctUntilChanged()
        .transformLatest {
            if (it == null) {
                emitAll(flowOf(listOf()))
            } else {
                emitAll(configurationDeviceDataStore.getAllDevices()
                    .map { it.filterNotNull() })
            }
        }.distinctUntilChanged()

    /**
     * combine emits only after both sources have emitted once; the pair is then deduplicated so
     * polling restarts only on a real change.
     */
    private val _currentInstallation = combine(
        configDevices.map { configDevices -> configDevices.map { toMinimalConfigDevice(it) } }
            .distinctUntilChanged(),
        resourceGroup.distinctUntilChanged(),
        {devices, resourceGroup ->
            DevicesAndResourceGroup(devices, resourceGroup)
        })
        .distinctUntilChanged()
        .transformLatest {devicesAndResourceGroup ->
            if (devicesAndResourceGroup.resourceGroup == null) {
                // With no group selected, null is published.
                emitAll(flowOf(null))
                return@transformLatest
            }
            if (devicesAndResourceGroup.devices.isEmpty()) {
                // With no configured devices, polling is skipped and the group is published with
                // an empty list.
                emitAll(flowOf(CurrentInstallation(devicesAndResourceGroup.resourceGroup, listOf())))
                return@transformLatest
            }
            // Site folder built from the group's id and organisation id; the repository query is
            // scoped to it.
            val folder = CompanionFolder(
                devicesAndResourceGroup.resourceGroup.resourceGroupId,
                "",
                devicesAndResourceGroup.resourceGroup.organisationId
            )
            emitAll(
                pollDevicesUntilPresent(
                    folder,
                    devicesAndResourceGroup.devices
                ).map {
                    CurrentInstallation(devicesAndResourceGroup.resourceGroup, it)
                })
        }
        .shareIn(CoroutineScope(SupervisorJob() + ioDispatcher),
            SharingStarted.WhileSubscribed(5000), 1)

    val currentInstallation: Flow<CurrentInstallation?> = _currentInstallation

    internal fun pollDevicesUntilPresent(folder: CompanionFolder, configDevices: List<MinimalConfigDevice>)
        : Flow<List<InstallationDevice>>  {
        return emitEveryDuration(interval)
            .transformLatest {
                emitAll(deviceRepository.getDevicesInSite(site = folder))
            }
            .filter { it !is NetworkResource.Loading }
            // A failed or empty poll keeps the previously known device list
            .runningReduce {
                // Example: Success [A, B] followed by an Error with no data becomes an Error
                // holding [A, B], so [A, B] is kept; a Success with an empty list replaces it. The
                // first emission passes through unreduced, so an initial Error without data maps
                // to an empty list.
                accumulator, value ->
                when(value) {
                    is NetworkResource.Success -> value
                    is NetworkResource.Error,
                    is NetworkResource.Loading ->
                        if (!value.data.isNullOrEmpty())
                            value
                        else {
                            value.map { accumulator.data ?: emptyList() }
                        }
                }
            }
            .map { it.data ?: emptyList()}
            .distinctUntilChanged()
            .map { discoveredDevices ->
                configDevices.map {
                    // isError takes precedence over isFinished, so a device with both flags set is
                    // reported as Error.
                    val installationState = if (it.isError) State.Error
                        else if(it.isFinished) State.Success else State.Configuring
                        // Matching is by exact serial number; if the site lists duplicates, the
                        // first one wins.
                        val discoveredDevice = discoveredDevices.firstOrNull {
                            discoveredDevice ->
                            discoveredDevice.deviceData.serialNumber == it.serialnumber
                        }
                    when {
                        // A configured device not found in the site is unclaimed and carries only
                        // its serial number. Otherwise it is claimed, and both firmware fields are
                        // set from the discovered device's current firmware.
                        discoveredDevice == null ->
                            InstallationDevice.UnclaimedDevice(
                                it.serialnumber,
                                installationState
                            )
                        else ->
                            InstallationDevice.ClaimedDevice(
                                id = discoveredDevice.deviceData.id,
                                model = discoveredDevice.deviceData.model,
                                firmwareVersion = discoveredDevice.deviceData.firmwareVersion,
                                initialFirmwareVersion = discoveredDevice.deviceData.firmwareVersion,
                                serialnumber = discoveredDevice.deviceData.serialNumber,
                                state = installationState
                            )
                    }
                }
            }
    }

    /**
     * Emits at once and then after each duration, without end; the loop stops only when its
     * collector is cancelled.
     */
    private fun emitEveryDuration(duration: java.time.Duration): Flow<Unit> =
        flow {
            while(true) {
                emit(Unit)
                delay(duration)
            }
        }

    /**
     * Copies only the three fields that are compared downstream.
     */
    internal fun toMinimalConfigDevice(device: ConfigurationDevice) : MinimalConfigDevice {
        return MinimalConfigDevice(
            serialnumber = device.serialNumber,
            isFinished = device.isFinished,
            isError = device.isError
        )
    }

    companion object {
        /**
         * Lazily created shared instance using the default store, repository and IO dispatcher.
         */
        val instance: CurrentInstallationPublisher by lazy {
            CurrentInstallationPublisher()
        }
    }

    /**
     * Compared by value, so distinctUntilChanged suppresses repeated identical device-list and
     * group pairs.
     */
    internal data class DevicesAndResourceGroup(
        val devices: List<CurrentInstallationPublisher.MinimalConfigDevice>,
        val resourceGroup: ResourceGroupArn?
    )
}
