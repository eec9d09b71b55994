/*
 * Loads every device of a site by starting four requests on the IO dispatcher at once (device
 * list, communication agents, video sources, VMS API devices), then waiting for them in that order
 * and joining the results per device into DeviceInformation records. A failure in one of the first
 * three requests returns a typed DeviceClientError, while a VMS API failure is thrown as an
 * IOException. Each request's duration is measured under its own name and stored on the optional
 * AnalyticsSitesValues. The joined list goes through the name discrepancy logger before it is
 * returned.
 */
package com.dortedex.companion.devices

import com.dortedex.companion.database.devices.ConnectedServicesOnboardingState
import com.dortedex.vmsapi.devices.model.VmsApiDeviceOnboardingState
import com.dortedex.companion.ServiceFactory
import com.dortedex.companion.connectapi.CompanionFolder
import com.dortedex.companion.connectapi.ConnectApiException
import com.dortedex.companion.connectapi.communicationservice.CommunicationApi
import com.dortedex.companion.connectapi.deviceservice.CompanionDevicesApi
import com.dortedex.companion.database.devices.DeviceData
import com.dortedex.companion.database.devices.VideoSourceData
import com.dortedex.companion.devices.VideoSourceFetcherService.VideoSource
import com.dortedex.companion.extensions.toDeviceTiltOrientation
import com.dortedex.companion.navigation.sites.AnalyticsSitesValues
import com.dortedex.connectswaggerapi.communicationservice.model.Agent
import com.dortedex.connectswaggerapi.deviceservice.model.DeviceResponse
import com.dortedex.lib.analytics.DurationLogger
import com.dortedex.lib.analytics.events.constants.CoreParam
import com.dortedex.lib.data.Version
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.entity.ResourceGroupArn
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError
import com.dortedex.vmsapi.devices.api.DeviceService
import com.dortedex.vmsapi.devices.model.VmsApiDevice
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Converts the VMS API onboarding state to its stored form one to one; an Unknown state keeps its
 * name, so the raw value is still there after storage.
 */
fun VmsApiDeviceOnboardingState.toStorableState(): ConnectedServicesOnboardingState = when (this) {
    VmsApiDeviceOnboardingState.NotOnboarded -> ConnectedServicesOnboardingState.NotOnboarded
    VmsApiDeviceOnboardingState.Onboarded -> ConnectedServicesOnboardingState.Onboarded
    is VmsApiDeviceOnboardingState.Unknown -> ConnectedServicesOnboardingState.Unknown(name)
}

/**
 * Every collaborator has a default, so the class can be built with no arguments, while callers can
 * pass replacements such as another dispatcher for ioDispatcher.
 */
class DevicesClient(
    private val devicesApi: CompanionDevicesApi = CompanionDevicesApi(),
    private val agentsApi: CommunicationApi = CommunicationApi(),
    private val vmsApiDeviceService: DeviceService = DeviceService(),
    private val videoSourceFetcherService: VideoSourceFetcherService = ServiceFactory.getVideoSourceFetcherService(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val deviceNameDiscrepancyLogger: DeviceNameDiscrepancyLogger = DeviceNameDiscrepancyLogger()
) {
    /**
     * Tells callers which of the three awaited requests failed, each variant wrapping that
     * request's ResponseError; VMS API failures have no variant because they are thrown instead.
     */
    sealed interface DeviceClientError {
        val reason: ResponseError

        data class DeviceFetchError(override val reason: ResponseError) : DeviceClientError

        data class AgentFetchError(override val reason: ResponseError) : DeviceClientError

        data class VideoSourceFetchError(override val reason: ResponseError) : DeviceClientError
    }

    /**
     * Each request runs in its own new CoroutineScope rather than as a child of the caller's
     * coroutine, and the function returns on the first failed result in await order.
     */
    suspend fun fetchDevices(
        site: CompanionFolder,
        analyticsSitesValues: AnalyticsSitesValues? = null
    ): IOResult<DeviceClientError, List<DeviceInformation>> {
        // The four backend calls run in parallel and are awaited in order below
        val devicesAsync: Deferred<IOResult<ResponseError, List<AxisConnectDevice>>> =
            CoroutineScope(ioDispatcher).async {
                AxisLog.d("Fetch devices for site ${site.name}")

                startMeasuring("devices_call")
                // Only ConnectApiException becomes an error result; any other exception thrown
                // inside async is rethrown by await below.
                val response = try {
                    val devices = devicesApi.getDevices(site.id)
                    IOResult.Success(devices)
                } catch (e: ConnectApiException) {
                    IOResult.Error(ResponseError.from(e.message))
                }
                // Because this runs after the try/catch, the duration is recorded for failed calls
                // too; nothing is stored when no analytics object was passed.
                analyticsSitesValues?.devicesCallDuration = stopMeasuring("devices_call")
                response
            }

        val agentsAsync = CoroutineScope(ioDispatcher).async {
            startMeasuring("agents_call")
            val response = try {
                // Agents are later matched to devices through communicationAgentId.
                val agents = agentsApi.getAgentsForSite(site.id)
                IOResult.Success(agents)
            } catch (e: ConnectApiException) {
                IOResult.Error(ResponseError.from(e.message))
            }
            analyticsSitesValues?.agentsCallDuration = stopMeasuring("agents_call")
            response
        }

        // The video source service already returns an IOResult, which is passed through unchanged,
        // so no try/catch is needed.
        val videoSourcesAsync: Deferred<IOResult<ResponseError, List<VideoSource>>> =
            fetchVideoSourcesAsync(
                site,
                analyticsSitesValues
            )

        // Unlike the device and agent calls, this call has no try/catch and its error is not
        // turned into a DeviceClientError; see the await for this result below.
        val vmsApiDevicesAsync = CoroutineScope(ioDispatcher).async {
            AxisLog.d("Fetch devices from VMS Api for site ${site.name}")
            startMeasuring("vms_api_devices_call")
            val response = vmsApiDeviceService.getDevicesForSite(
                ResourceGroupArn(site.id, site.organizationId)
            )
            analyticsSitesValues?.vmsApiDevicesCallDuration = stopMeasuring("vms_api_devices_call")
            response
        }

        // Waiting in this fixed order means a later failure counts only when all earlier requests
        // succeeded; for example, if devices succeed but agents and video sources both fail, the
        // result is AgentFetchError.
        val devices = when (val devices = devicesAsync.await()) {
            is IOResult.Success -> devices.value
            is IOResult.Error -> return IOResult.Error(
                DeviceClientError.DeviceFetchError(devices.value)
            )
        }

        val agents = when (val agents = agentsAsync.await()) {
            is IOResult.Success -> agents.value
            is IOResult.Error -> return IOResult.Error(
                DeviceClientError.AgentFetchError(agents.value)
            )
        }

        val videoSources = when (val videoSources = videoSourcesAsync.await()) {
            is IOResult.Success -> videoSources.value
            is IOResult.Error -> return IOResult.Error(
                DeviceClientError.VideoSourceFetchError(videoSources.value)
            )
        }

        // A VMS API failure ends the whole fetch with an IOException carrying the error's
        // toString, which also logs before it is thrown, so callers must catch it outside the
        // IOResult.
        val vmsApiDevices = when (val vmsApiDevices = vmsApiDevicesAsync.await()) {
            is IOResult.Success -> vmsApiDevices.value
            is IOResult.Error -> throw IOException(vmsApiDevices.value.toString()).also {
                AxisLog.e("Failed to fetch devices from VMS API $it")
            }
        }

        AxisLog.d("Successfully fetched ${vmsApiDevices.size} devices from from VMS API")

        // One record is built for each device from the device service; a device with no matching
        // agent gets a null agent, and one without video sources gets an empty list. find takes
        // the first agent with the id, so later duplicates are ignored.
        val deviceInformation = devices.map { device ->
            val agent = agents.find { agent -> agent.id == device.communicationAgentId }
            val vodsForDevice =
                videoSources.filter { videoSource -> videoSource.deviceId == device.id }
            assemble(device, agent, vodsForDevice, vmsApiDevices, site)
        }

        // Reached only after all four requests have succeeded.
        deviceNameDiscrepancyLogger.log(deviceInformation)

        return IOResult.Success(deviceInformation)
    }

    /**
     * Starts the video source request without waiting for it and returns the Deferred, which
     * fetchDevices awaits third.
     */
    private suspend fun fetchVideoSourcesAsync(
        site: CompanionFolder,
        analyticsSitesValues: AnalyticsSitesValues?
    ): Deferred<IOResult<ResponseError, List<VideoSource>>> {
        return CoroutineScope(ioDispatcher).async {
            startMeasuring("video_sources_call")
            // The ResourceGroupArn is built from the site id and organization id, the same way as
            // for the VMS API device call.
            val response = videoSourceFetcherService.fetchVideoSourcesForSite(
                ResourceGroupArn(
                    site.id,
                    site.organizationId
                )
            )
            analyticsSitesValues?.videoSourcesCallDuration = stopMeasuring("video_sources_call")
            response
        }
    }

    /**
     * The name must match the one later passed to stopMeasuring, since both calls identify the
     * measurement by that name.
     */
    private fun startMeasuring(name: String) {
        DurationLogger.startAbsoluteMeasurement(name)
    }

    /**
     * Returns null when DurationLogger.stopMeasurement yields null; otherwise it reads the elapsed
     * time stored under CoreParam.TIME's analytics id.
     */
    private fun stopMeasuring(name: String): Long? {
        return DurationLogger.stopMeasurement(name)?.getLong(CoreParam.TIME.analyticsId)
    }

    companion object {

        /**
         * Agent networkStatus is a plain string, and only an exact, case-sensitive match with this
         * value marks the agent as disconnected.
         */
        private const val AGENT_DISCONNECTED = "disconnected"

        /**
         * Builds one DeviceInformation from a device and the agent and video sources already
         * picked for it; the VMS API device is looked up here.
         */
        private fun assemble(
            deviceResponse: AxisConnectDevice,
            agentResponse: Agent?,
            vmsApiVideoSources: List<VideoSource>,
            vmsApiDevices: List<VmsApiDevice>,
            currentSite: CompanionFolder,
        ): DeviceInformation {
            // The order matters: a disconnected device stays DISCONNECTED even when its agent is
            // also down, AGENT_DISCONNECTED applies only to a connected device whose agent reports
            // disconnected, and a null agent yields CONNECTED.
            val deviceNetworkStatus = when {
                deviceResponse.networkStatus == DeviceResponse.NetworkStatusEnum.DISCONNECTED -> DeviceNetworkStatus.DISCONNECTED
                agentResponse?.networkStatus == AGENT_DISCONNECTED -> DeviceNetworkStatus.AGENT_DISCONNECTED
                else -> DeviceNetworkStatus.CONNECTED
            }

            // Matching is by serial number and takes the first hit; without a match the device
            // gets a null connectedServicesId and an Unknown onboarding state.
            val vmsApiDevice = vmsApiDevices.find { it.serialNumber == deviceResponse.serialNumber }
            val (deviceArn, deviceOnboardingState) = if (vmsApiDevice != null) {
                Pair(vmsApiDevice.arn, vmsApiDevice.onboardingState)
            } else {
                Pair(null, VmsApiDeviceOnboardingState.Unknown())
            }
            // port is fixed at 80 for every device built here, and networkStatus takes the status
            // chosen above.
            val device = DeviceData(
                id = deviceResponse.id,
                videoSourceProviderId = deviceResponse.videoSourceProviderId,
                folderId = deviceResponse.folderId,
                serialNumber = deviceResponse.serialNumber,
                name = deviceResponse.name,
                model = deviceResponse.model,
                type = deviceResponse.type,
                address = deviceResponse.address,
                port = 80,
                networkStatus = deviceNetworkStatus,
                recordedVideoProviderId = deviceResponse.recordedVideoProviderId,
                firmwareVersion = Version.fromStringAllowUnknownVersion(deviceResponse.firmwareVersion),
                communicationAgentId = deviceResponse.communicationAgentId,
                tiltOrientation = deviceResponse.tiltOrientation.toDeviceTiltOrientation(),
                dewarpData = deviceResponse.dewarpData,
                certificateThumbprint = deviceResponse.certificateThumbprint,
                connectedServicesOnboardingState = deviceOnboardingState.toStorableState(),
                connectedServicesId = deviceArn
            )

            // Each source's index goes into the videoSource field and sortOrder is fixed at 0; map
            // keeps the input order of the sources.
            val videoSources =
                vmsApiVideoSources.map {
                    VideoSourceData(
                        id = it.id,
                        deviceId = it.deviceId,
                        videoSource = it.index,
                        name = it.name,
                        sortOrder = 0
                    )
                }


            // Each record carries the site in the form returned by toInsertableFolder, next to the
            // device and its sources.
            return DeviceInformation(
                device,
                videoSources,
                currentSite.toInsertableFolder()
            )
        }
    }
}
