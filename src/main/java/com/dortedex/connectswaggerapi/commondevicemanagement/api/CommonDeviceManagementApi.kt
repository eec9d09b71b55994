/*
 * Removes a device from a resource group through the generated DeviceApi and reports the outcome
 * as an IOResult rather than throwing. Each call builds a fresh HTTP client from the injected
 * factory and runs the request on the IO dispatcher. It also maps the chosen factory-default
 * strategy to the API's numbered mode. A result DTO carrying any conflicts counts as failure, as
 * do IO and runtime exceptions, while cancellation is rethrown.
 */
package com.dortedex.connectswaggerapi.commondevicemanagement.api

import com.dortedex.connectswaggerapi.commondevicemanagement.generated.api.DeviceApi
import com.dortedex.connectswaggerapi.commondevicemanagement.generated.model.RemoveDeviceOptionsDto
import com.dortedex.connectswaggerapi.commondevicemanagement.generated.model.RemoveDeviceResultDto
import com.dortedex.connectswaggerapi.commondevicemanagement.model.FactoryDefaultStrategy
import com.dortedex.connectswaggerapi.okhttp.AxisConnectClientFactory
import com.dortedex.model.entity.ResourceGroupArn
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError

import java.io.IOException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CancellationException

/**
 * The defaults are the shared client factory instance and Dispatchers.IO. Passing other values
 * changes how the client is configured and where the request runs.
 */
class CommonDeviceManagementApi(
    private val clientFactory: AxisConnectClientFactory = AxisConnectClientFactory.getInstance(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    suspend fun removeDevice(
        deviceId: String,
        resourceGroupArn: ResourceGroupArn,
        option: FactoryDefaultStrategy = FactoryDefaultStrategy.Hard,
        keepRecordings: Boolean = false,
    ): IOResult<ResponseError, Unit> {

        // A new client and API object are built on every call, so configuration changes in the
        // factory apply to the next removal.
        val api = DeviceApi(
            basePath = BASE_URL,
            client = clientFactory.getConfiguredBuilder().build(),
        )

        return try {
            val dto: RemoveDeviceResultDto = withContext(ioDispatcher) {
                api.removeDeviceAsync(
                    resourceGroupId = resourceGroupArn.resourceGroupId,
                    deviceId = deviceId,
                    removeDeviceOptionsDto = RemoveDeviceOptionsDto(
                        option.toApiType(),
                        keepRecordings,
                    ),
                )
            }

            // The API returns a successful call but may include conflicts in the dto.
            if (!dto.conflicts.isNullOrEmpty()) {
                // A null or empty conflicts list means success, and any entry, whatever it holds,
                // becomes Conflict.
                IOResult.Error(ResponseError.Conflict)
            } else {
                IOResult.Success(Unit)
            }
        } catch (e: IOException) {
            IOResult.Error(ResponseError.from(e.message))
        } catch (e: CancellationException) {
            // Coroutine CancellationException extends IllegalStateException, so this branch must
            // stay ahead of the RuntimeException catch or cancellation would be turned into an
            // Error result.
            throw e
        } catch (e: RuntimeException) {
            IOResult.Error(ResponseError.from(e.message))
        }
    }

    /**
     * Because this when is an expression, adding a strategy without a branch here fails to
     * compile; for example, Hard maps to mode _2.
     */
    private fun FactoryDefaultStrategy.toApiType(): RemoveDeviceOptionsDto.DefaultMode =
        when (this) {
            FactoryDefaultStrategy.None -> RemoveDeviceOptionsDto.DefaultMode._0
            FactoryDefaultStrategy.Soft -> RemoveDeviceOptionsDto.DefaultMode._1
            FactoryDefaultStrategy.Hard -> RemoveDeviceOptionsDto.DefaultMode._2
        }

    companion object {
        private const val BASE_URL = "https://prod.devicemanagement.companion.vendor.example/api"
    }
}
