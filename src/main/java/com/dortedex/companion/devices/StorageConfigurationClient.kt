/*
 * Keeps one device folder's storage configuration in a StateFlow and toggles its recording rules.
 * Both suspend methods first set a busy state (Fetching or Updating) that carries the last known
 * configuration. They then make the network call on ioDispatcher and publish either Idle with the
 * new configuration or Error with the earlier one. A fetch is skipped while either busy state is
 * set, but an update is skipped only while Updating. An update reads the configuration again,
 * edits the recorder source for the video index (or else the SD card source), and writes it back
 * only if the rule differs.
 */
package com.dortedex.companion.devices

import com.dortedex.companion.analytics.AnalyticsDevice
import com.dortedex.companion.connectapi.ConnectApiException
import com.dortedex.companion.connectapi.storageservice.CompanionStorageApi
import com.dortedex.companion.connectapi.storageservice.ResponseValidationException
import com.dortedex.companion.connectapi.storageservice.StorageConfiguration
import com.dortedex.companion.navigation.devices.configuration.AnalyticsDeviceConfiguration
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The internal constructor lets callers in this module supply the API client and dispatcher.
 * Otherwise a new CompanionStorageApi and Dispatchers.IO are used.
 */
class StorageConfigurationClient internal constructor(
    private val storageApi: CompanionStorageApi = CompanionStorageApi(),
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Every state carries a configuration, so each transition can pass the last known value on to
     * observers.
     */
    private val _state = MutableStateFlow<StorageConfigurationState>(StorageConfigurationState.Idle())
    val state: StateFlow<StorageConfigurationState> = _state

    /**
     * Selects which setting of a storage source updateRecordingRule reads and writes.
     */
    enum class RecordingType {
        MOTION_DETECTION,
        CONTINUOUS
    }

    suspend fun fetchStorageConfiguration(deviceId: String, folderId: String) {
        // A second fetch is refused while any request is in flight, so two results never race to
        // overwrite _state from this method.
        if (_state.value is StorageConfigurationState.Updating || _state.value is StorageConfigurationState.Fetching) {
            AxisLog.d("Client fetch ignored")
            return
        }

        // The previous configuration is copied into Fetching so observers can keep showing it
        // while the request runs.
        _state.value = StorageConfigurationState.Fetching(_state.value.configuration)

        // The new state is built on ioDispatcher and published only after withContext returns. Any
        // exception other than the two handled types propagates and leaves _state at Fetching.
        val newState = withContext(ioDispatcher) {
            try {
                val configuration = storageApi.getStorageConfiguration(deviceId, folderId)
                StorageConfigurationState.Idle(configuration)
            }
            catch (e: Exception) {
                when (e) {
                    is ConnectApiException,
                    is ResponseValidationException -> {
                        // Only validation failures are reported as non-fatal analytics errors.
                        // Connection errors are only logged.
                        if (e is ResponseValidationException) {
                            DataAnalyticsManager.getInstance().logNonFatalError(e)
                        }
                        AxisLog.e("Failed to get storage configuration from device $deviceId", e)
                        // At this point _state is Fetching, so the error keeps the configuration
                        // that was current before the fetch began.
                        StorageConfigurationState.Error(StorageConfigurationFetchException(e), _state.value.configuration)
                    }

                    else -> throw e
                }

            }
        }

        _state.value = newState
    }

    /**
     * Update the recording rule for motion or continuous.
     *
     * Steps:
     * 1. It fetches the configuration for the selected storage.
     * 2. Checks the current recording rule for the given videoSourceIndex.
     * 3. If the value is not the same updates it and the configuration via the connect-api.
     * 4. Sets the state to idle with the updated storage configuration.
     * 5. If some of the data is missing or something failed the updating state is replaced with an error state.
     */
    suspend fun updateRecordingRule(
        type: RecordingType,
        deviceId: String,
        videoSourceIndex: Int,
        folderId: String,
        enable: Boolean,
        analyticsDevice: AnalyticsDevice
    ) {
        // Taken before the guard, so the durations logged by both helpers measure from the moment
        // of the call.
        val startUpdateTime = System.currentTimeMillis()

        fun logAnalyticsSuccess(storageType: String) {
            AnalyticsDeviceConfiguration.logToggleRecordingRuleSuccess(analyticsDevice, videoSourceIndex, type, System.currentTimeMillis() - startUpdateTime, enable, storageType)
        }

        fun logAnalyticsFailed(reason: String?, storageType: String? = null) {
            AnalyticsDeviceConfiguration.logToggleRecordingRuleFailed(reason, analyticsDevice, videoSourceIndex, type, System.currentTimeMillis() - startUpdateTime, enable, storageType)
        }

        // Only an update in progress blocks this call. An update may start while a fetch runs, and
        // whichever finishes last sets _state.
        if (_state.value is StorageConfigurationState.Updating) {
            AxisLog.d("Client update configuration ignored")
            return
        }

        // Updating records the rule type and video index, so observers can tell which toggle is
        // pending.
        _state.value = StorageConfigurationState.Updating(type, videoSourceIndex, _state.value.configuration)
        val result = withContext(ioDispatcher) {
            val configuration: StorageConfiguration?
            try {
                // The configuration is read again rather than taken from _state, so the change is
                // applied to the device's current values.
                configuration = storageApi.getStorageConfiguration(deviceId, folderId)
            } catch (e: Exception) {
                when (e) {
                    is ConnectApiException,
                    is ResponseValidationException -> {
                        if (e is ResponseValidationException) {
                            DataAnalyticsManager.getInstance().logNonFatalError(e)
                        }
                        AxisLog.e("Failed to get storage configuration from device $deviceId", e)
                        val failedEvent = StorageConfigurationState.Error(StorageConfigurationUpdateException("Failed to fetch storage configuration", e), _state.value.configuration)
                        // The reason embeds the exception message. A message "timeout" gives
                        // "config_fetch_timeout", and a null message gives "config_fetch_null".
                        logAnalyticsFailed("config_fetch_${e.message}")
                        return@withContext failedEvent
                    }

                    else -> throw e
                }
            }

            // The let block always returns a state, so the SD card chain below runs only when
            // there is no configuration, no recorder storage or sources, or no recorder source
            // with this videoSourceIndex.
            configuration?.recorderStorage?.sources
                ?.find { source -> source?.videoSourceIndex == videoSourceIndex }?.let { recorderStorageSource ->

                    val alreadySet = when (type) {
                        // Missing motion settings count as disabled. For example, with
                        // motionSettings null and enable false, the rule counts as already set and
                        // nothing is written.
                        RecordingType.MOTION_DETECTION -> recorderStorageSource.motionSettings?.isEnabled ?: false
                        // If continuousSettings is null, alreadySet is null, which never equals
                        // enable, so the write path is taken.
                        RecordingType.CONTINUOUS, null -> recorderStorageSource.continuousSettings?.isEnabled
                    }

                    // Setting already exists with the given value
                    if (alreadySet == enable) {
                        AxisLog.d("Remote configuration rule setting already ${if (alreadySet) "enabled" else "disabled"}")
                        val successEvent = StorageConfigurationState.Idle(configuration)
                        logAnalyticsSuccess("recorder")
                        return@withContext successEvent
                    }
                    else {
                        when (type) {
                            // The fetched configuration object is changed in place and then sent
                            // whole. If the settings object is null, the safe call skips the
                            // assignment but the update is still sent.
                            RecordingType.MOTION_DETECTION -> recorderStorageSource.motionSettings?.isEnabled = enable
                            RecordingType.CONTINUOUS -> recorderStorageSource.continuousSettings?.isEnabled = enable
                            else -> {} // no-op
                        }

                        AxisLog.d(("Trying to ${if (enable) "enable" else "disable"} $type for recorder storage"))
                        try {
                            // Only ConnectApiException is caught here. Any other failure
                            // propagates and leaves _state at Updating.
                            storageApi.updateRecorderConfiguration(deviceId, folderId, configuration)
                        }
                        catch (e: ConnectApiException) {
                            AxisLog.e("Failed to update recorder configuration for device $deviceId", e)
                            val failedEvent = StorageConfigurationState.Error(StorageConfigurationUpdateException("Failed to update recorder configuration", e), _state.value.configuration)
                            logAnalyticsFailed("config_update_${e.message}", "recorder")
                            return@withContext failedEvent
                        }

                        AxisLog.d("Successfully ${if (enable) "enabled" else "disabled"} $type setting for recorder storage")
                        // The published configuration is the locally edited copy, not one read
                        // back from the device.
                        val successEvent = StorageConfigurationState.Idle(configuration)
                        logAnalyticsSuccess("recorder")
                        return@withContext successEvent
                    }
                }
            ?: configuration?.sdCardStorage?.sources
                ?.find { source -> source?.videoSourceIndex == videoSourceIndex }?.let { sdCardStorageSource ->
                    val alreadySet = when (type) {
                        // Same rules as the recorder branch: missing motion settings count as
                        // false, and null continuous settings force a write.
                        RecordingType.MOTION_DETECTION -> sdCardStorageSource.motionSettings?.isEnabled ?: false
                        RecordingType.CONTINUOUS, null -> sdCardStorageSource.continuousSettings?.isEnabled
                    }

                    // Setting already exists with the given value
                    if (alreadySet == enable) {
                        AxisLog.d("Remote configuration rule setting already ${if (alreadySet) "enabled" else "disabled"}")
                        val successEvent = StorageConfigurationState.Idle(configuration)
                        logAnalyticsSuccess("sdcard")
                        return@withContext successEvent
                    }
                    else {
                        when (type) {
                            RecordingType.MOTION_DETECTION -> sdCardStorageSource.motionSettings?.isEnabled = enable
                            RecordingType.CONTINUOUS -> sdCardStorageSource.continuousSettings?.isEnabled = enable
                            else -> {} // no-op
                        }

                        AxisLog.d("Trying to ${if (enable) "enable" else "disable"} $type for sd-card storage")

                        try {
                            // The SD card configuration is sent through its own endpoint, separate
                            // from the recorder update.
                            storageApi.updateSDCardConfiguration(deviceId, folderId, configuration)
                        }
                        catch (e: ConnectApiException) {
                            AxisLog.e("Failed to update SD-card configuration for device $deviceId", e)
                            val failedEvent = StorageConfigurationState.Error(StorageConfigurationUpdateException("Failed to update sd-card configuration", e), _state.value.configuration)
                            logAnalyticsFailed("config_update_${e.message}", "sdcard")
                            return@withContext failedEvent
                        }

                        AxisLog.d("Successfully ${if (enable) "enabled" else "disabled"} $type setting for sd-card storage")
                        val successEvent = StorageConfigurationState.Idle(configuration)
                        logAnalyticsSuccess("sdcard")
                        return@withContext successEvent
                    }
                }
            ?: run {
                // Reached when there is no configuration or when neither storage has a source for
                // this videoSourceIndex. No storage type is logged in this case.
                val failedEvent = StorageConfigurationState.Error(StorageConfigurationUpdateException("Tried to update toggle configuration but was null"), _state.value.configuration)
                logAnalyticsFailed("missing_config")
                return@withContext failedEvent
            }
        }

        // The result is published on the caller's context, in a single assignment after all I/O
        // has finished.
        _state.value = result
    }
}
