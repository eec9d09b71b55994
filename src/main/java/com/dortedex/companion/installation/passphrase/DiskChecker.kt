package com.dortedex.companion.installation.passphrase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import bolts.CancellationToken
import bolts.CancellationTokenSource
import bolts.Task

import com.dortedex.companion.devices.RecorderModel
import com.dortedex.companion.installation.onboarding.OnboardingDevice
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.lib.vapix3.disks.DisksClient
import com.dortedex.lib.vapix3.disks.VapixDisk

/**
 * Checker class to evaluate whether or not devices needs their disk
 * unlocked by passphrase or not based on disk encryption status and
 * disk encryption capability.
 *
 * Can be used to filter out true recorders who has their disk locked
 * and needs to be unlocked to retrieve information about them.
 */
class DiskChecker(
    private val cts: CancellationTokenSource,
    private val disksClient: DisksClient = DisksClient()
) {

    /** Enum describing the current disk encryption status of a recorder */
    enum class PassphraseStatus {
        NOT_SUPPORTED,
        NOT_NEEDED,
        NEEDS_OLD,
        NEEDS_NEW,
        NEEDS_FORMAT,
        ERROR,
    }

    enum class State {
        NOT_STARTED,
        CHECKING,
        FINISHED,
    }

    private val _state = MutableLiveData(State.NOT_STARTED)
    val state: LiveData<State> = _state

    /**
     * Checks the disk encryption status of the provided devices, returning
     * whether or not it needs a passphrase and if it supports it.
     */
    fun needsPassphraseAsync(devicesToCheck: List<OnboardingDevice>?): Task<Map<OnboardingDevice, PassphraseStatus>> {
        // State is posted rather than set, so this may be called off the main thread and observers
        // see CHECKING later.
        _state.postValue(State.CHECKING)
        // Only non-legacy recorders are checked; a null list or no matching device gives an empty
        // map.
        val devices = devicesToCheck
            ?.filter { it.isRecorder && !it.isLegacyRecorder }
            .orEmpty()

        // FINISHED is posted here because no continuation runs on this early return.
        if (devices.isEmpty()) {
            _state.postValue(State.FINISHED)
            return Task.forResult(mapOf())
        }

        val ct = cts.token
        // Each per-device task turns its own failure into ERROR, so one unreachable device does
        // not fault the whole check.
        val tasks = devices.map { needsPassphraseAsync(it, ct) }
        return Task
            .whenAll(tasks)
            .continueWith({
                // Results are keyed by device; duplicate equal devices keep only the last status.
                val map = tasks.mapNotNull { it.result }.toMap().toMutableMap()
                _state.postValue(State.FINISHED)
                map
            }, ct)
    }

    /** Async function to check the disk encryption status of a device */
    private fun needsPassphraseAsync(onboardingDevice: OnboardingDevice, ct: CancellationToken): Task<Pair<OnboardingDevice, PassphraseStatus>> {
        val device = onboardingDevice.toVapixDevice()
        // An unknown recorder model falls back to the default model's disk id.
        val diskId = onboardingDevice.recorderModel?.defaultDiskId ?: RecorderModel.DEFAULT.defaultDiskId

        return getHddInfoAsync(device, diskId, ct)
            .onSuccessTask({
                val hdd = it.result
                // An unencrypted disk can take a new passphrase only if it reports encryption
                // support.
                if (!hdd.isDiskEncrypted) {
                    isEncryptionSupportedAsync(device, diskId, ct)
                        .onSuccess({ task ->
                            if (task.result) PassphraseStatus.NEEDS_NEW
                            else PassphraseStatus.NOT_SUPPORTED
                        }, ct)
                } else {
                    // An encrypted disk with status "OK" needs nothing; any other status asks for
                    // the existing passphrase.
                    Task.forResult(
                        if (hdd.status == "OK") PassphraseStatus.NOT_NEEDED
                        else PassphraseStatus.NEEDS_OLD
                    )
                }
            }, ct)
            .onSuccess({ Pair(onboardingDevice, it.result) }, ct)
            .continueWithTask({
                // Any fault, including a missing disk, is logged and reported as ERROR instead of
                // propagating.
                if (it.isFaulted) {
                    AxisLog.e("Unable to fetch disk encryption status for ${onboardingDevice.serialNumber}", it.error)
                    return@continueWithTask Task.forResult(Pair(onboardingDevice, PassphraseStatus.ERROR))
                }
                it
            }, ct)
    }

    /** Async function to fetch disk encryption capability of a device */
    private fun isEncryptionSupportedAsync(vapixDevice: VapixDevice, diskId: String, ct: CancellationToken): Task<Boolean> {
        return disksClient.getDiskCapabilitiesAsync(diskId, vapixDevice, ct)
            .onSuccess({ it.result.isEncryptionSupported }, ct)
    }

    /** Async function to fetch disk encryption status of a device */
    private fun getHddInfoAsync(vapixDevice: VapixDevice, diskId: String, ct: CancellationToken): Task<VapixDisk> {
        return disksClient.listDisksAsync(vapixDevice, ct)
            .onSuccess({
                // Throws when no listed disk has the expected id.
                it.result.find { disk -> disk.id == diskId }
                    ?: throw DiskCheckerException("Could not find a disk named $diskId")
            }, ct)
    }

    private companion object {
        const val HDD_DISK = "HDD_DISK"
        const val STATUS_OK = "OK"
    }
}
