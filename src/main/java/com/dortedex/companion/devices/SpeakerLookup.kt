/*
 * Exposes a folder's speakers as live data, read only from local storage. The device list is
 * filtered to the speaker group, and each entry is turned into a companion device.
 */
package com.dortedex.companion.devices

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.distinctUntilChanged
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.connectapi.CompanionFolder
import com.dortedex.companion.utilities.NetworkBoundResource
import com.dortedex.companion.utilities.ResourceStatus
import com.dortedex.companion.valueobject.Resource
import com.dortedex.domain.device.DeviceGroup

class SpeakerLookup(
    private val deviceRepository: DeviceRepository = DeviceRepository()
) {
    fun getAvailableSpeakers(folder: CompanionFolder): LiveData<List<CompanionDevice>> {
        val liveData = MediatorLiveData<List<CompanionDevice>>()
        val devices: LiveData<Resource<List<DeviceInformation>>> =
            deviceRepository.getDevicesInSite(folder, { NetworkBoundResource.Source.LOCAL })
        // Repeated equal resources are dropped. Loading states are ignored, so observers get
        // nothing until the first success or error. An error still publishes whatever data it
        // carries, or an empty list when it has none.
        liveData.addSource(devices.distinctUntilChanged()) {
            when (it.status) {
                ResourceStatus.SUCCESS, ResourceStatus.ERROR -> {
                    val devs = it.data?.filter {
                        DeviceGroup.from(it.deviceData.type).isSpeaker()
                    }?.map {
                        it.toCompanionDevices().first()
                    } ?: emptyList()
                    liveData.value = devs
                }
                else -> {
                    /* Eat the event */
                }
            }
        }
        return liveData
    }
}
