/*
 * Decides which storage device each onboarding camera without a usable SD card records to, as one
 * Bolts task chain. assignStorageAsync first rejects mini cameras that have no legacy recorder
 * available. It then asks every camera for its disks, checks disk health for non-compliant SD
 * cards, and passes the cameras without an SD card to assignStorageGroupAsync. That step asks
 * every NVR which cameras are attached to it, lets each uniquely attached camera follow its NVR,
 * and gives the rest to the NVR chosen by firstNvrAsStorage. Progress is published through state,
 * and a failing step records errorReason and errorArgument, which all the parallel tasks share.
 */
package com.dortedex.companion.installation.storage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import bolts.CancellationToken
import bolts.Task

import com.dortedex.companion.R
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.connectapi.vapixservice.CompanionVapixDevice
import com.dortedex.companion.connectapi.vapixservice.HttpsVapixDevice
import com.dortedex.companion.devices.DeviceNetworkStatus
import com.dortedex.companion.devices.DeviceTiltOrientation
import com.dortedex.companion.featuretoggle.FeatureToggles
import com.dortedex.companion.installation.onboarding.OnboardingDevice
import com.dortedex.companion.installation.onboarding.OnboardingDeviceType
import com.dortedex.companion.navigation.live.toolbar.AxisSdCardFeatureToggle
import com.dortedex.lib.data.Version
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.lib.vapix3.disks.DisksClient
import com.dortedex.lib.vapix3.disks.health.HealthClient
import com.dortedex.lib.vapix3.disks.health.StorageHealth

import java.net.InetSocketAddress
import java.util.Locale

import kotlin.jvm.JvmInline

/**
 * Results are written into the OnboardingDevice objects passed in, through storageSerialNumber,
 * storageDeviceId and hasSdCard, rather than returned. The returned Task only carries success,
 * failure or cancellation.
 */
class StorageAssigner(
    private val disksClient: DisksClient = DisksClient(),
    private val healthClient: HealthClient = HealthClient(),
    private val connectedSerialsFetcher: ConnectedSerialsFetcher = ConnectedSerialsFetcher(),
    private val analyticsAssignedStorage: AnalyticsAssignedStorage = AnalyticsAssignedStorage(),
    private val axisSdCardFeatureToggle: AxisSdCardFeatureToggle = AxisSdCardFeatureToggle.instance,
) {

    /**
     * Updated with postValue because the updates come from task continuations that may run off the
     * main thread. Observers can miss intermediate values when several posts happen before the
     * main thread runs.
     */
    private val _state = MutableLiveData(State.NOT_STARTED)
    val state: LiveData<State> = _state

    /**
     * Written by whichever step fails; with several failures the last write wins.
     */
    var errorReason: ErrorReason? = null
    /**
     * Holds the serial number of the camera or NVR whose request failed.
     */
    var errorArgument: String? = null // Used with RETRIEVE_DEVICES_FAILED and RETRIEVE_SD_CARD_STATUS_FAILED

    /**
     * Each call moves to ASSIGNING and then ends in exactly one of CANCELLED, SUCCESS or FAILURE.
     */
    enum class State { NOT_STARTED, ASSIGNING, CANCELLED, SUCCESS, FAILURE }

    /**
     * Assigns cameras without an SD card to a storage device. Cameras connected to exactly one
     * NVR follow that NVR. The remaining cameras are assigned to the first non-legacy NVR (or the
     * first NVR if there is none), mini cameras to the first legacy recorder. If there are no
     * NVRs at all, the camera is left unassigned.
     *
     * @param devices All onboarding devices, including NVRs, minis and AXIS Companion cameras
     * @param nvrsFromSite All storage devices from the site
     */
    fun assignStorageAsync(
        devices: List<OnboardingDevice>,
        nvrsFromSite: List<StorageDeviceInfo>?,
        ct: CancellationToken,
    ): Task<Void> {
        _state.postValue(State.ASSIGNING)

        val nvrs = devices.filter { it.type == OnboardingDeviceType.NVR }
        val miniCameras = devices.filter { it.isMiniCamera }
        // Checked before any network call, so a mini camera with no legacy recorder among the
        // onboarding NVRs or the site's storage devices fails at once. The state is posted here
        // because the final continueWithTask below is never attached on this path.
        if (!miniCamerasHaveAccessToNvr(miniCameras, nvrs, nvrsFromSite)) {
            errorReason = ErrorReason.MINIS_WITHOUT_NVR
            _state.postValue(State.FAILURE)
            return Task.forError(IllegalArgumentException("Mini camera does not have storage!"))
        }

        // Each onboarding NVR records to its own disks, so its storage serial is its own serial.
        // This is set synchronously, so it stays in place even if later steps fail.
        nvrs.forEach { it.storageSerialNumber = it.serialNumber } // Get disks on itself

        val cameras = devices.filter { it.isCamera }
        // The SD card map is produced first, then the health check runs and its Unit result is
        // replaced by that map, so the next step still sees cameras grouped by HasSdCard. A
        // non-compliant card faults the chain and skips assignment.
        return getHasSdCardForCamerasAsync(cameras, ct)
            .onSuccessTask { sdCardTask ->
                checkForNonAxisSdCard(cameras, ct).onSuccess { sdCardTask.result }
            }
            .onSuccessTask({
                // HasSdCard(false) equals the key built in getHasSdCardForCamerasAsync because
                // value classes compare by their Boolean.
                val camerasWithoutSd = it.result[HasSdCard(false)] ?: emptyList()
                if (camerasWithoutSd.isEmpty()) {
                    AxisLog.d("No cameras without SD card selected, no need to assign storage")
                    // Returning null instead of a task means nothing more is chained for this
                    // step.
                    null
                } else {
                    AxisLog.d("Cameras without SD card: ${camerasWithoutSd.joinToString(", ") {
                        it.serialNumber }
                    }")
                    assignStorageGroupAsync(nvrs, camerasWithoutSd, nvrsFromSite, ct)
                }
            }, ct)
            .continueWithTask({
                // Attached without the cancellation token, so it runs on every outcome and always
                // posts a final state. A fault from any earlier step, including the non-compliant
                // SD card exception, lands in the first branch.
                when {
                    it.isFaulted -> {
                        _state.postValue(State.FAILURE)
                    }
                    it.isCancelled -> {
                        _state.postValue(State.CANCELLED)
                    }
                    else -> {
                        _state.postValue(State.SUCCESS)
                        // Analytics are logged only on success, using the full device list
                        // including NVRs.
                        analyticsAssignedStorage.logStorageGroupDeviceCount(devices)
                    }
                }
                // Returning the same task keeps its error or cancellation visible to the caller.
                it
            })
    }

    /**
     * Elvis binds tighter than ||, so a null site list only makes the last check false. Example:
     * one mini camera, only non-legacy onboarding NVRs and a null site list gives false.
     */
    private fun miniCamerasHaveAccessToNvr(
        miniCameras: List<OnboardingDevice>,
        nvrs: List<OnboardingDevice>,
        nvrsFromSite: List<StorageDeviceInfo>?,
    ): Boolean =
        miniCameras.isEmpty() || nvrs.any {
            it.isLegacyRecorder
        } || nvrsFromSite?.any {
            it.isLegacyRecorder
        } ?: false

    /**
     * Assigns each camera to the NVR it is connected to; mini cameras only follow legacy
     * recorders. Cameras left without a storage device are assigned to the first non-legacy NVR,
     * mini cameras to the first legacy recorder.
     *
     * @param nvrs Onboarding NVRs to assign cameras to
     * @param cameras Cameras to assign to a storage group
     * @param nvrsFromSite Storage devices from the site
     * @param ct Task cancellation token
     */
    private fun assignStorageGroupAsync(
        nvrs: List<OnboardingDevice>,
        cameras: List<OnboardingDevice>,
        nvrsFromSite: List<StorageDeviceInfo>?,
        ct: CancellationToken,
    ): Task<Void> =
        getConnectedSerialsAsync(nvrs, nvrsFromSite, ct)
            .onSuccess({
                val connectedCameras = it.result
                // First, let connected cameras follow the NVR they are attached to
                cameras.forEach { camera ->
                    val nvr = connectedCameras[camera.serialNumber]
                    // Mini cameras may only follow a legacy recorder. A mini attached to a
                    // non-legacy NVR is skipped here, and if it has no storage yet it gets the
                    // first legacy recorder below.
                    val followable = nvr?.isLegacyRecorder == true
                    if (!camera.isMiniCamera || followable) {
                        // For other cameras this writes null when the camera is not uniquely
                        // attached to any NVR, which moves it into the auto-assign pass. The id is
                        // null for NVRs from the onboarding list and set only for site devices.
                        camera.storageSerialNumber = nvr?.serialNumber
                        camera.storageDeviceId = nvr?.id
                    }
                    AxisLog.d("Camera ${camera.serialNumber} belongs to group ${
                        camera.storageSerialNumber ?: "others"}")
                }

                // Assign all cameras that are not yet in a group
                cameras.filter { it.storageSerialNumber == null }.let { toAssign ->
                    // Get the first NVR to assign devices to
                    if (toAssign.isEmpty()) {
                        return@onSuccess null
                    }
                    val firstNvrsOfGroups = firstNvrAsStorage(nvrs, nvrsFromSite)
                    // Destructures the array as primary serial, primary id, legacy serial and
                    // legacy id. Entries are null when no matching NVR exists, which leaves the
                    // camera unassigned.
                    val (serialNumber, deviceId, lrSerialNumber, lrDeviceId) = firstNvrsOfGroups
                    toAssign.forEach { camera ->
                        if (camera.isMiniCamera) {
                            camera.storageSerialNumber = lrSerialNumber
                            camera.storageDeviceId = lrDeviceId
                        } else {
                            camera.storageSerialNumber = serialNumber
                            camera.storageDeviceId = deviceId
                        }
                        AxisLog.d("Camera ${camera.serialNumber} auto-assigned to group ${
                            camera.storageSerialNumber}")
                    }
                }
                null
            }, ct)

    /**
     * Onboarding NVRs take precedence over site devices for both slots, and their id is returned
     * as null. The receiver is the first non-legacy onboarding NVR, or else any onboarding NVR, so
     * a legacy onboarding NVR wins over a non-legacy site device. Example: onboarding [A legacy]
     * and site [B non-legacy, id b] gives A, null, A, null.
     */
    private fun firstNvrAsStorage(
        nvrs: List<OnboardingDevice>,
        nvrsFromSite: List<StorageDeviceInfo>?,
    ) = with(nvrs.firstOrNull { !it.isLegacyRecorder } ?: nvrs.firstOrNull()) {
        val nvrFromSite = nvrsFromSite?.firstOrNull { !it.isLegacyRecorder }
            ?: nvrsFromSite?.firstOrNull()
        val legacyNvr = nvrs.firstOrNull { it.isLegacyRecorder }
        val legacyNvrFromSite = nvrsFromSite?.firstOrNull { it.isLegacyRecorder }
        val primaryNvr = when {
            this != null -> listOf(serialNumber, null)
            nvrFromSite != null -> listOf(nvrFromSite.serialNumber, nvrFromSite.id)
            else -> listOf(null, null)
        }
        val legacyNvrs = when {
            legacyNvr != null -> listOf(legacyNvr.serialNumber, null)
            legacyNvrFromSite != null -> listOf(legacyNvrFromSite.serialNumber,
                legacyNvrFromSite.id)
            else -> listOf(null, null)
        }
        // Arrays provide component1 through component4, which the caller destructures.
        arrayOf(primaryNvr[0], primaryNvr[1], legacyNvrs[0], legacyNvrs[1])
    }

    /**
     * Checks all cameras for SD cards. If adding SD card status to any camera fails, the task
     * fails.
     *
     * @param cameras The cameras to ask for SD card status
     * @param ct Task cancellation token
     * @return Task with a map from whether the cameras have an SD card to the cameras.
     */
    private fun getHasSdCardForCamerasAsync(
        cameras: List<OnboardingDevice>,
        ct: CancellationToken,
    ): Task<Map<HasSdCard, List<OnboardingDevice>>> {
        // One disk request per camera runs in parallel. With no cameras, whenAll completes at once
        // and the map is empty.
        val hasSdCardTasks = cameras.map { addHasSdCardAsync(it, ct) }
        return Task.whenAll(hasSdCardTasks)
            .onSuccess( {
                val withAndWithoutSdCard = hasSdCardTasks
                    .map { it.result }
                    .groupBy { HasSdCard(it.hasSdCard) }

                val withSdCard = withAndWithoutSdCard[HasSdCard(true)] ?: emptyList()
                // Derived by subtraction so the ratio is computed over every camera in the input
                // list.
                val withoutSdCard = cameras - withSdCard.toSet()
                analyticsAssignedStorage.logSdCardRatio(cameras, withoutSdCard)
                withAndWithoutSdCard
            }, ct)
            .continueWithTask( {
                // Only logs, and the task is returned unchanged so its error still propagates. The
                // per-camera loop reports every failed camera, not just the error surfaced by
                // whenAll.
                if (it.isFaulted) {
                    AxisLog.e("Failed to get SD card availability", it.error)
                    hasSdCardTasks.filter { it.isFaulted }.forEach { innerTask ->
                        AxisLog.e("Failed to get SD card availability for a camera", innerTask.error)
                    }
                }
                if (it.isCancelled) {
                    AxisLog.d("Cancelled getting SD card availability for ${
                        hasSdCardTasks.filter { it.isCancelled }.size} cameras")
                }
                it
            }, ct)
    }

    /**
     * Used as a map key and compares equal by its Boolean, so lookups with HasSdCard(false) or
     * HasSdCard(true) find the groups built from camera.hasSdCard.
     */
    @JvmInline
    value class HasSdCard(val hasSdCard: Boolean)

    /**
     * Check devices for non-AXIS SD cards
     */
    private fun checkForNonAxisSdCard(cameras: List<OnboardingDevice>,
                                      ct: CancellationToken): Task<Unit> {
        /**
         * The requirement is skipped when the toggle's value is true or developer features are on.
         * A null toggle value counts as not bypassed.
         */
        return if (axisSdCardFeatureToggle.bypassSdCardRequirement.value == true ||
                FeatureToggles().devFeaturesEnabled) {
            AxisLog.d("SD card check skipped")
            Task.forResult(Unit)
        } else {
            val healthTasks = cameras.map { healthClient.getHealth(createVapixDevice(it), ct) }
            // continueWith runs even when some health requests failed. Faulted results are
            // ignored, so a camera whose health cannot be read does not block assignment. Throwing
            // inside the continuation faults the returned task and with it the whole assignment
            // chain.
            return Task.whenAll(healthTasks).continueWith({
                healthTasks
                    .filterNot { it.isFaulted }
                    .flatMap { it.result.storageHealth }
                    .forEach { health ->
                        val nonCompliantDisk = isNonCompliantSdCard(health)
                        if (nonCompliantDisk) {
                            AxisLog.w("Non compliant SD Card detected")
                            errorReason = ErrorReason.NON_AXIS_SD_CARD
                            throw NonCompliantSdCardException()
                        }
                    }
            }, ct)
        }
    }

    /**
     * @return True if disk is an SD card and its wear is -1
     */
    private fun isNonCompliantSdCard(health: StorageHealth): Boolean =
        health.wear == -1
            && health.diskId.uppercase(Locale.US).startsWith(SD_DISK_PREFIX)

    /**
     * Updates the onboarding device with information about whether it has an SD card or not.
     */
    private fun addHasSdCardAsync(
        camera: OnboardingDevice,
        ct: CancellationToken,
    ): Task<OnboardingDevice> =
        disksClient.listDisksAsync(createVapixDevice(camera), ct)
            .onSuccess({
                // A disk counts as an SD card when its id starts with the prefix, ignoring case,
                // and its upper-cased status is neither DISCONNECTED nor UNKNOWN. Any such disk
                // sets hasSdCard to true.
                val usedDisks = it.result.filter { disk ->
                    disk.id.uppercase(Locale.US).startsWith(SD_DISK_PREFIX)
                        && disk.status.uppercase(Locale.US) !in INVALID_SD_DISK_STATUSES
                }
                analyticsAssignedStorage.logSdCardInfo(camera, usedDisks)
                camera.hasSdCard = usedDisks.isNotEmpty()
                camera
            }, ct)
            .continueWithTask {
                // Runs without the token on every outcome and only records which camera failed.
                // The error itself stays on the returned task.
                if (it.isFaulted) {
                    errorReason = ErrorReason.RETRIEVE_SD_CARD_STATUS_FAILED
                    errorArgument = camera.serialNumber
                }
                it
            }

    /**
     * Maps serial numbers of all unique cameras connected to a specific NVR. Only cameras
     * attached to exactly one NVR are included.
     *
     * @param nvrs List of onboarding NVRs
     * @param nvrsFromSite All storage devices from the site
     * @param ct Task cancellation token
     * @return A map of camera serial number to the storage device it is attached to
     */
    private fun getConnectedSerialsAsync(nvrs: List<OnboardingDevice>,
                                         nvrsFromSite: List<StorageDeviceInfo>?,
                                         ct: CancellationToken): Task<Map<String, StorageDeviceInfo>> {
        // NVRs from onboarding carry no device id, while site devices carry theirs. A site device
        // without an id makes createCompanionVapixDevice throw.
        val storageTasksFromOnboarding = nvrs.map {
            getConnectedSerialsAsync(createVapixDevice(it), null, it.isLegacyRecorder, ct)
        }
        val storageTasksFromSite = nvrsFromSite?.map {
            getConnectedSerialsAsync(createCompanionVapixDevice(it), it.id,
                it.isLegacyRecorder, ct)
        } ?: emptyList()
        val storageTasks = storageTasksFromOnboarding + storageTasksFromSite

        return Task.whenAll(storageTasks)
            .onSuccess( {
                // Pairs every reported camera serial with its storage device, groups by camera
                // serial and keeps only groups of one. Example: if A reports C1 and C2 and B
                // reports C2, the result maps only C1 to A, and C2 is later auto-assigned. A
                // device present in both lists reports its cameras twice, so those cameras are
                // dropped as well.
                storageTasks
                    .map { task -> task.result }
                    .flatten()
                    .groupBy { pair -> pair.first }
                    .filter { map -> map.value.size == 1 } // keep only unique cameras
                    .values
                    .flatten()
                    .toMap()
            }, ct)
            .continueWithTask( {
                if (it.isFaulted) {
                    AxisLog.e("Failed to get connected cameras", it.error)
                    storageTasks.filter { task -> task.isFaulted }.forEach { innerTask ->
                        AxisLog.e("Failed to get connected cameras for an NVR", innerTask.error)
                    }
                }
                if (it.isCancelled) {
                    AxisLog.d("Cancelled getting connected cameras for ${
                        storageTasks.filter { task -> task.isCancelled }.size} NVRs")
                }
                it
            }, ct)
    }

    /**
     * Builds camera serial to StorageDeviceInfo pairs for one NVR, and the outer overload merges
     * these lists.
     */
    private fun getConnectedSerialsAsync(nvrVapixDevice: VapixDevice, nvrDeviceId: String?,
                                         isLegacyRecorder: Boolean,
                                         ct: CancellationToken) =
        connectedSerialsFetcher
            .getConnectedSerialsAsync(nvrVapixDevice, ct)
            .onSuccess({
                AxisLog.d("${nvrVapixDevice.serialNumber} has devices: ${
                    it.result.joinToString(", ")}")
                it.result.map { serialNumber ->
                    serialNumber to StorageDeviceInfo(nvrVapixDevice.serialNumber, nvrDeviceId,
                        isLegacyRecorder)
                }
            }, ct)
            .continueWithTask( {
                if (it.isFaulted) {
                    AxisLog.e("Get attached devices on NVR failed: ${nvrVapixDevice.serialNumber},"
                        + " cause: ${it.error}")
                    // These error fields are shared, so with several failing NVRs the last one to
                    // complete is kept.
                    errorReason = ErrorReason.RETRIEVE_DEVICES_FAILED
                    errorArgument = nvrVapixDevice.serialNumber
                }
                it
            }, ct)

    companion object {
        // Compared against upper-cased disk ids, so it must stay upper case.
        private const val SD_DISK_PREFIX = "SD_DISK"
        private const val UNUSED = "UNUSED" // Constant to indicate its value doesn't matter
        private const val USER = "root"
        private const val PASSWORD = "pass"
        // Compared against upper-cased disk statuses, so its entries must be upper case.
        private val INVALID_SD_DISK_STATUSES = arrayListOf("DISCONNECTED", "UNKNOWN")

        private fun createVapixDevice(onboardingDevice: OnboardingDevice): VapixDevice {
            val address = onboardingDevice.address
            val port = onboardingDevice.port
            // InetSocketAddress tries to resolve the host name and throws IllegalArgumentException
            // for a port outside 0 to 65535.
            val inetSocketAddress = InetSocketAddress(address, port)

            // An unresolved address keeps the original host name, and a resolved one uses its
            // numeric address.
            val vapixHost = if (inetSocketAddress.isUnresolved) {
                inetSocketAddress.hostName
            } else {
                inetSocketAddress.address.hostAddress!!
            }
            return HttpsVapixDevice(vapixHost, USER, PASSWORD,
                onboardingDevice.serialNumber)
        }

        // A StorageDeviceInfo without an id throws IllegalArgumentException here, before any
        // request is made.
        private fun createCompanionVapixDevice(storageDeviceInfo: StorageDeviceInfo): CompanionVapixDevice =
            CompanionDevice(
                storageDeviceInfo.id ?:
                    throw IllegalArgumentException("Cannot create a CompanionDevice without id"),
                storageDeviceInfo.serialNumber, UNUSED, 0, UNUSED, UNUSED, UNUSED, UNUSED,
                UNUSED, Version.UNKNOWN_VERSION, DeviceTiltOrientation.NONE,
                DeviceNetworkStatus.CONNECTED).toVapixDevice()
    }

    /**
     * Pairs a title and a message string resource. The first three reasons share one title, and
     * the SD card rejection has its own.
     */
    enum class ErrorReason(val titleResId: Int, val messageResId: Int) {
        MINIS_WITHOUT_NVR(
            R.string.installation_select_devices_error_title,
            R.string.installation_storage_assigner_failed_minis_without_companion_recorder
        ),
        RETRIEVE_SD_CARD_STATUS_FAILED(
            R.string.installation_select_devices_error_title,
            R.string.installation_storage_assigner_failed_sd_card_status
        ),
        RETRIEVE_DEVICES_FAILED(
            R.string.installation_select_devices_error_title,
            R.string.installation_storage_assigner_failed_connected_devices
        ),
        NON_AXIS_SD_CARD(
            R.string.installation_storage_assigner_failed_assign_sdcard_title,
            R.string.installation_storage_assigner_failed_assign_sdcard_message
        )
    }
}
