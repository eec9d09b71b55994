/*
 * Builds a flow of device lists for a site that emits cached devices first, optionally refreshes
 * them from the network and then keeps following the cache. Every cached emission also configures
 * P2P ports for the connected devices in it. After a fetch, the emitted lists come from the cache
 * flow, not from the fetch result.
 */
package com.dortedex.companion.devices.repository

import com.dortedex.companion.connectapi.CompanionFolder
import com.dortedex.companion.devices.DeviceInformation
import com.dortedex.companion.devices.DeviceNetworkStatus
import com.dortedex.companion.devices.DevicesClient
import com.dortedex.companion.navigation.sites.AnalyticsSitesValues
import com.dortedex.companion.p2p.P2PManager
import com.dortedex.companion.p2p.ProxyDevice
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.NetworkResource
import com.dortedex.model.valueobject.ResponseError

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Dependencies default to new instances, or the P2P singleton, and can be replaced through the
 * constructor.
 */
class DeviceRepository2 constructor(
    private val devicesClient: DevicesClient = DevicesClient(),
    private val p2PManager: P2PManager = P2PManager.getInstance(),
    private val deviceInformationSaver: DeviceInformationSaver = DeviceInformationSaver(),
    private val deviceInformationLoader: DeviceInformationLoader = DeviceInformationLoader(),
) {

    /**
     * shouldRequest sees the first cached snapshot; returning false skips the network and streams
     * the cache as Success.
     */
    fun getDevicesInSite(site: CompanionFolder, analyticsSitesValues: AnalyticsSitesValues? = null, shouldRequest: (List<DeviceInformation>) -> Boolean = { true }): Flow<NetworkResource<List<DeviceInformation>?>> {

        // Each call builds a new flow, and every list it emits reconfigures ports again, so port
        // setup repeats once per emission for each collector.
        fun cachedDevices(): Flow<List<DeviceInformation>> {
            return deviceInformationLoader
                .load(site.toInsertableFolder())
                .map { deviceCachedInfoList ->
                    // Configure P2P ports for every cached device that is connected
                    deviceCachedInfoList
                        .map { it.deviceData }
                        .filter { it.networkStatus == DeviceNetworkStatus.CONNECTED }
                        .map { deviceInformation ->
                            ProxyDevice(
                                deviceInformation.id,
                                deviceInformation.serialNumber,
                                deviceInformation.name,
                                deviceInformation.networkStatus
                            )
                        }
                        .forEach {
                            p2PManager.configPort(it)
                        }

                    return@map deviceCachedInfoList
                }
        }

        return flow {
            emit(NetworkResource.Loading(null))

            // first() takes one snapshot and stops collecting; later steps call cachedDevices()
            // again to keep receiving updates.
            val cachedDevices = cachedDevices().first()

            if (!shouldRequest(cachedDevices)){
                emitAll(cachedDevices().map { NetworkResource.Success(it) })
                return@flow
            }

            // Loading carries the cached list so the stale data can be shown while the fetch runs.
            emit(NetworkResource.Loading(cachedDevices))

            val resultFlow: Flow<NetworkResource<List<DeviceInformation>>> = try {
                when (val result = devicesClient.fetchDevices(site, analyticsSitesValues)) {
                    is IOResult.Error -> {
                        AxisLog.e("Failed to fetch devices for site ${site.id}")
                        // A failed fetch still emits the cached lists, each paired with the error
                        // reason.
                        cachedDevices().map { NetworkResource.Error(result.value.reason, it) }
                    }
                    is IOResult.Success -> {
                        // The fetched devices are stored first; the Success emissions below are
                        // read back through the loader.
                        deviceInformationSaver.replaceDeviceInformationForSite(site.id, result.value)
                        cachedDevices().map { NetworkResource.Success(it) }
                    }
                }
            } catch (e: Throwable) {
                AxisLog.e("Failed to fetch devices for site ${site.id}")
                // Thrown exceptions are handled like IOResult.Error, using the exception message
                // as the error.
                cachedDevices().map { NetworkResource.Error(ResponseError.from(e.message), it) }
            }

            // Collection continues for as long as the cache flow keeps emitting.
            emitAll(resultFlow)
        }.distinctUntilChanged()
    }
}
