/*
 * Builds the live list of firmware rows for the current site by joining the site's devices, their
 * stored connected-services data and the firmware status flow. Each time either input flow emits,
 * the latest pair is combined and the folder's device data is read on the database dispatcher.
 * Only devices found in all three sources become rows. The result is exposed as LiveData, which
 * collects the flows only while it is observed.
 */
package com.dortedex.companion.firmware

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.devices.ConnectedServicesOnboardingState
import com.dortedex.companion.database.devices.DeviceDataDao
import com.dortedex.model.valueobject.NetworkResource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class FirmwareUpgradeListProvider(
    firmwareUpgrades: Flow<NetworkResource<SiteFirmwareStatus?>>,
    currentSite: Flow<CurrentSiteManager.CurrentSite> =
        CurrentSiteManager.instance().currentSiteLiveData.asFlow(),
    private val deviceDataDao: DeviceDataDao = CompanionDatabase.getInstance().deviceDataDao(),
    private val databaseDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * combine waits until both flows have emitted once, then recomputes on every emission from
     * either one. A site without a folder yields an empty list.
     */
    val fwUpgradeList: LiveData<List<FirmwareUpgradeModel>> =
        currentSite
            .combine(
                firmwareUpgrades,
            ) { site: CurrentSiteManager.CurrentSite, firmware: NetworkResource<SiteFirmwareStatus?> ->
                val folderId =
                    site
                        .folder
                        ?.id
                        ?: return@combine emptyList<FirmwareUpgradeModel>()

                // Read again on each emission, on the IO dispatcher by default, so the database
                // query stays off the collecting thread.
                val deviceDataList =
                    withContext(databaseDispatcher) { deviceDataDao.getSynchronously(folderId) }

                // Each device entry contributes only its first companion device, and duplicate ids
                // keep their first occurrence.
                site
                    .devices
                    .mapNotNull { deviceInfoVO ->
                        deviceInfoVO.toCompanionDevices().firstOrNull()
                    }.distinctBy(CompanionDevice::id)
                    .mapNotNull { device ->
                        val connectedServicesData = deviceDataList?.firstOrNull { device.id == it.id }
                            ?: return@mapNotNull null

                        // When the firmware resource carries no data, every device is dropped and
                        // the list comes out empty.
                        val firmwareResponse: SiteFirmwareStatus = firmware.data ?: return@mapNotNull null
                        val deviceFirmwareInfo =
                            firmwareResponse.firmwareStatus
                                ?.firstOrNull { it.deviceId == device.id }
                                ?: return@mapNotNull null

                        // Onboarded devices are always shown as UPTODATE, keeping the reported
                        // folder, device and available version. For example, an onboarded device
                        // reported with any other status still appears up to date.
                        val firmwareStatus =
                            if (connectedServicesData.connectedServicesOnboardingState == ConnectedServicesOnboardingState.Onboarded) {
                                DeviceFirmwareStatus(
                                    folderId = deviceFirmwareInfo.folderId,
                                    deviceId = deviceFirmwareInfo.deviceId,
                                    availableVersion = deviceFirmwareInfo.availableVersion,
                                    firmwareStatus = DeviceFirmwareStatus.StatusEnum.UPTODATE,
                                )
                            } else {
                                deviceFirmwareInfo
                            }

                        FirmwareUpgradeModel(device, firmwareStatus)
                    }
            }.asLiveData()
}
