/*
 * Onboards a device by chaining Bolts tasks, each sharing one cancellation token. Mini cameras
 * first enable IPv6 and poll for an address, then have their time set. Other devices have their
 * time set, then get the deployment agent installed and registered. Each step posts a Status to
 * the shared LiveData and records its end in one analytics object. A final continuation maps the
 * outcome to SUCCESS, CANCELLED or ERROR, and the resulting CloudDeviceInfo carries either the
 * IPv6 address or the registration token.
 */
package com.dortedex.companion.installation.onboarding

import androidx.lifecycle.MutableLiveData
import bolts.CancellationToken
import bolts.Capture
import bolts.Task
import com.dortedex.companion.installation.configuration.CloudDeviceInfo
import com.dortedex.companion.installation.onboarding.AnalyticsOnboarding.ParamName
import com.dortedex.companion.installation.onboarding.OnboardingClient.Status.*
import com.dortedex.companion.installation.onboarding.OnboardingDeviceType.NVR
import com.dortedex.companion.installation.onboarding.agent.DeploymentAgentAcapInstaller
import com.dortedex.companion.installation.onboarding.agent.DeploymentAgentRegistrant
import com.dortedex.companion.installation.onboarding.time.NvrTimeInstallation
import com.dortedex.companion.installation.onboarding.time.TimeInstallation
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.vapix3.param.ParamClient

/**
 * Installs what is needed to turn a device into a cloud camera.
 */
class OnboardingClient(
    val device: OnboardingDevice,
    private val paramClient: ParamClient = ParamClient(),
    private val timeInstallation: TimeInstallation = TimeInstallation(),
    private val nvrTimeInstallation: NvrTimeInstallation = NvrTimeInstallation(),
    private val deploymentAgentAcapInstaller: DeploymentAgentAcapInstaller = DeploymentAgentAcapInstaller(device),
    private val deploymentAgentRegistrant: DeploymentAgentRegistrant = DeploymentAgentRegistrant(),
    private val ipV6MaxAttempts: Int = IPV6_FETCH_MAX_ATTEMPTS,
    private val ipV6RetryInterval: Long = IPV6_FETCH_RETRY_INTERVAL
) {
    /**
     * postValue can be called from any thread, but LiveData applies it later on the main thread,
     * so value may still be null just after construction.
     */
    val status = MutableLiveData<Status>().apply { postValue(NOT_STARTED) }

    /**
     * Converted on first use, and the same instance is then shared by every step.
     */
    private val vapixDevice by lazy { device.toVapixDevice() }

    /**
     * Falls back to the NOT_STARTED text while the initially posted value has not yet been
     * applied.
     */
    val statusNiceName
        get() = status.value?.niceName ?: NOT_STARTED.niceName

    fun startAsync(cancellationToken: CancellationToken): Task<CloudDeviceInfo> {
        val analyticsInfo = AnalyticsOnboarding.OnboardingInfo(device.modelName, device.firmwareVersion)
        // Holds the IPv6 result from the first continuation until the third, because the steps in
        // between return Void.
        val ipv6Address = Capture<String>()
        // Other devices start with an already completed null task, so the chain below is the same
        // for both device kinds.
        val ipv6AddressTask = if (device.isMiniCamera) getIpV6addressAsync(cancellationToken, analyticsInfo) else Task.forResult(null)

        return ipv6AddressTask.onSuccessTask({
            ipv6Address.set(it.result)
            setTimeAsync(cancellationToken, analyticsInfo)
        }, cancellationToken).onSuccessTask({
            // Mini cameras skip agent installation, and their result is built from the captured
            // IPv6 address instead of a registration token.
            if (device.isMiniCamera) {
                Task.forResult<Void>(null)
            } else {
                installAgentAsync(cancellationToken, analyticsInfo)
            }
        }, cancellationToken).onSuccessTask({
            if (device.isMiniCamera) {
                Task.forResult(CloudDeviceInfo(device, null, ipv6Address.get()))
            } else {
                registerAgentAsync(cancellationToken, analyticsInfo)
            }
        }, cancellationToken).continueWithTask {
            if (it.isCancelled) {
                AxisLog.d("Onboarding cancelled in state ${status.value} for ${device.serialNumber}")
                status.postValue(CANCELLED)
                analyticsInfo.reason = "cancelled"
            } else if (it.isFaulted) {
                AxisLog.e("Onboarding failed in state ${status.value} for ${device.serialNumber} due to ${it.error}.")
                status.postValue(ERROR)
                // The error is set whenever the task is faulted; the reason combines the
                // exception's class name and its message.
                analyticsInfo.reason = "${it.error!!::class.java.simpleName}: ${it.error!!.message}"
            } else {
                status.postValue(SUCCESS)
                analyticsInfo.success = true
            }
            AnalyticsOnboarding.logOnboardingFinished(analyticsInfo)
            return@continueWithTask it
        }
    }

    private fun getIpV6addressAsync(cancellationToken: CancellationToken, analyticsInfo: AnalyticsOnboarding.OnboardingInfo): Task<String> {
        AxisLog.d("Getting IPv6 address for ${device.serialNumber}")
        status.postValue(GETTING_IPV6_ADDRESS)
        val paramToSet = mapOf(PARAM_KEY_IPV6_ENABLED to PARAM_VALUE_YES)
        // Enables IPv6 on the device, then starts polling for an address at attempt 1.
        return paramClient.setParametersAsync(vapixDevice, cancellationToken, paramToSet).onSuccessTask({
            waitForIpV6addressAsync(1, cancellationToken)
        }, cancellationToken).continueWithTask({
            analyticsInfo.onStepEnded(ParamName.Step.GET_IPV6_ADDRESS)
            return@continueWithTask it
        }, cancellationToken)
    }

    /**
     * Each attempt first waits ipV6RetryInterval, so even the first read is delayed, and it then
     * reads the address parameter.
     */
    private fun waitForIpV6addressAsync(attempt: Int, ct: CancellationToken): Task<String> {
        return Task.delay(ipV6RetryInterval, ct).continueWithTask({
            paramClient.getParametersAsync(vapixDevice, ct, PARAM_KEY_IPV6_ADDRESSES)
        }, ct).onSuccessTask({
            val address = it.result[PARAM_KEY_IPV6_ADDRESSES]

            when {
                // With the defaults, a blank address on attempts 1 to 9 schedules another try,
                // while a blank address on attempt 10 throws. That gives up after ten 500 ms
                // delays, about 5 s plus request time. Throwing inside onSuccessTask faults the
                // task, which startAsync reports as ERROR.
                address.isNullOrBlank() && attempt < ipV6MaxAttempts -> {
                    AxisLog.v("No IPv6 address found (attempt $attempt/$ipV6MaxAttempts) for${device.serialNumber}, next try in ${ipV6RetryInterval}ms")
                    waitForIpV6addressAsync(attempt + 1, ct)
                }
                address.isNullOrBlank() -> throw OnboardingException("Unable to get IPv6 address")
                else -> {
                    AxisLog.v("${device.serialNumber} has IPv6 address $address")
                    Task.forResult(address)
                }
            }
        }, ct)
    }

    private fun setTimeAsync(cancellationToken: CancellationToken, analyticsInfo: AnalyticsOnboarding.OnboardingInfo): Task<Void> {
        AxisLog.d("Setting time for ${device.serialNumber}")
        status.postValue(SETTING_TIME)

        // NVRs use their own time installer, and every other device type uses the camera one.
        return when (device.type) {
            NVR -> setTimeForNvrAsync(cancellationToken)
            else -> setTimeForCameraAsync(cancellationToken)
        }.continueWithTask({
            analyticsInfo.onStepEnded(ParamName.Step.SET_TIME)
            return@continueWithTask it
        }, cancellationToken)
    }

    private fun setTimeForCameraAsync(cancellationToken: CancellationToken): Task<Void> {
        return timeInstallation.installTimeAsync(vapixDevice, cancellationToken)
    }

    private fun setTimeForNvrAsync(cancellationToken: CancellationToken): Task<Void> {
        return nvrTimeInstallation.installTimeAsync(vapixDevice, cancellationToken)
    }

    private fun installAgentAsync(cancellationToken: CancellationToken, analyticsInfo: AnalyticsOnboarding.OnboardingInfo): Task<Void> {
        AxisLog.d("Installing agent on ${device.serialNumber} with architecture ${device.architecture}")
        status.postValue(INSTALLING_AGENT)
        return deploymentAgentAcapInstaller.installAndStartAsync(vapixDevice, cancellationToken).continueWithTask({
            analyticsInfo.onStepEnded(ParamName.Step.INSTALL_AGENT)
            return@continueWithTask it
        }, cancellationToken)
    }

    private fun registerAgentAsync(cancellationToken: CancellationToken, analyticsInfo: AnalyticsOnboarding.OnboardingInfo): Task<CloudDeviceInfo> {
        AxisLog.d("Registering agent on ${device.serialNumber}")
        status.postValue(REGISTERING_AGENT)
        // Only on successful registration is the token wrapped into CloudDeviceInfo, with a null
        // IPv6 address; a failure skips this and is passed on.
        return deploymentAgentRegistrant.registerAsync(vapixDevice, cancellationToken).onSuccess({
            CloudDeviceInfo(device, it.result.token, null)
        }, cancellationToken).continueWithTask({
            analyticsInfo.onStepEnded(ParamName.Step.REGISTER_AGENT)
            return@continueWithTask it
        }, cancellationToken)
    }

    companion object {
        /**
         * Default number of IPv6 polls, and the delay between them in milliseconds, used by the
         * constructor parameters.
         */
        private const val IPV6_FETCH_MAX_ATTEMPTS = 10
        private const val IPV6_FETCH_RETRY_INTERVAL = 500L

        private const val PARAM_KEY_IPV6_ADDRESSES = "Network.eth0.IPv6.IPAddresses"
        private const val PARAM_KEY_IPV6_ENABLED = "Network.IPv6.Enabled"
        private const val PARAM_VALUE_YES = "yes"
    }

    /**
     * niceName is the display text returned by statusNiceName. Only the final continuation in
     * startAsync posts SUCCESS, CANCELLED or ERROR, and the step methods post the states in
     * between.
     */
    enum class Status(val niceName: String) {
        NOT_STARTED("Onboarding not started"),
        GETTING_IPV6_ADDRESS("Getting IPv6 address"),
        SETTING_TIME("Setting time"),
        INSTALLING_AGENT("Installing agent"),
        REGISTERING_AGENT("Registering agent"),
        SUCCESS("Ready for cloud installation"),
        CANCELLED("Onboarding was cancelled"),
        ERROR("Error, see logs")
    }
}
