/*
 * Wraps three firmware-service endpoints: reading firmware status for a folder, starting a
 * firmware install on a device, and restarting a device. Each method gets a typed service from the
 * factory, builds a call and hands it to the shared TokenizerApiClient to execute. The two suspend
 * methods switch to an IO dispatcher and turn a ConnectApiException into an error value. The
 * restart method does neither, so its caller handles both threading and the exception.
 */
package com.dortedex.companion.connectapi.firmwareservice

import com.dortedex.companion.connectapi.ConnectApiException
import com.dortedex.companion.connectapi.TokenizerApiClient
import com.dortedex.companion.connectapi.apifactory.ConnectFirmwareServiceFactory
import com.dortedex.companion.firmware.DeviceFirmwareStatus
import com.dortedex.companion.valueobject.Resource
import com.dortedex.connectswaggerapi.firmwareservice.api.DeviceRestartApi
import com.dortedex.connectswaggerapi.firmwareservice.api.FirmwareInstallApi
import com.dortedex.connectswaggerapi.firmwareservice.api.FirmwareVersionApi
import com.dortedex.lib.data.Version
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CompanionFirmwareApi(
    private val connectFirmwareServiceFactory: ConnectFirmwareServiceFactory = ConnectFirmwareServiceFactory(),
    private val connectApiClient: TokenizerApiClient = TokenizerApiClient(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * The folderId argument is copied into every mapped DeviceFirmwareStatus. Each entry takes its
     * deviceId, its desiredVersion (parsed as the available version) and its converted status from
     * the response.
     */
    suspend fun getFirmwareStatus(folderId: String): IOResult<ResponseError, List<DeviceFirmwareStatus>> =
        connectFirmwareServiceFactory.getRestfulService(FirmwareVersionApi::class.java)
            .getFirmwareStatusForFolder(
                folderId,
                "",
            )
            .let { call ->
                withContext(ioDispatcher) {
                    try {
                        // If execute returns null, the ?. chain and orEmpty() turn it into
                        // Success(emptyList()) instead of an error.
                        connectApiClient.execute(call)
                            ?.toList()
                            ?.map { status ->
                                DeviceFirmwareStatus(
                                    deviceId = status.deviceId,
                                    folderId = folderId,
                                    availableVersion = Version.fromStringAllowUnknownVersion(status.desiredVersion),
                                    firmwareStatus = DeviceFirmwareStatus.StatusEnum.fromFirmwareStatusEnum(status.status)
                                )
                            }
                            .orEmpty().let { IOResult.Success(it) }
                    } catch (e: ConnectApiException) {
                        // Only ConnectApiException is caught here; any other exception escapes to
                        // the caller.
                        IOResult.Error(ResponseError.from(e.message))
                    }
                }
            }

    /**
     * The response body is ignored. Both outcomes carry the deviceId, so a caller can tell which
     * device succeeded or failed.
     */
    suspend fun setFirmwareInstall(deviceId: String): Resource<String> =
        connectFirmwareServiceFactory.getRestfulService(FirmwareInstallApi::class.java)
            .setFirmwareInstallForDevice(
                deviceId,
                "",
                COMPANION_CONTEXT
            )
            .let { call ->
                withContext(Dispatchers.IO) {
                    try {
                        connectApiClient.execute(call)
                        Resource.success(deviceId)
                    } catch (e: ConnectApiException) {
                        Resource.error(e, deviceId)
                    }
                }
            }

    /**
     * This is not a suspend function and has no dispatcher switch, so the call runs on the calling
     * thread.
     */
    @Throws(ConnectApiException::class)
    fun restartDevice(deviceId: String) {
        connectFirmwareServiceFactory.getRestfulService(DeviceRestartApi::class.java)
            .setDeviceRestart(deviceId, "")
            .let(connectApiClient::execute)
    }

    companion object {
        /**
         * Sent as the third argument of the install request.
         */
        private const val COMPANION_CONTEXT = "Companion Mobile Android"
    }
}
