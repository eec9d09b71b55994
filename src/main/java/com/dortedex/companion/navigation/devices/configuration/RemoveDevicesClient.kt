/*
 * Implements RemoveDeviceService by passing each removal straight to CommonDeviceManagementApi and
 * returning its IOResult unchanged, so errors arrive as ResponseError values. Unless another api
 * is given, a newly built default client is used.
 */
package com.dortedex.companion.navigation.devices.configuration

import com.dortedex.connectswaggerapi.commondevicemanagement.api.CommonDeviceManagementApi
import com.dortedex.domain.deviceconfig.RemoveDeviceService
import com.dortedex.model.entity.ResourceGroupArn
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError

class RemoveDevicesClient(private val api: CommonDeviceManagementApi = CommonDeviceManagementApi()) :
    RemoveDeviceService {
    override suspend fun removeDevice(
        deviceId: String,
        resourceGroupArn: ResourceGroupArn
    ): IOResult<out ResponseError, Unit> {
        return api.removeDevice(deviceId, resourceGroupArn)
    }
}
