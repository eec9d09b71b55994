/*
 * Backs a device's storage and recording settings screen by turning four sources into visibility
 * flags and display strings: the device's stored row from the DAO, the storage-configuration and
 * storage-status clients' state flows, and a disk-capacity result posted into _diskCapacity. The
 * screen's sections decide what gets loaded. In init, when a section first turns visible, the
 * matching fetch starts, and the fetch's result comes back through the clients' flows into the
 * derived LiveData. The two recording-rule switch view models share this class's
 * storageConfigurationClient, so their updates show up in storageConfigurationState. A failed
 * update there is reported once through toastMessage.
 */
package com.dortedex.companion.navigation.devices.configuration

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import arrow.core.Either
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.R
import com.dortedex.companion.analytics.AnalyticsDevice
import com.dortedex.companion.connectapi.storageservice.RetentionTime
import com.dortedex.companion.connectapi.storageservice.StorageStatus
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.devices.DeviceData
import com.dortedex.companion.database.devices.DeviceDataDao
import com.dortedex.companion.devices.DeviceNetworkStatus
import com.dortedex.companion.devices.DiskCapacityClient
import com.dortedex.companion.devices.StorageConfigurationClient
import com.dortedex.companion.devices.StorageConfigurationState
import com.dortedex.companion.devices.StorageConfigurationUpdateException
import com.dortedex.companion.devices.StorageStatusClient
import com.dortedex.companion.utilities.ObservableViewModel
import com.dortedex.companion.utilities.ResourceStatus
import com.dortedex.companion.valueobject.Resource
import com.dortedex.domain.device.DeviceGroup
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * Only configurationData and storageConfigurationClient have to be passed in. The status and
 * capacity clients fall back to new instances, and the DAO falls back to the database singleton's
 * DAO.
 */
@Suppress("TooManyFunctions")
class DeviceStorageViewModel(
    private val configurationData: ConfigurationData,
    private val storageStatusClient: StorageStatusClient = StorageStatusClient(),
    private val storageConfigurationClient: StorageConfigurationClient,
    private val diskCapacityClient: DiskCapacityClient = DiskCapacityClient(),
    private val deviceDataDao: DeviceDataDao = CompanionDatabase.getInstance().deviceDataDao()
) : ObservableViewModel() {
    companion object {
        /**
         * Retention of this many days or more is shown with the "max" string instead of the
         * day-count string. For example, 7000 gets configuration_recording_retention_max, while
         * 6999 gets configuration_recording_retention_days.
         */
        private const val MAX_RETENTION_DAYS = 7000
    }

    /**
     * The property initializers below read fields of this device during construction, so it must
     * be fully populated before the view model is built.
     */
    private val device = configurationData.device

    /**
     * Built once, the first time it is read. Both switch view models read it in their
     * initializers, so in practice it is created during construction.
     */
    private val recordingRuleAnalyticsDevice: AnalyticsDevice by lazy {
        AnalyticsDevice.analyticsDevice {
            model = device.model
            firmwareVersion = device.firmwareVersion
        }
    }

    /**
     * asLiveData collects the client's flow only while this LiveData has active observers. Every
     * derived config LiveData and the init observer depend on that.
     */
    private val storageConfigurationState: LiveData<StorageConfigurationState> =
        storageConfigurationClient.state
            .asLiveData(viewModelScope.coroutineContext)

    private val storageStatus: LiveData<Resource<StorageStatus>?> =
        storageStatusClient.state
            .asLiveData(viewModelScope.coroutineContext)

    /**
     * Starts as LOADING, so storageStatusFree shows the loading text until
     * fetchRecorderDiskCapacity posts a result.
     */
    private val _diskCapacity = MutableLiveData(
        StorageCapacity(StorageCapacityStatus.LOADING)
    )

    /**
     * Holds null while no row exists for this device id. Every mapping below treats null as "hide
     * the section".
     */
    private val deviceData: LiveData<DeviceData?> = deviceDataDao.getDevice(device.id)

    private enum class RecordingConfiguration {
        RULES,
        STATISTICS
    }

    /**
     * Gives an empty list when there is no row, when the device group has no video source, or when
     * the device is not CONNECTED. Otherwise RULES is added for a single-video-source device, and
     * the configuration type adds STATISTICS (DEVICE) or RULES (VIDEO_SOURCE). For example, a
     * one-source camera opened as DEVICE gives [RULES, STATISTICS], while a multi-source camera
     * opened as DEVICE gives [STATISTICS].
     */
    private val recordingSettings: LiveData<List<RecordingConfiguration>> = deviceData.map { data ->
        if (data == null) {
            listOf()
        } else {
            val deviceGroup = DeviceGroup.from(data.type)
            val deviceDisconnected = data.networkStatus != DeviceNetworkStatus.CONNECTED
            val virtualDevice = deviceGroup.hasVideoSource().not() || deviceDisconnected
            if (virtualDevice) {
                listOf()
            } else {
                // A set, so RULES added by both the source-count check and VIDEO_SOURCE appears
                // only once. Consumers only use contains and isEmpty, so the order does not
                // matter.
                mutableSetOf<RecordingConfiguration>().apply {
                    if (device.numberOfVideoSources == 1) {
                        add(RecordingConfiguration.RULES)
                    }
                    when (configurationData.type) {
                        ConfigurationType.DEVICE -> {
                            add(RecordingConfiguration.STATISTICS)
                        }
                        ConfigurationType.VIDEO_SOURCE -> {
                            add(RecordingConfiguration.RULES)
                        }
                        else -> {
                        }
                    }
                }.toList()
            }
        }
    }

    /**
     * With one extra buffer slot and DROP_OLDEST, tryEmit never fails or suspends, and a burst
     * keeps only the newest message. With no replay, a message emitted while nobody collects is
     * lost.
     */
    private val _toastMessage = MutableSharedFlow<String>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val recordingRulesSectionVisibility: LiveData<Int> = recordingSettings.map {
        if (it.contains(RecordingConfiguration.RULES)) View.VISIBLE else View.GONE
    }

    val recordingStatisticsVisibility: LiveData<Int> = recordingSettings.map {
        if (it.contains(RecordingConfiguration.STATISTICS)) View.VISIBLE else View.GONE
    }

    /**
     * init uses this flag: when it changes to VISIBLE, fetchStorageData runs.
     */
    val recordSettingsVisible: LiveData<Int> = recordingSettings.map {
        if (it.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * The divider shows only when both the rules section and the statistics section are visible.
     */
    val retentionDelimiterVisibility: LiveData<Int> = recordingSettings.map {
        if (it.contains(RecordingConfiguration.RULES) && it.contains(RecordingConfiguration.STATISTICS)) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Created at construction. This one and the motion-detection one differ only in RecordingType,
     * and both write through the shared storageConfigurationClient.
     */
    val recordingRuleContinuousSwitchViewModel: DeviceConfigRecordingSwitchViewModel =
        DeviceConfigRecordingSwitchViewModel(
            storageConfigurationClient,
            device.id,
            device.companionFolder!!.id,
            device.videoSource,
            device.numberOfVideoSources,
            StorageConfigurationClient.RecordingType.CONTINUOUS,
            recordingRuleAnalyticsDevice
        )

    val recordingRuleMotionDetectionSwitchViewModel: DeviceConfigRecordingSwitchViewModel =
        DeviceConfigRecordingSwitchViewModel(
            storageConfigurationClient,
            device.id,
            device.companionFolder!!.id,
            device.videoSource,
            device.numberOfVideoSources,
            StorageConfigurationClient.RecordingType.MOTION_DETECTION,
            recordingRuleAnalyticsDevice
        )

    /**
     * Visible only for a recorder whose stored row is CONNECTED; a null row gives GONE. When this
     * changes to VISIBLE, init fetches the disk capacity.
     */
    val storageVisibility: LiveData<Int> =
        deviceData.map { data ->
            if (device.isRecorder()
                && data?.networkStatus == DeviceNetworkStatus.CONNECTED
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

    /**
     * Holds the collection of the recorder's stored row that feeds the current storageType
     * LiveData. It is replaced on every new config state.
     */
    private var recorderNameJob: Job? = null

    /**
     * switchMap returns a fresh LiveData for each config state. Fetching shows loading text. Error
     * is only logged and falls through, because the state may still carry a configuration. With no
     * configuration, the text is "no information". Otherwise a recorder source matching this video
     * source takes precedence over an SD card source, and with neither the text is "no storage".
     */
    val storageType: LiveData<String> = storageConfigurationState.switchMap { storageConfigState ->
        recorderNameJob?.cancel()
        recorderNameJob = null
        if (storageConfigState is StorageConfigurationState.Fetching) {
            return@switchMap MutableLiveData<String>(
                CompanionApplication.context.getString(R.string.configuration_storage_loading)
            )
        } else if (storageConfigState is StorageConfigurationState.Error) {
            AxisLog.e("Couldn't fetch storage config state: ${storageConfigState.exception.message}")
        }
        val storageConfiguration = storageConfigState.configuration
            ?: return@switchMap MutableLiveData<String>(
                CompanionApplication.context.getString(R.string.configuration_storage_sub_title_no_information)
            )
        val recorderSource = storageConfiguration.recorderStorage?.sources?.find {
            it?.videoSourceIndex == device.videoSource
        }
        val sdCardSource = storageConfiguration.sdCardStorage?.sources?.find {
            it?.videoSourceIndex == device.videoSource
        }
        // Shows the loading text until the recorder-name flow emits; the SD card and no-storage
        // branches overwrite it at once.
        MutableLiveData<String>(
            CompanionApplication.context.getString(R.string.configuration_storage_loading)
        ).also { liveData ->
            if (recorderSource != null) {
                val recorderId = storageConfiguration.recorderStorage.recorderId
                // Follows the recorder's stored name; only started when the recorder id is known
                val storedRecorder = recorderId?.let {
                    // The flow runs in viewModelScope, which uses the main dispatcher, so onEach
                    // can set liveData.value directly.
                    deviceDataDao.getDeviceAsFlow(it)
                        .onEach { storedDevice ->
                            val recorderName = storedDevice?.name
                            val msg = if (recorderName != null) {
                                CompanionApplication.context.getString(
                                    R.string.configuration_storage_destination_recoder_sub_title,
                                    recorderName
                                )
                            } else {
                                AxisLog.w("Recorder storage available but missing locally")
                                CompanionApplication.context.getString(R.string.configuration_storage_loading)
                            }
                            liveData.value = msg
                        }.launchIn(viewModelScope)
                }
                // Stays null when the recorder id is unknown. In that case no collector runs and
                // the branch below shows "no information".
                recorderNameJob = storedRecorder
                if (storedRecorder == null) {
                    AxisLog.w("Recorder storage available but missing recorder id")
                    liveData.value =
                        CompanionApplication.context.getString(R.string.configuration_storage_sub_title_no_information)
                }
            } else if (sdCardSource != null) {
                liveData.value =
                    CompanionApplication.context.getString(R.string.configuration_storage_destination_sd_card_sub_title)
            } else {
                liveData.value =
                    CompanionApplication.context.getString(R.string.configuration_storage_destination_no_storage_sub_title)
            }
        }
    }

    /**
     * A null or LOADING resource shows loading text, and ERROR or missing data shows "not found".
     * Otherwise a recorder source for this video source wins over an SD card source. With no
     * matching source the text is the load-fail string; with a source but no oldest recording it
     * is "not found".
     */
    val oldestRecordingDays: LiveData<String> = storageStatus.map { resource ->
        when {
            resource == null -> CompanionApplication.context.getString(R.string.configuration_storage_loading)
            resource.status == ResourceStatus.LOADING -> CompanionApplication.context.getString(R.string.configuration_storage_loading)
            resource.status == ResourceStatus.ERROR || resource.data == null -> CompanionApplication.context.getString(
                R.string.configuration_recordings_not_found
            )
            else -> {
                val storageStatus = resource.data
                val recorderSource =
                    storageStatus.recorderStatus?.sources?.find { it?.videoSourceIndex == device.videoSource }
                val sdCardSource =
                    storageStatus.sdCardStatus?.sources?.find { it?.videoSourceIndex == device.videoSource }

                val filteredSource = recorderSource ?: sdCardSource
                val oldestRecordingTime = filteredSource?.oldestRecording
                // The status comes only from whether oldestRecordingTime is null: a value gives
                // SUCCESS, null gives NO_RECORDINGS.
                val oldestRecording = OldestRecording(
                    if (oldestRecordingTime != null) {
                        OldestRecordingStatus.SUCCESS
                    } else {
                        OldestRecordingStatus.NO_RECORDINGS
                    },
                    oldestRecordingTime
                )
                if (filteredSource == null) {
                    CompanionApplication.context.getString(R.string.configuration_recording_load_fail)
                } else if (oldestRecording.status == OldestRecordingStatus.FAILED) {
                    CompanionApplication.context.getString(R.string.configuration_recordings_not_found)
                } else if (oldestRecording.status == OldestRecordingStatus.NO_RECORDINGS) {
                    CompanionApplication.context.getString(R.string.configuration_recordings_not_found)
                } else {
                    // Only DAYS and HOURS are formatted, through ageString with the age. Any other
                    // unit shows "no information".
                    when (oldestRecording.unit) {
                        TimeUnit.DAYS -> {
                            ageString(R.string.configuration_recordings_days, oldestRecording.age)
                        }
                        TimeUnit.HOURS -> {
                            ageString(
                                R.string.configuration_recordings_hours,
                                oldestRecording.age
                            )
                        }
                        else -> {
                            CompanionApplication.context.getString(R.string.configuration_storage_sub_title_no_information)
                        }
                    }
                }
            }
        }
    }

    /**
     * True only for Idle with a configuration. An Error state that still carries a configuration
     * gives false.
     */
    val configurationLoaded: LiveData<Boolean> = storageConfigurationState.map {
        it is StorageConfigurationState.Idle && it.configuration != null
    }

    /**
     * Only Fetching shows loading text, so during Updating the current configuration's retention
     * stays on screen. Recorder retention is used when present, otherwise SD card retention. Left
     * carries a plain string resource, and Right carries a format string plus its day count.
     */
    val retentionTimeInDays: LiveData<String> = storageConfigurationState.map { configResource ->
        if (configResource is StorageConfigurationState.Fetching) {
            return@map CompanionApplication.context.getString(R.string.configuration_storage_loading)
        }
        val configuration = configResource.configuration
        val storageMsg = if (configuration == null) {
            Either.Left(R.string.configuration_recordings_not_found)
        } else {
            val recordingRetentionTime =
                configuration.recorderStorage?.retentionTime
                    ?: configuration.sdCardStorage?.retentionTime
            when (recordingRetentionTime) {
                null -> Either.Left(R.string.configuration_recording_load_fail)
                is RetentionTime.NotSet -> Either.Left(R.string.configuration_storage_sub_title_no_information)
                is RetentionTime.Set -> {
                    // For example, Set with 30 days becomes the days string formatted with 30, and
                    // Set with 7000 becomes the max string formatted with 7000.
                    if (recordingRetentionTime.days >= MAX_RETENTION_DAYS) {
                        Either.Right(
                            Pair(
                                R.string.configuration_recording_retention_max,
                                recordingRetentionTime.days
                            )
                        )
                    } else {
                        Either.Right(
                            Pair(
                                R.string.configuration_recording_retention_days,
                                recordingRetentionTime.days
                            )
                        )
                    }
                }
            }
        }
        // Left is resolved without arguments; Right passes the day count as the single format
        // argument.
        when (storageMsg) {
            is Either.Right -> CompanionApplication.context.getString(
                storageMsg.value.first,
                storageMsg.value.second
            )
            is Either.Left -> CompanionApplication.context.getString(storageMsg.value)
        }
    }

    /**
     * NO_INFO and FAILED show "no information". SUCCESS formats the free and total TB values into
     * the status string. Any other status, including the initial LOADING, shows loading text.
     */
    val storageStatusFree: LiveData<String> = _diskCapacity.map { capacity ->
        when (capacity.status) {
            StorageCapacityStatus.NO_INFO,
            StorageCapacityStatus.FAILED,
            ->
                CompanionApplication.context.getString(R.string.configuration_storage_sub_title_no_information)
            StorageCapacityStatus.SUCCESS ->
                String.format(
                    CompanionApplication.context.getString(R.string.configuration_storage_status_free),
                    capacity.freeTB,
                    capacity.capacityTB
                )
            else -> CompanionApplication.context.getString(R.string.configuration_storage_loading)
        }
    }

    /**
     * A read-only view of _toastMessage; the screen collects it to show failed-update messages.
     */
    val toastMessage: SharedFlow<String> = _toastMessage

    /**
     * Automatic fetching and the toast are wired only if the device is connected when the view
     * model is built. Otherwise nothing is fetched here, though fetchStorageData can still be
     * called.
     */
    init {
        if (device.isConnected()) {
            // distinctUntilChanged means repeated VISIBLE values do not trigger another fetch. A
            // fetch runs again only after the value goes GONE and back to VISIBLE.
            val visibleStorageSettings = storageVisibility.distinctUntilChanged()
            observe(visibleStorageSettings, Observer {
                if (it == View.VISIBLE) {
                    fetchRecorderDiskCapacity()
                }
            })
            val recordSettings = recordSettingsVisible.distinctUntilChanged()
            observe(recordSettings, Observer {
                if (it == View.VISIBLE) {
                    fetchStorageData()
                }
            })
            // Because the states pass through distinctUntilChanged, an error state equal to the
            // previous one does not trigger a second toast. Only update failures show a toast;
            // fetch errors do not.
            val storageState = storageConfigurationState.distinctUntilChanged()
            observe(storageState, Observer { state ->
                if (state is StorageConfigurationState.Error && state.exception is StorageConfigurationUpdateException) {
                    _toastMessage.tryEmit(
                        CompanionApplication.context.getString(
                            R.string.configuration_recording_rule_update_failed_message
                        )
                    )
                }
            })
        }
    }

    /**
     * Results are not returned. They arrive through the clients' state flows and from there reach
     * the derived LiveData. The status fetch and the config fetch are guarded separately and
     * launched in separate coroutines, so one can run while the other is skipped.
     */
    fun fetchStorageData() {
        val storageStatusState = storageStatusClient.state.value
        // A null state, meaning nothing has been fetched yet, is not LOADING, so the first call
        // always fetches.
        if (storageStatusState?.status != ResourceStatus.LOADING) {
            viewModelScope.launch {
                storageStatusClient.fetchStorageStatus(
                    device.id,
                    device.companionFolder!!.id
                )
            }
        } else {
            AxisLog.d("Storage status fetch ignored, state ${storageStatusClient.state.value?.status}")
        }

        val configurationState = storageConfigurationClient.state.value
        // Skipping during Updating keeps a fetch from running alongside a recording-rule update
        // made through the switch view models.
        if (configurationState !is StorageConfigurationState.Fetching &&
            configurationState !is StorageConfigurationState.Updating
        ) {
            viewModelScope.launch {
                storageConfigurationClient.fetchStorageConfiguration(
                    device.id,
                    device.companionFolder!!.id
                )
            }
        } else {
            AxisLog.d("Storage config fetch ignored, state ${configurationState?.javaClass?.name}")
        }
    }

    /**
     * Runs each time storageVisibility turns VISIBLE. postValue replaces the initial LOADING
     * capacity, and storageStatusFree recomputes from it.
     */
    private fun fetchRecorderDiskCapacity() {
        viewModelScope.launch {
            val capacity = diskCapacityClient.fetchCapacity(device)
            _diskCapacity.postValue(capacity)
        }
    }

    /**
     * Substitutes age as the single format argument of the resource string, using String.format
     * with the default locale. For example, with the days string and age 3, 3 is inserted where
     * the string's format placeholder is.
     */
    private fun ageString(resString: Int, age: Int): String {
        return String.format(CompanionApplication.context.getString(resString), age)
    }
}
