/*
 * Reads and changes devices through the device service. Every method asks the factory for a
 * Retrofit DefaultApi, builds a Call and hands it to TokenizerApiClient.execute, which returns a
 * nullable body. The list reads turn a null body into an empty list, while addDevice treats null
 * as failure and throws. The two update methods run execution on ioDispatcher. updateDeviceName
 * lets ConnectApiException escape, whereas updateCertificateThumbprint turns it into an
 * IOResult.Error.
 */
package com.dortedex.companion.connectapi.deviceservice

import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.connectapi.ConnectApiException
import com.dortedex.companion.connectapi.DeviceTopic
import com.dortedex.companion.connectapi.TokenizerApiClient
import com.dortedex.companion.connectapi.apifactory.ConnectDeviceServiceFactory
import com.dortedex.companion.devices.AxisConnectDevice
import com.dortedex.connectswaggerapi.deviceservice.api.DefaultApi
import com.dortedex.connectswaggerapi.deviceservice.model.ArrayOfDevicesResponse
import com.dortedex.connectswaggerapi.deviceservice.model.DeviceRequest
import com.dortedex.connectswaggerapi.deviceservice.model.DeviceRequestAgent
import com.dortedex.connectswaggerapi.deviceservice.model.DeviceUpdate
import com.dortedex.connectswaggerapi.deviceservice.model.EventTopicResponse
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError
import java.util.Collections
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call

class CompanionDevicesApi(
    private val connectDeviceServiceFactory: ConnectDeviceServiceFactory = ConnectDeviceServiceFactory(),
    private val connectApiClient: TokenizerApiClient = TokenizerApiClient(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    @Throws(ConnectApiException::class)
    fun getDevices(siteId: String): List<AxisConnectDevice> {
        val call: Call<ArrayOfDevicesResponse> =
            connectDeviceServiceFactory.getRestfulService(DefaultApi::class.java).foldersIdDevicesGet(siteId)
        val response = connectApiClient.execute(call)
        // Each response element becomes an AxisConnectDevice, and a null body gives an empty list.
        return response?.map { AxisConnectDevice.from(it) } ?: emptyList()
    }

    @Throws(ConnectApiException::class)
    fun getDeviceTopics(device: CompanionDevice): List<DeviceTopic> {
        val call: Call<List<EventTopicResponse>> =
            connectDeviceServiceFactory.getRestfulService(DefaultApi::class.java).devicesIdEventtopicsGet(device.id)
        val response = connectApiClient.execute(call)

        // Each topic keeps a reference to the device it was requested for.
        return response?.map { DeviceTopic(device, it) } ?: Collections.emptyList()
    }

    @Throws(ConnectApiException::class)
    suspend fun updateDeviceName(deviceId: String?, name: String?) {
        // Only name is set on the update body; the other fields are left unset.
        val deviceUpdate = DeviceUpdate().apply {
            this.name = name
        }
        
        // The call is built on the caller's dispatcher, and only the execute step below moves to
        // ioDispatcher. The response body is discarded.
        val call = connectDeviceServiceFactory.getRestfulService(DefaultApi::class.java).devicesIdPost(deviceUpdate, deviceId)
        
        withContext(ioDispatcher) {
            connectApiClient.execute(call)
        }
    }
    
    suspend fun updateCertificateThumbprint(deviceId: String?, thumbprint: String?): IOResult<ResponseError, Unit> {
        val deviceUpdate = DeviceUpdate().apply {
            certificateThumbprint = thumbprint
        }
        
        val apiCaller = connectDeviceServiceFactory.getRestfulService(DefaultApi::class.java)

        // Only ConnectApiException is caught; any other exception from the call still reaches the
        // caller.
        return try {
            withContext(ioDispatcher) {
                val call = apiCaller.devicesIdPost(deviceUpdate, deviceId)
                connectApiClient.execute(call)
                IOResult.Success(Unit)
            }
        } catch (ex: ConnectApiException) {
            // If the exception has no message, the fallback text embeds the exception's own string
            // form.
            IOResult.Error(ResponseError.from(ex.message ?: "Failed to update certificate thumbprint due to $ex"))
        }
    }
    
    @Throws(ConnectApiException::class)
    fun addDevice(serial: String, name: String, folderId: String, agentId: String): String {
        val apiCaller = connectDeviceServiceFactory.getRestfulService(DefaultApi::class.java)

        val deviceRequest = DeviceRequest().apply {
            this.name = name
            this.serialNumber = serial
            this.agent = DeviceRequestAgent().id(agentId)
            this.folder = DeviceRequestAgent().id(folderId)
        }

        // A null body is turned into an exception, so the method either returns the new device's
        // id or throws.
        val response = connectApiClient.execute(apiCaller.devicesPost(deviceRequest))
            ?: throw ConnectApiException("addDevice call was unsuccessful!")

        return response.id
    }
}
