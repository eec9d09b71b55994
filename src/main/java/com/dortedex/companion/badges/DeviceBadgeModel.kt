/*
 * Works out the badge shown for the current site's devices by combining three flows: successful
 * firmware-status results, offline mode, and the current site once it is loaded. Offline mode or a
 * firmware status for a different folder gives an empty badge. Any device in the site's folder
 * that is not connected gives an exclamation badge. Otherwise users whose role allows device
 * options get a count of pending firmware upgrades. Device lookups run on the injected dispatcher.
 */
package com.dortedex.companion.badges

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.devices.ConnectedServicesOnboardingState
import com.dortedex.companion.database.devices.DeviceDataDao
import com.dortedex.companion.devices.DeviceNetworkStatus
import com.dortedex.companion.firmware.DeviceFirmwareStatus
import com.dortedex.companion.firmware.SiteFirmwareStatus
import com.dortedex.companion.offline.OfflineManager
import com.dortedex.model.valueobject.NetworkResource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

class DeviceBadgeModel(
    private val firmwareStatus: Flow<NetworkResource<SiteFirmwareStatus?>>,
    currentSite: Flow<CurrentSiteManager.CurrentSite> = CurrentSiteManager.instance().currentSiteLiveData.asFlow(),
    offlineState: Flow<OfflineManager.OfflineModeState> = OfflineManager.instance().offlineState,
    internal val devicesDao: DeviceDataDao = CompanionDatabase.getInstance().deviceDataDao(),
    private val databaseDispatcher: CoroutineDispatcher = Dispatchers.IO
) :
    BadgeModel {

    private val _badge: Flow<Badge>
    /**
     * Each read of badge wraps _badge in a new LiveData, which collects the combined flow only
     * while it is observed.
     */
    override val badge: LiveData<Badge>
        get() = _badge.asLiveData()

    init {
        // Non-success results are dropped, so during loading or after an error combine keeps using
        // the last successful status.
        val _firmwareStatus = firmwareStatus.filter { it is NetworkResource.Success }
        val _currentSite =
            currentSite.map { SiteContent(it.folder?.id, it.state) }
        // combine emits nothing until every input has produced a value, so no badge appears before
        // a site has loaded.
        _badge = combine(
            _firmwareStatus, offlineState,
            _currentSite.filter { it.state == CurrentSiteManager.CurrentSite.State.LOADED }
        )
        { status, offlineState, site ->
            if (offlineState is OfflineManager.OfflineModeState.Offline) {
                return@combine EmptyBadge()
            }

            val statusFolderId = status.data?.folder?.id
            // A status left over from a previously selected site is ignored. If both ids are null
            // they compare equal and evaluation continues.
            if (statusFolderId != site.id) {
                return@combine EmptyBadge()
            }

            if (areAnyDevicesDisconnected(site.id)) {
                return@combine ExclamationBadge()
            }

            //  Disconnected devices are flagged regardless of the user role
            val folder = status.data?.folder
            if (folder?.userRole?.allowDevicesOptions() != true) {
                return@combine EmptyBadge()
            }

            return@combine NumberBadge(getNbrFirmwareUpgrades(status))
        }
    }

    private suspend fun areAnyDevicesDisconnected(folderId: String?): Boolean {
        if (folderId == null) {
            return false
        }
        return withContext(databaseDispatcher) {
            // A null device list counts as no disconnected devices.
            devicesDao.getSynchronously(folderId)?.any {
                it.networkStatus != DeviceNetworkStatus.CONNECTED
            } ?: false
        }
    }

    private suspend fun getNbrFirmwareUpgrades(firmwareStatus: NetworkResource<SiteFirmwareStatus?>): Int {
        // Reads the successful status combined above, and yields 0 when it carries no data.
        val siteData = firmwareStatus.data ?: return 0
        val folder = siteData.folder ?: return 0
        val devices = withContext(databaseDispatcher) {
            devicesDao.getSynchronously(folder.id)
        } ?: return 0

        val firmware = siteData.firmwareStatus ?: return 0
        // For example, with three statuses where two are CANDEPLOYFIRMWARE and one of those two
        // devices is Onboarded, the result is 1. A device id missing from the database also
        // counts, because device is null.
        return firmware.count {
            if (it.firmwareStatus == DeviceFirmwareStatus.StatusEnum.CANDEPLOYFIRMWARE) {
                val device = devices.firstOrNull { device -> device.id == it.deviceId }
                device?.connectedServicesOnboardingState != ConnectedServicesOnboardingState.Onboarded
            } else {
                false
            }
        }
    }

    //  Folder id and load state of the current site
    private class SiteContent(val id: String?, val state: CurrentSiteManager.CurrentSite.State)
}
