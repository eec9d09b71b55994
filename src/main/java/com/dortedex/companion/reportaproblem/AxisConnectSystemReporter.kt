/*
 * Builds a plain-text diagnostic report of the user's sites, device notification topics and
 * schedules, the email notification setting, and phone settings, and reports progress as a
 * percentage through LiveData. fetchAxisConnectSystemReport chains Bolts tasks on background
 * threads: first the sites, then the devices for those sites (via coroutines joined with
 * runBlocking), then parallel subtasks per user and per device, and finally one continuation that
 * writes every section into a shared StringBuilder. Intermediate results travel between stages in
 * Capture holders and ConnectDeviceInfo objects. One cancellation token is shared by every stage,
 * so cancel() stops whatever has not yet run.
 */
package com.dortedex.companion.reportaproblem

import android.content.Context

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MutableLiveData

import bolts.AggregateException
import bolts.CancellationTokenSource
import bolts.Capture
import bolts.Continuation
import bolts.Task

import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.ServiceFactory
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.connectapi.CompanionFolder
import com.dortedex.companion.connectapi.ConnectApiException
import com.dortedex.companion.connectapi.deviceservice.CompanionDevicesApi
import com.dortedex.companion.connectapi.notifierservice.CompanionAppNotificationTopicsApi
import com.dortedex.companion.connectapi.notifierservice.CompanionDeviceTopicScheduleApi
import com.dortedex.companion.connectapi.notifierservice.CompanionUserEmailNotificationConfigurationApi
import com.dortedex.companion.devices.DeviceInformation
import com.dortedex.companion.devices.DevicesClient
import com.dortedex.companion.extensions.toCompanionFolder
import com.dortedex.companion.navigation.sites.CurrentSitePreferences
import com.dortedex.companion.navigation.sites.SitesClient
import com.dortedex.companion.navigation.sites.SitesFetcherService
import com.dortedex.companion.utilities.getApplicationHostSettings
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.valueobject.IOResult

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking

/**
 * A class that is responsible for collecting the full Axis Connect system report
 * and then report back a string representation of it.
 */
class AxisConnectSystemReporter @VisibleForTesting internal constructor(
        private val companionAppNotificationTopicsApi: CompanionAppNotificationTopicsApi = CompanionAppNotificationTopicsApi(),
        private val userEmailNotificationConfigurationApi: CompanionUserEmailNotificationConfigurationApi = CompanionUserEmailNotificationConfigurationApi(),
        private val deviceTopicScheduleApi: CompanionDeviceTopicScheduleApi = CompanionDeviceTopicScheduleApi(),
        private val devicesApi: CompanionDevicesApi = CompanionDevicesApi(),
        internal val sitesFetcher: SitesFetcherService = ServiceFactory.getSiteFetcherService(),
        private val devicesClient: DevicesClient = DevicesClient(),
        private val currentSitePreferences: CurrentSitePreferences = CurrentSitePreferences(CompanionApplication.context),
        private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * The percent complete indicating fetching of the [report] has finished.
     */
    val progress: MutableLiveData<Int> = MutableLiveData()
    /**
     * The [String] representation of the fetched Axis Connect system report.
     */
    val report: String
        get() = reporterStringBuilder.toString()

    /**
     * Set only when the final assembly step sees a faulted chain; it stays null after success or
     * cancellation.
     */
    var error: Exception? = null

    /**
     * Both timestamps are in milliseconds; getRequestTime reports 0 until both are set.
     */
    private var startTime: Long? = null
    private var stopTime: Long? = null

    /**
     * Accumulates for the whole life of the instance and is never cleared, so report returns
     * partial text while a fetch is still running.
     */
    private val reporterStringBuilder = StringBuilder()

    /**
     * Guards stepsCompleted, which subtasks finishing on different background threads increment at
     * the same time.
     */
    private val reporterLock = Any()

    /**
     * Every task in the chain and every subtask takes this token, so one cancel() reaches them
     * all; the token stays cancelled, so tasks started with it later are cancelled too.
     */
    private val cancellationTokenSource = CancellationTokenSource()

    // Keeps track of the 'work' currently finished and the total 'work' needed for progress calculations
    private var stepsCompleted: Int = 0
    /**
     * Stays 0 until the device list is known, because the total depends on the number of devices.
     */
    private var totalNumberOfSteps: Int = 0

    init {
        // Uses setValue, not postValue, so LiveData requires this constructor to run on the main
        // thread; all later updates use postValue because they come from background threads.
        progress.value = 0
        reporterStringBuilder.append(HEADER_DELIMITER).append(CONNECT_SYSTEM_REPORT_HEADER)
    }

    /**
     * Call this to cancel this instance of the [AxisConnectSystemReporter]
     * along with all its ongoing operations.
     */
    fun cancel() {
        // Overwrites any earlier stop time, so a cancelled run measures up to the cancel call.
        stopTime = System.currentTimeMillis()
        cancellationTokenSource.cancel()
    }

    fun getRequestTime(): Long {
        if (startTime == null || stopTime == null) {
            return 0
        }
        // Casts are needed because var properties cannot be smart-cast after the null check.
        return stopTime as Long - startTime as Long
    }

    /**
     * Call this to start fetching the Axis Connect system report.
     * This task will continue on a background thread.
     */
    fun fetchAxisConnectSystemReport(): Task<Unit> {
        startTime = System.currentTimeMillis()
        // The Captures carry results from one stage to the final assembly; their empty or null
        // defaults let the report still be written when an earlier stage fails.
        val sites = Capture<List<CompanionFolder>>(emptyList())
        val connectDeviceInformation = Capture<List<ConnectDeviceInfo>>(emptyList())
        // Null means the email setting was never fetched, which the report prints as
        // NO_CONFIGURATION.
        val userWillReceiveNotificationEmails = Capture<Boolean?>(null)
        val usersSubscribedTopics = Capture<List<String>>(emptyList())

        return Task.callInBackground(
                {
                    AxisLog.d("Fetching folders...")
                    // Blocks the background thread until the sites arrive; an Error result becomes
                    // an exception, so the onSuccess stages are skipped and the chain goes
                    // straight to the final continueWith.
                    when (val result = runBlocking { sitesFetcher.getSites() }) {
                        is IOResult.Success -> result.value
                        is IOResult.Error -> throw SitesClient.FetchSitesException(result.value)
                    }
                }, cancellationTokenSource.token

        ).onSuccess({ fetchedSites ->
            val companionFolders = fetchedSites.result.map { it.toCompanionFolder() }
            // Stored before fetching devices, so the site section is still written if the device
            // fetch then throws.
            sites.set(companionFolders)
            AxisLog.d("Fetching devices...")
            // A failure in any folder's device fetch throws here and faults the chain, skipping
            // all per-device subtasks.
            runBlocking { getDevices(companionFolders) }.let { devices ->
                totalNumberOfSteps = getNumberOfSteps(devices)
                // The total is set before the first increment so the first percentage uses the
                // real total; with 2 devices the total is 3 + 1 + 2 × 2 = 8 and this step posts
                // 1/8 → 12.
                incrementProgress()
                connectDeviceInformation.set(devices.map { ConnectDeviceInfo(it) })
            }
        }, cancellationTokenSource.token).onSuccessTask({
            AxisLog.d("Fetched devices! Fetching axis connect system report...")
            // Holds two user-level tasks plus two per device, e.g. 6 tasks for 2 devices; each
            // already wraps completeSubTask, so each one advances progress as it finishes.
            val concludingTasks = mutableListOf<Task<Unit>>()
            concludingTasks.add(fetchUserConfigurationAsync(userWillReceiveNotificationEmails))
            concludingTasks.add(fetchUserTopicsTask(usersSubscribedTopics))
            // The topic and schedule subtasks for one device run in parallel and write different
            // fields of the same ConnectDeviceInfo.
            connectDeviceInformation.get().map {
                concludingTasks.add(fetchDeviceTopicScheduleAsync(it))
                concludingTasks.add(fetchDeviceTopicsAsync(it))
            }
            // Waits for every subtask; if any failed the resulting task is faulted, with an
            // AggregateException when more than one failed.
            Task.whenAllResult(concludingTasks)
        }, cancellationTokenSource.token).continueWith(Continuation {
            // Assemble full Axis Connect system report
            if (it.isCancelled) {
                AxisLog.d("Fetch Axis Connect system log cancelled.")
                throw CancellationException("Fetch Axis Connect system log cancelled.")
            }
            // Sections are always appended in this fixed order, each using whatever its stage
            // captured, even when the chain faulted.
            appendFolderInfomation(sites.get())
            appendUserEventConfiguration(userWillReceiveNotificationEmails.get())
            appendUsersSubscribedTopics(usersSubscribedTopics.get())
            appendConnectDeviceInformation(connectDeviceInformation.get())
            appendPhoneSettings(CompanionApplication.context)
            // On failure the report ends with the failure message, progress still goes to 100, and
            // the error is stored and rethrown so the returned task is faulted.
            if (it.isFaulted || it.error != null) {
                if (it.error is AggregateException) {
                    reporterStringBuilder.append(HEADER_DELIMITER).append(FAILURE_MESSAGE)
                    // Each inner failure's message goes on its own line; a null inner throwable
                    // appends "null".
                    val innerExceptions: Collection<Throwable?> = (it.error as AggregateException).innerThrowables
                    for (innerException in innerExceptions) {
                        reporterStringBuilder.append(ENTRY_DELIMITER).append(innerException?.message)
                    }
                } else {
                    reporterStringBuilder.append(HEADER_DELIMITER).append(FAILURE_MESSAGE).append(it.error)
                }
                // Must happen before the throw, because the throw ends this continuation.
                setProgressComplete()
                error = it.error
                throw it.error
            }
            // Only reached on success, where it posts 100 and records the stop time.
            setProgressComplete()
        })
    }

    /**
     * Fetch user topics and store them in the given capture
     */
    private fun fetchUserTopicsTask(userTopicsCapture: Capture<List<String>>): Task<Unit> {
        // If fetchTopics throws, the capture keeps its empty list and the user topics section
        // prints only its header.
        return Task.callInBackground({
            AxisLog.d("Fetching user topics...")
            val newTopics = companionAppNotificationTopicsApi.fetchTopics()
            userTopicsCapture.set(newTopics)
            AxisLog.d("Fetched user topics!")
        }, cancellationTokenSource.token).continueWith { completeSubTask(it) }
    }

    /**
     * Fetch email notification configuration for the user and store it in the given capture
     */
    private fun fetchUserConfigurationAsync(userEmailConfigurationCapture: Capture<Boolean?>): Task<Unit> {
        // If the fetch throws, the capture stays null and the report shows NO_CONFIGURATION.
        return Task.callInBackground({
            AxisLog.d("Fetching user email configuration...")
            val emailNotificationSettingEnabled = userEmailNotificationConfigurationApi.fetchEmailNotificationSetting()
            userEmailConfigurationCapture.set(emailNotificationSettingEnabled)
            AxisLog.d("Fetched user email configuration!")
        }, cancellationTokenSource.token).continueWith { completeSubTask(it) }
    }

    /**
     * Fetch device topic subscriptions and store them in the given device info
     */
    private fun fetchDeviceTopicsAsync(info: ConnectDeviceInfo): Task<Unit> {
        return Task.callInBackground({
            AxisLog.d("Fetching device topics for ${info.device.serialNumber}...")
            val topics = info.device.let { devicesApi.getDeviceTopics(it) }
            // Written from a background thread; a failing fetch leaves topics at whatever value
            // ConnectDeviceInfo starts with.
            info.topics = topics
            AxisLog.d("Fetched the topics for ${info.device.serialNumber}!")
        }, cancellationTokenSource.token).continueWith { completeSubTask(it) }
    }

    /**
     * Fetch device topic schedules and store them in the given device info
     */
    private fun fetchDeviceTopicScheduleAsync(info: ConnectDeviceInfo): Task<Unit> {
        return Task.callInBackground({
            AxisLog.d("Fetching device schedules for ${info.device.serialNumber}...")
            val schedules = info.device.let { deviceTopicScheduleApi.fetchTopicSchedules(it) }
            // Same pattern as the topics subtask, writing only the schedules field.
            info.schedules = schedules
            AxisLog.d("Fetched schedules for ${info.device.serialNumber}!")
        }, cancellationTokenSource.token).continueWith { completeSubTask(it) }
    }

    /**
     * Shared continuation for every subtask: it converts cancellation into a
     * CancellationException, which Bolts turns into a cancelled task, and otherwise counts the
     * step before rethrowing any error so whenAllResult sees the failure.
     */
    private fun completeSubTask(task: Task<Unit>) {
        if (task.isCancelled) {
            throw CancellationException()
        }
        // Counted even when the subtask failed, so progress still advances past failed fetches.
        incrementProgress()
        if (task.error != null) {
            throw task.error
        }
    }

    private fun getNumberOfSteps(devices: List<CompanionDevice>): Int {
        // For 0 devices this gives 4; for 3 devices, 3 + 1 + 6 = 10.
        return NUMBER_OF_NON_FORKING_TASKS + 1 + (NUMBER_OF_TASKS_FORKING_ON_DEVICES * devices.size)
    }

    private fun incrementProgress() {
        synchronized(reporterLock) {
            // Integer truncation of the percentage: with a total of 10, 3 completed steps post (3
            // / 10) × 100 = 30.
            stepsCompleted++
            val percentComplete = ((stepsCompleted.toDouble() / totalNumberOfSteps.toDouble()) * 100).toInt()
            progress.postValue(percentComplete)
        }
    }

    private fun setProgressComplete() {
        // Keeps a stop time already set by cancel().
        if (stopTime == null) {
            stopTime = System.currentTimeMillis()
        }
        synchronized(reporterLock) {
            // With postValue, only the latest value posted before the main thread runs is
            // delivered, so observers may skip straight to 100.
            progress.postValue(PROGRESS_COMPLETE)
        }
    }

    /**
     * Each folder is written through its toString, indented on its own line; an empty list leaves
     * only the header.
     */
    private fun appendFolderInfomation(folders: List<CompanionFolder>) {
        reporterStringBuilder.append(HEADER_DELIMITER).append(FOLDERS_HEADER)
        folders.let { folders ->
            for (folder in folders) {
                reporterStringBuilder.append(ENTRY_DELIMITER).append(SUB_ENTRY_INDENT).append(folder)
            }
        }
    }

    /**
     * Prints true or false, or NO_CONFIGURATION when the setting was never fetched.
     */
    private fun appendUserEventConfiguration(userWillReceiveEmailNotifications: Boolean?) {
        reporterStringBuilder.append(HEADER_DELIMITER).append(USER_EMAIL_CONFIGURATION_PREFIX)
                .append(userWillReceiveEmailNotifications ?: NO_CONFIGURATION)
    }

    /**
     * The header is written even when the topic list is empty.
     */
    private fun appendUsersSubscribedTopics(topics: List<String>) {
        topics.let { topics ->
            reporterStringBuilder.append(HEADER_DELIMITER).append(USER_TOPICS_HEADER)
            for (topic in topics) {
                reporterStringBuilder.append(ENTRY_DELIMITER).append(SUB_ENTRY_INDENT).append(topic)
            }
        }
    }

    /**
     * Each device's text comes from its own toStringRepresentation, one device per line without
     * indentation.
     */
    private fun appendConnectDeviceInformation(connectDeviceInformation: List<ConnectDeviceInfo>) {
        reporterStringBuilder.append(HEADER_DELIMITER).append(DEVICE_TOPICS_HEADER)
        connectDeviceInformation.let { allDeviceTopics ->
            for (deviceTopics in allDeviceTopics) {
                reporterStringBuilder.append(ENTRY_DELIMITER).append(deviceTopics.toStringRepresentation())
            }
        }
    }

    /**
     * The settings text is appended directly after the header, with no line break in between.
     */
    private fun appendPhoneSettings(context: Context) {
        reporterStringBuilder.append(HEADER_DELIMITER).append(PHONE_SETTINGS_HEADER)
        context.let {
            reporterStringBuilder.append(context.getApplicationHostSettings())
        }
    }

    companion object {
        /**
         * Public so observers of progress can detect completion.
         */
        const val PROGRESS_COMPLETE = 100

        /*
         * When the user has more sites than this, the current site will be
         * the only one taken from the user's sites.
         */
        private const val MAXIMUM_SITES = 3

        /**
         * Per device: one topic fetch and one schedule fetch.
         */
        private const val NUMBER_OF_TASKS_FORKING_ON_DEVICES = 2
        /**
         * Used only in the step total in getNumberOfSteps.
         */
        private const val NUMBER_OF_NON_FORKING_TASKS = 3

        private const val NO_CONFIGURATION = "no configuration"

        private const val USER_TOPICS_HEADER = "User topics:"
        private const val DEVICE_TOPICS_HEADER = "Device topic information: "
        private const val FOLDERS_HEADER = "Site information:"
        private const val PHONE_SETTINGS_HEADER = "Phone settings: "

        private const val USER_EMAIL_CONFIGURATION_PREFIX = "User will receive email notifications: "
        private const val CONNECT_SYSTEM_REPORT_HEADER = " ==== AXIS CONNECT SYSTEM REPORT ==== "
        /**
         * Entries go on separate lines, and sections are separated by a blank line.
         */
        private const val ENTRY_DELIMITER = "\n"
        private const val SUB_ENTRY_INDENT = "\t\t"
        private const val HEADER_DELIMITER = "\n\n"
        private const val FAILURE_MESSAGE = "Fetching the Axis Connect system report failed with the following error: "
    }

    internal suspend fun getDevices(knownFolders: List<CompanionFolder>): List<CompanionDevice> {
         // Only more than 3 folders switch to current-site mode: 3 folders are all fetched, while
         // 4 narrow to the one matching the stored site id.
         return if (knownFolders.size > MAXIMUM_SITES) {
            AxisLog.d("The user has 3 or more sites, only taking current site into account.")
             // Matched by id against the stored current site; when no id matches, no devices are
             // fetched, so no per-device subtasks run.
             val currentSite = knownFolders.firstOrNull { it.id == currentSitePreferences.siteId }
             if (currentSite == null) {
                AxisLog.d("Could not find current site, will not fetch devices.")
                getDevicesFor(emptyList())
            } else {
                getDevicesFor(listOf(currentSite))
            }
        } else {
            getDevicesFor(knownFolders)
        }
    }

    private suspend fun getDevicesFor(folders: List<CompanionFolder>): List<CompanionDevice> {
        val allDeviceInfoDeferred = folders.map { folder ->
            CoroutineScope(ioDispatcher).async {
                devicesClient.fetchDevices(folder)
            }
        }
        // Suspends until every folder's fetch finishes; an exception thrown by any fetch
        // propagates from here.
        val allDeviceInfo = allDeviceInfoDeferred.awaitAll()
        val (successes, failures) = allDeviceInfo.partition { it is IOResult.Success }
        // A single failing folder discards every success; among several failures the reason with
        // the lowest value is reported.
        if (failures.isNotEmpty()) {
            // Report the failure with the lowest reason
            throw ConnectApiException(failures.filterIsInstance<IOResult.Error<DevicesClient.DeviceClientError>>()
                    .minBy { it.value.reason }.value.reason.toString())
        }
        // Flattens the per-folder lists, then expands each DeviceInformation into its
        // CompanionDevices; no folders give an empty list.
        return successes.filterIsInstance<IOResult.Success<List<DeviceInformation>>>()
                .flatMap { it.value }
                .flatMap { deviceInformation -> deviceInformation.toCompanionDevices() }
    }

}
