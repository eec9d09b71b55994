/*
 * Repairs HTTPS certificate fingerprints in the background for devices of the current site that
 * have no stored thumbprint. It works through them one at a time, and only while the app is in the
 * foreground and the user is authorized. A single repair job is started by start(). Two collectors
 * launched at construction cancel that job when the app goes to the background or authorization is
 * lost. Each session sends one analytics event with the number of devices found and the number
 * attempted, whether it completes or is cut short.
 */
package com.dortedex.companion.navigation.devices.configuration.httpsrepair

import androidx.lifecycle.asFlow
import com.dortedex.companion.AuthenticationPreferences
import com.dortedex.companion.BackgroundLiveData
import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.ServiceFactory
import com.dortedex.companion.connectapi.vapixservice.CompanionVapixDevice
import com.dortedex.companion.connectapi.vapixservice.endpointrouter.VapixRequestType
import com.dortedex.companion.database.devices.DeviceData
import com.dortedex.companion.devices.DeviceNetworkStatus
import com.dortedex.domain.analytics.logEvent
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.valueobject.IOResult
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.launch

/**
 * The constructor is private, so getInstance() returns the only instance; the defaults pull every
 * collaborator from its app-wide singleton.
 */
class BackgroundHttpsRepairer private constructor(
    private val httpsRepairService: HttpsRepairService = ServiceFactory.getHttpsRepairService(),
    private val isInBackground: Flow<Boolean> = BackgroundLiveData.asFlow(),
    private val analyticsManager: DataAnalyticsManager = DataAnalyticsManager.getInstance(),
    private val authenticationPreferences: AuthenticationPreferences = AuthenticationPreferences.instance,
    currentSite: Flow<CurrentSiteManager.CurrentSite> = CurrentSiteManager.instance().currentSiteLiveData.asFlow()
) {

    /**
     * Counts for the running session; plusOne() returns a new copy rather than changing this one.
     */
    private data class AnalyticsInfo(val totalDevices: Int, val attemptedDevices: Int) {
        fun plusOne() = AnalyticsInfo(totalDevices, attemptedDevices + 1)
    }

    /**
     * A SupervisorJob keeps a failed or cancelled repair job from cancelling the two collectors
     * launched in init.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Waits for a site whose list of connected devices without a thumbprint is non-empty. It emits
     * that list and stops there. If the site reaches LOADED with none, it stops without emitting.
     * Example: a LOADING site with 0 reachable keeps waiting; a site with 5 devices, 3 lacking
     * thumbprints and 2 of those CONNECTED emits those 2 and ends.
     */
    private val repairableDevices: Flow<List<DeviceData>> =
        currentSite.transformWhile { site ->
            val deviceList = site.devices.map { it.deviceData }
            val needRepair = deviceList.filter { it.certificateThumbprint == null }
            val reachable = needRepair.filter { it.networkStatus == DeviceNetworkStatus.CONNECTED }
            AxisLog.d(
                "Found ${deviceList.size} devices, ${needRepair.size} of which are in need of repair, " +
                    "${reachable.size} of them which are reachable"
            )
            if (reachable.isNotEmpty()) emit(reachable)
            // Keep waiting while nothing is reachable and the site has not finished loading
            reachable.isEmpty() && site.state != CurrentSiteManager.CurrentSite.State.LOADED
        }

    /**
     * Starts out already cancelled, so the first start() finds it inactive and cancelRepair() does
     * nothing before any job exists.
     */
    private var repairJob: Job = Job().apply { cancel() }
    private var analyticsInfo: AnalyticsInfo? = null

    init {
        scope.launch {
            isInBackground.collect {
                if (it) cancelRepair()
            }
        }

        scope.launch {
            authenticationPreferences.authorizationFlow.collect {
                if (it == AuthenticationPreferences.AuthorizationState.Unauthorized)
                    cancelRepair()
            }
        }
    }

    /**
     * The partial-session event is sent only if a job is running with counts set. After a normal
     * finish the counts are null, so no event is sent twice.
     */
    private fun cancelRepair() {
        if (!repairJob.isCancelled) {
            analyticsInfo?.let {
                analyticsManager.logEvent(HttpsRepairSessionEvent.get(it.totalDevices, it.attemptedDevices))
            }
            AxisLog.d("Cancelling job")
            repairJob.cancel()
        }
    }

    fun start() {
        if (repairJob.isActive) {
            AxisLog.d("Job already ongoing, returning.")
            return
        }

        // Only reports cancellations in the log; other exceptions reaching this handler are not
        // logged here.
        repairJob = scope.launch(CoroutineExceptionHandler { _, cause ->
            if (cause is CancellationException) AxisLog.d("Background repair was cancelled")
        }) {
            val deviceList = repairableDevices.first()

            if (deviceList.isEmpty()) return@launch

            analyticsInfo = AnalyticsInfo(totalDevices = deviceList.size, attemptedDevices = 0)

            // The checks run before each device. A cancel or a move to the background stops the
            // loop between repairs rather than in the middle of one.
            deviceList.forEach { deviceData ->
                ensureActive()
                ensureForeground()

                val device = CompanionVapixDevice(
                    VapixRequestType.DEFAULT,
                    deviceData.id,
                    deviceData.address,
                    deviceData.serialNumber,
                    deviceData.folderId
                )

                AxisLog.d("Start fingerprint lookup, device ${deviceData.id}")

                val insecureClient = httpsRepairService.repair(
                    device,
                    deviceData.id,
                    deviceData.model,
                    deviceData.firmwareVersion,
                    HTTPSRepairClient.RepairMode.MINIMAL
                )

                if (insecureClient is IOResult.Success) {
                    AxisLog.d("Successfully refreshed fingerprint, device ${deviceData.id}")
                } else if (insecureClient is IOResult.Error) {
                    AxisLog.e("Could not refresh fingerprint, device ${deviceData.id}, ${insecureClient.value}")
                }
                // Counts the attempt whatever the repair's outcome.
                analyticsInfo = analyticsInfo?.plusOne()
            }

            // Cleared before the final event so that a later cancelRepair() does not report this
            // finished session again.
            analyticsInfo = null
            analyticsManager.logEvent(HttpsRepairSessionEvent.get(deviceList.size, deviceList.size))
        }
    }

    /**
     * Reads the first value the background flow yields. Throwing CancellationException ends the
     * repair job the same way a cancel does.
     */
    private suspend fun ensureForeground() {
        if (isInBackground.first())
            throw CancellationException("Unexpected execution in background")
    }

    companion object {
        /**
         * Built on first use, with all default collaborators.
         */
        private val singletonInstance by lazy { BackgroundHttpsRepairer() }
        fun getInstance() = singletonInstance
    }
}
