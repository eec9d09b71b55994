/*
 * Installs and starts the deployment agent application on a device, adding retries to the generic
 * AcapInstaller flow. The package filename is chosen from the onboarding device's CPU architecture
 * and the staging toggle, and an agent that is already installed is reported as needing removal.
 * Upload and start each run a Bolts chain that waits, calls super, and on a faulted result calls
 * itself again. They stop once their per-instance attempt counter reaches five.
 */
package com.dortedex.companion.installation.onboarding.agent

import bolts.CancellationToken
import bolts.Task
import com.dortedex.companion.StagingToggle
import com.dortedex.companion.installation.acap.AcapAsset
import com.dortedex.companion.installation.acap.AcapInstaller
import com.dortedex.companion.installation.acap.CpuArchitecture
import com.dortedex.companion.installation.onboarding.OnboardingDevice
import com.dortedex.companion.installation.onboarding.OnboardingException
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.lib.vapix3.applications.ApplicationsClient

/**
 * Passing an interval of zero or less skips the matching delay, so retries run back to back.
 */
class DeploymentAgentAcapInstaller(private val onboardingDevice: OnboardingDevice, applicationsClient: ApplicationsClient = ApplicationsClient(), acapAsset: AcapAsset = AcapAsset(), private val startRetryInterval: Long = START_AGENT_RETRY_INTERVAL_MS, private val uploadRetryInterval: Long = UPLOAD_AGENT_RETRY_INTERVAL_MS, private val stagingToggle: StagingToggle = StagingToggle()) : AcapInstaller(applicationsClient, acapAsset, AGENT_APPLICATION_NAME) {

    /**
     * Each call to startAcapAsync increments this, including the recursive retries, so five calls
     * in total use up the limit.
     */
    private var startAgentAttemptCount: Int = 0
    private var uploadAgentAttemptCount: Int = 0

    init {

        // A mini camera is accepted with only a debug log. Any other device with an UNKNOWN
        // architecture is rejected here with IllegalArgumentException.
        if (onboardingDevice.isMiniCamera) {
            AxisLog.d("${onboardingDevice.serialNumber} is a mini camera, it can't have ACAPs installed")
        } else if (onboardingDevice.architecture == CpuArchitecture.UNKNOWN) throw IllegalArgumentException("Can't install deployment agent on unknown architecture")
    }

    override fun getAcapFilenameAsync(device: VapixDevice, ct: CancellationToken): Task<String> {
        // This throws directly rather than returning a faulted Task. It catches a mini camera with
        // an unknown architecture, which the constructor lets through.
        if (onboardingDevice.architecture == CpuArchitecture.UNKNOWN) {
            throw OnboardingException("Unknown architecture for model ${onboardingDevice.modelName})")
        }
        return Task.forResult(onboardingDevice.architecture.getAcapPathName(stagingToggle.enabled))
    }

    override fun shouldRemoveAcapAsync(device: VapixDevice, ct: CancellationToken): Task<Boolean> {

        return isAcapInstalledAsync(device, ct)
    }

    override fun uploadAcapAsync(acapFilename: String, device: VapixDevice, ct: CancellationToken): Task<Void> {

        uploadAgentAttemptCount++
        AxisLog.d("Uploading agent on ${device.serialNumber}, attempt #$uploadAgentAttemptCount")

        // The first upload starts at once and only retries wait. With the defaults, attempts 2 to
        // 5 each wait 2000 ms, adding at most 8000 ms.
        val retryTask: Task<Void> = if (uploadRetryInterval > 0 && uploadAgentAttemptCount > 1) {
            Task.delay(uploadRetryInterval, ct)
        } else {
            Task.forResult(null)
        }

        return retryTask.onSuccessTask<Void>({
            super@DeploymentAgentAcapInstaller.uploadAcapAsync(acapFilename, device, ct)
        }, ct).continueWithTask( {
            // A retry returns the recursive task, so the caller's task settles only with the last
            // attempt's outcome. A cancelled task is not faulted and is passed on without a retry.
            if (it.isFaulted) {
                if (uploadAgentAttemptCount < UPLOAD_AGENT_MAX_ATTEMPTS) {
                    uploadAcapAsync(acapFilename, device, ct)
                } else {
                    AxisLog.e("Unable to upload deployment agent on ${device.serialNumber}", it.error)
                    it
                }
            } else {
                AxisLog.d("Successfully uploaded deployment agent on ${device.serialNumber}")
                it
            }
        }, ct)
    }

    override fun startAcapAsync(device: VapixDevice, ct: CancellationToken): Task<Void> {

        startAgentAttemptCount++
        AxisLog.d("Starting agent on ${device.serialNumber}, attempt #$startAgentAttemptCount")

        // Unlike upload, the first start attempt also waits. With the defaults, five attempts add
        // 25000 ms of delay in total.
        val retryTask: Task<Void> = if (startRetryInterval > 0) {
            Task.delay(startRetryInterval, ct)
        } else {
            Task.forResult(null)
        }

        return retryTask.onSuccessTask<Void>({
            super@DeploymentAgentAcapInstaller.startAcapAsync(device, ct)
        }, ct).continueWithTask( {
            if (it.isFaulted) {
                if (startAgentAttemptCount < START_AGENT_MAX_ATTEMPTS) {
                    startAcapAsync(device, ct)
                } else {
                    AxisLog.e("Unable to start deployment agent on ${device.serialNumber}", it.error)
                    it
                }
            } else {
                AxisLog.d("Successfully started deployment agent on ${device.serialNumber}")
                it
            }
        }, ct)
    }

    override fun installAndStartAsync(device: VapixDevice, ct: CancellationToken): Task<Void> {
        AxisLog.d("Installing deployment agent on ${device.serialNumber}")
        return super<AcapInstaller>.installAndStartAsync(device, ct)
    }

    companion object {
        private const val AGENT_APPLICATION_NAME = "AxisConnectDeploymentAgentAcap"
        private const val START_AGENT_RETRY_INTERVAL_MS: Long = 5000
        private const val START_AGENT_MAX_ATTEMPTS = 5
        private const val UPLOAD_AGENT_RETRY_INTERVAL_MS: Long = 2000
        private const val UPLOAD_AGENT_MAX_ATTEMPTS = 5
    }
}
