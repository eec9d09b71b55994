package com.dortedex.domain.deviceconfig

import com.dortedex.model.entity.ResourceGroupArn
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError

/**
 * Success carries no value; any failure is reported as a ResponseError.
 */
interface RemoveDeviceService {
    /** Remove the given device
     * @param deviceId The unique device id
     * @param resourceGroupArn The Resource group ARN
     * @return the nothing or error
     */
    suspend fun removeDevice(deviceId: String, resourceGroupArn: ResourceGroupArn): IOResult<ResponseError, Unit>
}
