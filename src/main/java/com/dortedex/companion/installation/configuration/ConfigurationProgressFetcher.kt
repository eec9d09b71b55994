/*
 * Refreshes installation progress each time an observed lifecycle reaches ON_START. updateProgress
 * launches a coroutine that first checks the data store for an ongoing installation. fetchEvents
 * then reads the stored resource group on the IO dispatcher and requests device configuration
 * events for it. Fetched events go to the event handler, and expired installations are failed
 * afterwards. By default the handler wraps the same data store, so both act on one shared
 * installation state.
 */
package com.dortedex.companion.installation.configuration

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.dortedex.companion.connectapi.ConnectApiException
import com.dortedex.companion.connectapi.eventservice.CompanionEventApi
import com.dortedex.companion.utilities.ResourceStatus
import com.dortedex.companion.valueobject.Resource
import com.dortedex.connectswaggerapi.feedservice.axisconnectevent.GeneratedAxisConnectEvent
import com.dortedex.lib.log.AxisLog
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

/**
 * By default the handler gets this same store instance. The scope uses a SupervisorJob, so one
 * failed refresh does not cancel later ones.
 */
class ConfigurationProgressFetcher(
    private val configurationDeviceDataStore: ConfigurationDeviceDataStore = ConfigurationDeviceDataStore.getInstance(),
    private val eventsHandler: DeviceConfigurationEventHandler =
        DeviceConfigurationEventHandler(configurationDeviceDataStore),
    private val eventsApi: CompanionEventApi = CompanionEventApi(),
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : LifecycleObserver {
    companion object {
        /**
         * Amount of time which needs to have passed since an update before a configuration operation is
         * considered to be a failure.
         */
        private const val CONFIGURATION_TIMEOUT_MS: Long = 900000L

        private const val EVENT_BATCH_SIZE: Int = 100
    }

    /**
     * Runs only once the fetcher is added as an observer to a lifecycle; each start launches an
     * independent refresh.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun updateProgress() {
        // Logs exceptions not caught inside the block instead of letting them escape, such as API
        // failures other than ConnectApiException.
        scope.launch(CoroutineExceptionHandler { _, throwable ->
            AxisLog.d("Failed to update progress due to: ${throwable.message}")
        }) {
            val isOngoing = configurationDeviceDataStore.isInstallationOngoing().first()
            if (!isOngoing) {
                AxisLog.d("No installation ongoing")
                return@launch
            }

            val eventResponse = fetchEvents()
            if (eventResponse.status != ResourceStatus.ERROR) {
                AxisLog.d("Received ${eventResponse.data?.size} events to parse")
                // A non-error response without data is handled as an empty event list.
                val deviceConfigEvents = eventResponse.data ?: listOf()
                eventsHandler.handle(deviceConfigEvents)
            } else {
                AxisLog.e("Could not retrieve installation status due to: ${eventResponse.error}")
                return@launch
            }

            // Reached only after a non-error fetch; 900000 ms means 15 minutes without an update.
            configurationDeviceDataStore.failExpiredInstallations(CONFIGURATION_TIMEOUT_MS)
        }
    }

    private suspend fun fetchEvents(): Resource<List<GeneratedAxisConnectEvent>> {
        AxisLog.d("Fetching installation progress")

        // A missing resource group becomes an error Resource, so updateProgress logs it and skips
        // the expiry check.
        val resourceGroup = withContext(ioDispatcher) {
            configurationDeviceDataStore.resourceGroup.first()
        } ?: return Resource.error(IOException("No site id for ongoing installation found, aborting progress fetch."))

        return try {
            val eventsResponse =
                eventsApi.getDeviceConfigEventsForSite(resourceGroup.resourceGroupId, EVENT_BATCH_SIZE)
            Resource.success(data = eventsResponse)
        } catch (e: ConnectApiException) {
            Resource.error(error = e)
        }
    }
}
