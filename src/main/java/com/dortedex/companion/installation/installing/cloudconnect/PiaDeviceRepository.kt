/*
 * Turns a site id into that site's devices, each tagged with its product-information id. It finds
 * the folder matching the site, loads that folder's devices, then requests product information for
 * all device models. At each step it waits for the first emission that is no longer loading. A
 * missing site or missing device list is returned as a typed error.
 */
package com.dortedex.companion.installation.installing.cloudconnect

import androidx.lifecycle.asFlow
import com.dortedex.companion.devices.DeviceRepository
import com.dortedex.companion.folders.FolderRepository
import com.dortedex.companion.productinformation.PIARepository
import com.dortedex.companion.utilities.ResourceStatus
import com.dortedex.model.entity.ResourceGroupArn
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.NetworkResource
import kotlinx.coroutines.flow.first

class PiaDeviceRepository(
    private val folderRepository: FolderRepository = FolderRepository(),
    private val deviceRepository: DeviceRepository = DeviceRepository(),
    private val piaRepository: PIARepository = PIARepository()
) {
    suspend fun getDevices(siteId: String): IOResult<PiaDeviceRepositoryError, List<PiaDevice>> {
        // If the first finished folder emission has null data, as on ERROR, or no folder id equals
        // siteId, the call returns SiteNotFound.
        val folder =
            folderRepository.getFolders()
                .asFlow().first { it.status.isCompleted() }
                .data?.find { it.id == siteId }
                ?: return IOResult.Error(PiaDeviceRepositoryError.SiteNotFound)
        val deviceInformations =
            deviceRepository.getDevicesInSite(folder)
                .asFlow().first { it.status.isCompleted() }
                .data ?: return IOResult.Error(PiaDeviceRepositoryError.DevicesNotFound)
        // A failed product lookup does not fail the call. Null data becomes an empty list, so any
        // device whose model has no match gets a null piaId. If two products share a model, the
        // first one in the list is used.
        val devices =
            piaRepository.getProductInformation(deviceInformations.map { it.deviceData.model })
                .first { it !is NetworkResource.Loading }
                .data
                .run { orEmpty() }.let { products ->
                    deviceInformations.map { deviceInformation ->
                        PiaDevice(
                            resourceGroupArn = ResourceGroupArn(
                                folder.id,
                                folder.organizationId
                            ),
                            deviceId = deviceInformation.deviceData.id,
                            piaId = products.find { it.model == deviceInformation.deviceData.model }?.piaId,
                            model = deviceInformation.deviceData.model,
                            serialNumber = deviceInformation.deviceData.serialNumber
                        )
                    }
                }
        return IOResult.Success(devices)
    }

    // Any status other than LOADING counts as finished.
    private fun ResourceStatus.isCompleted(): Boolean =
        when (this) {
            ResourceStatus.ERROR, ResourceStatus.SUCCESS, ResourceStatus.CANCELLED -> true
            ResourceStatus.LOADING -> false
        }

    sealed interface PiaDeviceRepositoryError {
        data object SiteNotFound : PiaDeviceRepositoryError
        data object DevicesNotFound : PiaDeviceRepositoryError
    }

    /**
     * All devices in one result share the same resourceGroupArn, built from the matched folder's
     * id and organization id.
     */
    data class PiaDevice(
        val resourceGroupArn: ResourceGroupArn,
        val deviceId: String,
        val piaId: Int?,
        val model: String,
        val serialNumber: String
    )
}
