/*
 * Unlocks a recorder's HDD_DISK with a passphrase and reports progress as LiveData state.
 * unlockAsync chains disable, enable, mount and job polling, and any failure skips the remaining
 * steps through onSuccessTask. A last continuation maps the outcome to FAILED, CANCELLED or
 * SUCCESS, and reset returns the state to NOT_STARTED for another attempt.
 */
package com.dortedex.companion.installation.passphrase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import bolts.CancellationToken
import bolts.Task

import com.dortedex.companion.installation.onboarding.OnboardingDevice
import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.lib.vapix3.disks.DisksClient
import com.dortedex.lib.vapix3.disks.VapixJob

/**
 * Poll interval and timeout default to the companion constants, 1 s and 15 s.
 */
class DiskUnlocker(
    private val disksClient: DisksClient = DisksClient(),
    private val jobRetryInterval: Long = JOB_RETRY_WAIT_MS,
    private val jobTimeout: Long = JOB_WAIT_TIMEOUT_MS
) {

    /** Enum describing the current state of the passphrase unlocking process */
    enum class State {
        NOT_STARTED,
        UNLOCKING,
        SUCCESS,
        FAILED,
        CANCELLED
    }

    private val _state = MutableLiveData(State.NOT_STARTED)
    val state: LiveData<State> = _state


    /** Function to unlock disk encryption with a provided passphrase */
    fun unlockAsync(onboardingDevice: OnboardingDevice, passphrase: String, ct: CancellationToken): Task<VapixJob> {
        _state.postValue(State.UNLOCKING)
        val device = onboardingDevice.toVapixDevice()
        // Encryption is disabled before being enabled with the passphrase, and the mount returns
        // the job whose id is polled.
        return disksClient.disableDiskEncryptionAsync(device, HDD_DISK, ct)
            .onSuccessTask(
                { disksClient.enableDiskEncryption(device, HDD_DISK, passphrase, ct) }, ct
            )
            .onSuccessTask(
                { disksClient.mountDiskAsync(HDD_DISK, device, ct) }, ct
            )
            .onSuccessTask(
                { waitForJob(device, it.result.jobId, ct) }, ct
            )
            .onSuccessTask({
                val job = it.result
                // A job can reach progress 100 and still report ERROR, so completion alone is not
                // treated as success.
                if (job.result == VapixJob.Result.ERROR) {
                    throw DiskUnlockerException("Error '${job.description}' for '${job.action}', jobId #${job.jobId}")
                }
                it
            }, ct)
            .continueWithTask({
                // This continuation takes no token, so it still runs after cancellation and can
                // post CANCELLED.
                when {
                    it.isFaulted -> _state.postValue(State.FAILED)
                    it.isCancelled -> _state.postValue(State.CANCELLED)
                    else -> _state.postValue(State.SUCCESS)
                }
                it
            })
    }

    /** Function to reset the state of the unlocking process */
    fun reset() {
        _state.postValue(State.NOT_STARTED)
    }

    private fun waitForJob(vapixDevice: VapixDevice, id: Int, ct: CancellationToken, timeoutMillis: Long = jobTimeout): Task<VapixJob> {
        // The deadline is fixed once here, and every later poll compares against the same endTime.
        return checkJobUntilDone(vapixDevice, id, System.currentTimeMillis() + timeoutMillis, ct)
    }

    private fun checkJobUntilDone(vapixDevice: VapixDevice, id: Int, endTime: Long, ct: CancellationToken): Task<VapixJob> {
        return disksClient.getDiskJobAsync(vapixDevice, HDD_DISK, id, ct)
            .onSuccessTask({ result ->
                val job = result.result
                when {
                    // Completion is checked before the deadline, so a job that finishes on a late
                    // poll still succeeds; with the defaults it polls about once a second for up
                    // to 15 s.
                    job.progress == JOB_PROGRESS_DONE -> result
                    System.currentTimeMillis() > endTime -> throw DiskUnlockerException("Timed out waiting for '${job.action}', jobId #${id}")
                    !ct.isCancellationRequested -> {
                        // Blocks the running thread between polls, then recurses, chaining a new
                        // request task each round.
                        Thread.sleep(jobRetryInterval)
                        checkJobUntilDone(vapixDevice, id, endTime, ct)
                    }
                    else -> result
                }
            }, ct)
    }


    private companion object {
        const val HDD_DISK = "HDD_DISK"
        const val JOB_PROGRESS_DONE = 100
        const val JOB_RETRY_WAIT_MS = 1000L
        const val JOB_WAIT_TIMEOUT_MS = 15000L
    }
}
