/*
 * Sets up HTTPS on one discovered camera and reports progress and the final outcome through a
 * state flow. installHttpsWebServerCertificate trusts the device address insecurely, runs a
 * precondition check, then calls privateInstallHttpsWebServerCertificate. That method reads the
 * web server certificate set, falls back to the default self-signed certificate or creates a new
 * one, and on success pins the address to the certificate's thumbprint. Lock errors and
 * unlock-required answers lead to unlockDevice, a 15-second wait and a retry; refused connections
 * lead to setupCertificates, which creates a certificate and re-enters the install. Shared state
 * is _stateFlow, the lazily built vapixDevice, and discoveredDevice, whose architecture, firmware
 * and model fields are written while properties are fetched.
 */
package com.dortedex.companion.installation.discovery

import bolts.CancellationTokenSource
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.HostTrustStrategy
import com.dortedex.companion.devices.GroupPolicyUpdater
import com.dortedex.companion.devices.SelfSignedCertConfigurationBuilder
import com.dortedex.companion.extensions.thumbprint
import com.dortedex.companion.installation.AnalyticsInstallation
import com.dortedex.companion.navigation.devices.configuration.httpsrepair.CertificateClient
import com.dortedex.companion.utilities.Deboltsifier
import com.dortedex.companion.utilities.X509CertificateParser
import com.dortedex.lib.data.Version
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.vapix3.InternalServerErrorVapixException
import com.dortedex.lib.vapix3.InvalidCredentialsVapixException
import com.dortedex.lib.vapix3.LockedDeviceVapixException
import com.dortedex.lib.vapix3.NoContactVapixException
import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.lib.vapix3.VapixException
import com.dortedex.lib.vapix3.certificates.Certificate
import com.dortedex.lib.vapix3.certificates.CertificateSetType
import com.dortedex.model.valueobject.IOResult
import java.net.ConnectException
import java.net.InetSocketAddress
import java.security.cert.CertificateException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * A client installing Https Certificates on cameras chosen from a discovery screen.
 */
class DiscoveryLoginClient(
    /**
     * The device chosen when initiating the login.
     */
    private val discoveredDevice: DiscoveredDevice,
    /**
     * The client for setting up and activating certificates on devices.
     */
    private val certificateClient: CertificateClient = CertificateClient(),
    /**
     * A client for updating the group policies on devices.
     */
    private val groupPolicyUpdater: GroupPolicyUpdater = GroupPolicyUpdater(),
    /**
     * A client that check if the device is fit for installations.
     */
    private val installationPreConditionCheck: InstallationPreConditionCheck = InstallationPreConditionCheck(),
    /**
     * A client that fetches vapix data to figure out if the device is
     * fit for installation, and if we need to send a request to unlock.
     */
    private val installableClient: InstallableClient = InstallableClient(),
) {
    /**
     * A state flow for observing the states of a login.
     */
    private val _stateFlow = MutableStateFlow(State.NOT_STARTED)

    /**
     * The vapix device created from [discoveredDevice].
     */
    private val vapixDevice: VapixDevice by lazy {
        // Built on first access, which is the trust registration at the start of
        // installHttpsWebServerCertificate, so any host name resolution done by InetSocketAddress
        // happens there, on the calling coroutine.
        discoveredDevice.address.let { serverAddress ->
            InetSocketAddress(
                serverAddress,
                discoveredDevice.port
            )
                .let { socketAddress ->
                    // Use the host name while unresolved, otherwise the resolved IP address.
                    val address = if (socketAddress.isUnresolved) {
                        // An unresolved address has no InetAddress, so the original host name
                        // string is the only usable value here.
                        socketAddress.hostName
                    } else {
                        // A resolved address is stored as its numeric IP text, and that text
                        // becomes the key used for both trust strategies registered by this class.
                        socketAddress.address.hostAddress
                    }
                    // The device is built with fixed credentials and the discovered MAC, and every
                    // later call made through vapixDevice uses this one instance.
                    VapixDevice(
                        address,
                        socketAddress.port,
                        "root",
                        "pass",
                        discoveredDevice.macAddress
                    )
                }
        }
    }

    /**
     * Exposure for the state of a login.
     */
    val stateFlow: StateFlow<State> = _stateFlow

    /**
     * Install an HTTPS web server certificate on the device and trust it.
     * The progress and the outcome, including failures, are published through [stateFlow].
     */
    suspend fun installHttpsWebServerCertificate() {
        // This must come before any request so that the first HTTPS calls to the device are
        // accepted before its certificate is known; processCertificate later registers a
        // thumbprint-based strategy under the same address.
        CompanionApplication
            .vapixHostTrustStrategiesHolder
            .addHostTrustStrategy(vapixDevice.address, HostTrustStrategy.InsecureHostTrustStrategy)

        // Assigning value and calling emit both set the state on a MutableStateFlow, so collectors
        // see CONNECTING before the precondition check starts.
        _stateFlow.value = State.CONNECTING

        val result: IOResult<Exception, State>
        // The three failure results end the call at once with their matching state, and no
        // analytics event is logged for them; every other result continues to the certificate
        // install.
        when (installationPreConditionCheck.getInstallability(discoveredDevice)) {
            InstallationPreConditionCheck.ValidationResult.HW_UNSUPPORTED -> {
                _stateFlow.emit(State.FAILED_HW_UNSUPPORTED)
                return
            }
            InstallationPreConditionCheck.ValidationResult.NO_CONTACT -> {
                _stateFlow.emit(State.FAILED_NO_CONTACT)
                return
            }
            InstallationPreConditionCheck.ValidationResult.OTHER_ERROR -> {
                _stateFlow.emit(State.FAILED_GENERAL)
                return
            }
            else -> {
                // The Success value is ignored: any successful install maps to DONE, whatever
                // state the inner method returned.
                val installResult = privateInstallHttpsWebServerCertificate(discoveredDevice)
                // Example: an InvalidCredentialsVapixException maps to FAILED_INVALID_CREDENTIALS
                // without analytics, a DeviceFWUnsupportedException is logged and maps to
                // FAILED_FW_UNSUPPORTED, and any other exception, such as one from a failed
                // unlock, is logged and maps to FAILED_GENERAL.
                result = when (installResult) {
                    is IOResult.Success -> IOResult.Success(State.DONE)
                    is IOResult.Error -> when (val exception = installResult.value) {
                        is InvalidCredentialsVapixException -> IOResult.Success(State.FAILED_INVALID_CREDENTIALS)
                        is DeviceFWUnsupportedException -> {
                            // Failures are reported to analytics together with the model parsed
                            // from the discovered name, not the model fetched from the device.
                            AnalyticsInstallation.logHttpsInstallationFailure(
                                exception, discoveredDevice.discoveredName.model()
                            )
                            IOResult.Success(State.FAILED_FW_UNSUPPORTED)
                        }
                        else -> {
                            AnalyticsInstallation.logHttpsInstallationFailure(
                                exception, discoveredDevice.discoveredName.model()
                            )
                            IOResult.Success(State.FAILED_GENERAL)
                        }
                    }
                }
            }
        }

        // Every branch above wraps its state in Success, so the published value is the mapped
        // state.
        _stateFlow.value = when (result) {
            is IOResult.Success -> result.value
            // Force exhaustive check
            is IOResult.Error<*> -> State.FAILED_GENERAL
        }
    }

    /**
     * Loops only after a successful unlock; every other path returns, either with Success(null)
     * once the certificate is trusted, or with the exception that stopped the install.
     */
    private suspend fun privateInstallHttpsWebServerCertificate(discoveredDevice: DiscoveredDevice): IOResult<Exception?, State?> {
        while (true) {
            val mac = discoveredDevice.macAddress
            // Fetching the certificate may itself unlock the device, activate a default
            // certificate or create a new one before it returns.
            val cert = getWebserverCert(discoveredDevice)

            if (cert is IOResult.Success) {
                AxisLog.d("CertSet found. HTTPS enabled for $mac.")
                // The certificate is pinned under vapixDevice.address, the same key used for the
                // insecure strategy registered earlier.
                val certResult = processCertificate(
                    vapixDevice.address,
                    cert.value
                )
                return when (certResult) {
                    is IOResult.Success -> IOResult.Success(null)
                    is IOResult.Error -> IOResult.Error(certResult.value)
                }
            }

            // A result that is not Success must be Error, so this cast holds.
            val throwable = (cert as IOResult.Error).value

            AxisLog.d("Failed to get certificate set for $mac. $throwable")

            when (throwable) {
                is LockedDeviceVapixException -> {
                    AxisLog.d("Device locked when validating secure connection.")
                    // After a successful unlock, the state is set to ONGOING and the loop sleeps
                    // 15 seconds before fetching the certificate set again.
                    val unlockResult = unlockDevice(discoveredDevice)
                    if (unlockResult is IOResult.Error) {
                        AxisLog.d("Failed to unlock $mac.")
                        return IOResult.Error(unlockResult.value)
                    }
                    AxisLog.d("User added for $mac. Retry setup certificate")
                    _stateFlow.emit(State.ONGOING)
                    delay(UNLOCK_DEVICE_DELAY_MS)
                }
                is NoContactVapixException -> {
                    // Only a no-contact error caused by a refused connection is treated as a
                    // missing HTTPS setup; any other no-contact error fails the install.
                    if (throwable.cause is ConnectException) {
                        AxisLog.d("Connection exception while initial fetch, setup certificates")
                        // setupCertificates re-enters this method once a certificate exists, so
                        // the result returned here is that of the whole retried install.
                        return setupCertificates(vapixDevice)
                    }
                    AxisLog.e("No contact when validating secure connection.")
                    return IOResult.Error(throwable)
                }
                else -> {
                    AxisLog.e("Failed validating secure connection.", Throwable(throwable))
                    return IOResult.Error(throwable)
                }
            }
        }
    }

    /**
     * When a CertSet isn't found, we need to create a self signed certificate and set it as the
     * active one, then retry the installation.
     */
    private suspend fun setupCertificates(
        device: VapixDevice
    ): IOResult<Exception?, State?> {
        // Creating a certificate is done over vapixDevice, not the HTTPS device that failed to
        // connect.
        _stateFlow.emit(State.ONGOING)

        // Before connecting to the device over https we need to create a self signed certificate.
        val certResult = createAndActivateSelfSignedCert(device)

        if (certResult is IOResult.Success) {
            // On success the whole install, including the certificate set lookup and pinning, runs
            // again from the start.
            return privateInstallHttpsWebServerCertificate(discoveredDevice)
        }

        // A result that is not Success must be Error, so this cast holds.
        val throwable = (certResult as IOResult.Error).value
        AxisLog.d("Failed to create certificate for ${device.serialNumber}. $throwable")

        when (throwable) {
            is LockedDeviceVapixException -> {
                AxisLog.d("Device ${device.serialNumber} locked. Try to unlock.")
                // Same unlock-then-wait as the install loop, except that here the retry re-enters
                // privateInstallHttpsWebServerCertificate by a call instead of continuing a loop.
                val unlockResult = unlockDevice(discoveredDevice)
                if (unlockResult is IOResult.Error) {
                    AxisLog.d("Failed to unlock ${device.serialNumber}.")
                    return IOResult.Error(unlockResult.value)
                }
                AxisLog.d("User added for ${device.serialNumber}. Retry setup certificate")
                delay(UNLOCK_DEVICE_DELAY_MS)
                return privateInstallHttpsWebServerCertificate(discoveredDevice)
            }
            else -> {
                AxisLog.e("Exception when creating certificate for ${device.serialNumber}", Throwable(throwable))
                return IOResult.Error(throwable)
            }
        }
    }

    /**
     * Set current active certificate for certificate to be [certificateId]
     */
    private suspend fun activateHTTPSCertificate(
        device: VapixDevice,
        certificateId: String,
        firmwareVersion: String
    ): IOResult<Exception, Unit> {
        // The firmware string is parsed here because setCertificate takes a Version to compare
        // against.
        val firmwareVersionToCompare = Version.fromString(firmwareVersion)
        AxisLog.d("Activating default cert as for ${device.serialNumber} with firmware $firmwareVersionToCompare")

        val setCertificateResult = certificateClient.setCertificate(
            device,
            certificateId,
            firmwareVersionToCompare
        )

        when (setCertificateResult) {
            is IOResult.Success -> {
                AxisLog.d("Successfully set default cert as active for ${device.serialNumber}")
                // Waits 10 seconds after the certificate is set, before the group policy update is
                // sent.
                delay(SET_CERT_DELAY_MS)
                AxisLog.d("Updating group policy for device ${device.serialNumber}")
                // The policy update goes to the discovered HTTPS device rather than to the device
                // passed in, and its result becomes the result of activation.
                return groupPolicyUpdater.updateGroupPolicy((discoveredDevice.httpsVapixDevice as VapixDevice), GroupPolicyUpdater.BoaGroupPolicy.BOTH)
            }
            is IOResult.Error -> {
                AxisLog.e(
                    "Failed to set default cert as active for version $firmwareVersion for ${device.serialNumber}")
                // The set failure is returned unchanged, so no group policy update happens.
                return setCertificateResult
            }
        }
    }

    /**
     * Returns a certificate only after a certificate set has been read; on a valid set it may
     * still activate the default certificate or create a new one before returning.
     */
    private suspend fun getWebserverCert(device: DiscoveredDevice): IOResult<Exception, Certificate> {
        // A failure here, such as a lock or refused connection, is returned unchanged so the
        // caller can choose between unlocking and certificate setup.
        val resultCertSet = certificateClient.getCertificateSetConfiguration(
            device.httpsVapixDevice as VapixDevice,
            CertificateSetType.WEB_SERVER
        )
        val mac = device.macAddress

        val certSetResult = when (resultCertSet) {
            is IOResult.Success -> {
                // Reaching the device over HTTPS is reported as ONGOING before the rest of the
                // checks run.
                _stateFlow.emit(State.ONGOING)
                resultCertSet.value
            }
            is IOResult.Error -> {
                AxisLog.d("Failed to get certificate set", Throwable(resultCertSet.value))
                return IOResult.Error(resultCertSet.value)
            }
        }

        // Properties are fetched before any certificate choice, so an unsupported or incomplete
        // device fails here even when its certificate set is valid; the fetch may also unlock the
        // device and retry.
        val installationProperties = fetchDeviceInstallationProperties(device.httpsVapixDevice as VapixDevice)
            .let { installationPropertiesResult ->
                when (installationPropertiesResult) {
                    is IOResult.Success -> installationPropertiesResult.value
                    is IOResult.Error -> return IOResult.Error(installationPropertiesResult.value)
                }
            }

        // If the certificate set refers to an installed certificate, use that certificate.
        val certificateId = certSetResult.certificateId
        // A null id, or an id no listed certificate matches, falls through to the default
        // certificate path.
        if (certificateId != null) {
            AxisLog.d("CertSet fetched. Fetch certificate with id $certificateId")

            getCertificate(
                device.httpsVapixDevice as VapixDevice,
                certificateId
            )?.let { certificate ->
                return IOResult.Success(certificate)
            }
        }

        AxisLog.d("No CertSet with available cert id found for $mac. Try to fetch a default certificate")

        // Otherwise look for a default certificate on the device and enable HTTPS with it.
        val defaultCert: Certificate? = getCertificate(vapixDevice, "Default (self-signed)")
        // With no default certificate present, a new one is created and activated, and its result
        // is returned directly.
        if (defaultCert == null) {
            AxisLog.d("Default certificate NOT found for $mac. Create a new certificate")
            // Create a new self signed because no CertSet or default were found:
            return createAndActivateSelfSignedCert(vapixDevice)
        }

        AxisLog.d("Default cert found for $mac, Activating HTTPS")
        // Activation uses the firmware version from the properties fetched above, so both the set
        // call and the group policy update must succeed.
        val activateHTTPResult = activateHTTPSCertificate(
            vapixDevice,
            defaultCert.id,
            installationProperties.firmwareVersion
        )
        when (activateHTTPResult) {
            is IOResult.Success -> {
                return IOResult.Success(defaultCert)
            }
            is IOResult.Error -> {
                AxisLog.e("Failed to set default cert as active for $mac")
                return IOResult.Error(activateHTTPResult.value)
            }
        }
    }

    /**
     * Creates a certificate and activates it; only an internal server error from creation leads to
     * activating the default certificate by name instead.
     */
    private suspend fun createAndActivateSelfSignedCert(device: VapixDevice): IOResult<Exception, Certificate> {
        // The value logged as mac in this method is the device serial number.
        val mac = device.serialNumber
        // This fetch can return the firmware-unsupported error or unlock the device, the same way
        // as in getWebserverCert.
        val deviceModel = fetchDeviceInstallationProperties(device)
            .let { installationPropertiesResult ->
                when (installationPropertiesResult) {
                    is IOResult.Success -> installationPropertiesResult.value
                    is IOResult.Error -> return IOResult.Error(installationPropertiesResult.value)
                }
            }

        // A null model from the device falls back to the model parsed from the discovered name.
        val model = deviceModel.model ?: discoveredDevice.discoveredName.model()
        val fw = deviceModel.firmwareVersion

        // Create a new self signed certificate
        val result = createSelfSignedCert(
            device,
            model,
        )

        when (result) {
            is IOResult.Success -> {
                AxisLog.d("Certificate created for $mac. Fetch it.")

                // Fetch the newly created certificate
                val certificate = getCertificate(device, "Default (self-signed)")
                    ?: run {
                        AxisLog.e("Failed to fetch newly created certificate for $mac")
                        return IOResult.Error(VapixException("Failed to fetch newly created certificate for $mac"))
                    }
                AxisLog.d("Newly created certificate found for $mac. Activate HTTPS with it.")
                val activeNewCertificateResult =
                    activateHTTPSCertificate(device, certificate.id, fw)
                when (activeNewCertificateResult) {
                    is IOResult.Success -> return IOResult.Success(certificate)
                    is IOResult.Error -> {
                        AxisLog.e("Failed to set newly created certificate for $mac")
                        return IOResult.Error(activeNewCertificateResult.value)
                    }
                }
            }
            is IOResult.Error -> {
                AxisLog.e("Failed to create a new certificate for $mac", result.value)

                // An internal server error is logged as a warning and leads to the fallback below;
                // any other creation error ends the method here.
                when (result.value) {
                    is InternalServerErrorVapixException -> {
                        AxisLog.w("Internal server error response when setting up certificate, try to active default")
                    }
                    else -> {
                        return IOResult.Error(result.value)
                    }
                }
            }
        }

        // On an internal server error, fall back to activating the default certificate.
        val defaultCertificateResult =
            activateHTTPSCertificate(device, "Default (self-signed)", fw)

        when (defaultCertificateResult) {
            is IOResult.Success -> {
                val cert = getCertificate(device, "Default (self-signed)")
                if (cert != null) {
                    AxisLog.d("Successfully fetched newly activated certificate")
                    return IOResult.Success(cert)
                } else {
                    AxisLog.e("Failed to fetch newly activated certificate")
                    return IOResult.Error(VapixException("Failed to fetch newly activated certificate"))
                }
            }
            is IOResult.Error -> {
                AxisLog.e("Failed to activate default cert for $mac")
                return IOResult.Error(defaultCertificateResult.value)
            }
        }
    }

    /**
     * Builds the default self-signed configuration for the given device and model, then creates
     * the certificate with the fixed creation timeout; the returned string is not used by the
     * caller.
     */
    private suspend fun createSelfSignedCert(device: VapixDevice, deviceModel: String): IOResult<Exception, String?> {
        val selfSignedConfiguration = SelfSignedCertConfigurationBuilder.defaultCertFrom(
            device, deviceModel
        )

        return certificateClient.createSelfSignedCertificate(
            device,
            CREATE_SELF_SIGNED_CERT_TIMEOUT,
            selfSignedConfiguration,
        )
    }

    /**
     * Turns every failure into null: a request error, a null list, an empty list or no matching
     * id; when several match, the first one wins.
     */
    private suspend fun getCertificate(device: VapixDevice, certId: String): Certificate? =
        certificateClient.getCertificates(device).let {
            when (it) {
                is IOResult.Success -> {
                    val cert = it.value?.firstOrNull { candidate -> candidate?.id == certId }
                    if (cert != null) {
                        AxisLog.d("Successfully fetched certificate for ${device.serialNumber}: $certId")
                        cert
                    } else {
                        AxisLog.w("Failed to find certificate for ${device.serialNumber}: $certId")
                        null
                    }
                }
                is IOResult.Error -> {
                    AxisLog.e("Error fetching certificate for ${device.serialNumber}: $certId, ${it.value}")
                    null
                }
            }
        }

    /**
     * The unlock request targets vapixDevice; the parameter only supplies the MAC used in the log
     * lines.
     */
    private suspend fun unlockDevice(device: DiscoveredDevice): IOResult<Exception, Unit> {
        val cts = CancellationTokenSource()

        // The cancellation token source is created per call and never cancelled here; the
        // callback-based unlock is turned into an IOResult by the suspending wrapper.
        val result = Deboltsifier.deboltsifyResult(cts) {
            UnlockDeviceManager.unlockDevice(
                vapixDevice,
                cts.token
            )
        }
        when (result) {
            is IOResult.Success -> {
                val response = IOResult.Success(Unit)
                AxisLog.d("Successfully unlocked device ${device.macAddress}")
                return response
            }
            is IOResult.Error -> {
                val response = IOResult.Error(result.value)
                AxisLog.e("Failed to unlock device ${device.macAddress}. ${result.value}")
                return response
            }
        }
    }

    /**
     * Parses the Base64 certificate and pins its thumbprint under the address; a certificate that
     * cannot be parsed gives a CertificateException and no trust change.
     */
    private fun processCertificate(address: String, certificate: Certificate): IOResult<Exception, Unit> {
        val x509Certificate =
            X509CertificateParser.certificateFromString(certificate.encodedWithBase64)

        val result = if (x509Certificate != null) {
            val thumbprintStringWithoutColons = x509Certificate.thumbprint()
            AxisLog.d(
                "Created thumbprint for $address: $thumbprintStringWithoutColons"
            )
            val vapixHostTrustStrategiesHolder =
                CompanionApplication.vapixHostTrustStrategiesHolder

            vapixHostTrustStrategiesHolder.addHostTrustStrategy(
                address,
                HostTrustStrategy.SecureHostTrustStrategy(
                    thumbprintStringWithoutColons
                )
            )
            IOResult.Success(Unit)
        } else {
            IOResult.Error(CertificateException("Failed to parse X509Certificate"))
        }
        return result
    }

    /**
     * Retries after each successful unlock until the device is installable or a non-retryable
     * reason is found; an unlock that keeps succeeding while the device still reports that unlock
     * is required loops again each time, with a 15-second wait.
     */
    private suspend fun fetchDeviceInstallationProperties(
        device: VapixDevice,
    ): IOResult<Exception, InstallationProperties> {
        while (true) {
            AxisLog.d("Fetch installation properties for device ${device.serialNumber}")
            val properties = when (val eligible = installableClient.validateDeviceIsInstallable(device)) {
                is ValidationResult.Installable -> eligible.properties
                is ValidationResult.NotInstallable -> {
                    // Both an unsupported firmware and incomplete info are reported as
                    // DeviceFWUnsupportedException, which the top level maps to
                    // FAILED_FW_UNSUPPORTED.
                    when (val reason = eligible.reason) {
                        is InstallableClient.Reason.FwUnsupported,
                        is InstallableClient.Reason.IncompleteInfo ->
                            return IOResult.Error(
                                DeviceFWUnsupportedException("Device not eligible" +
                                    " for installation ${eligible.reason}")
                            )
                        is InstallableClient.Reason.UnlockRequired -> {
                            val unlockResult = unlockDevice(discoveredDevice)
                            when (unlockResult) {
                                is IOResult.Success -> {
                                    AxisLog.d("User added for ${device.serialNumber}. Retry fetch properties")
                                    delay(UNLOCK_DEVICE_DELAY_MS)
                                    continue
                                }
                                is IOResult.Error -> {
                                    AxisLog.d("Failed to unlock ${device.serialNumber}.")
                                    return IOResult.Error(unlockResult.value)
                                }
                            }
                        }
                        is InstallableClient.Reason.OtherError ->
                            return IOResult.Error(reason.cause)
                    }
                }
            }
            // These writes change the shared discoveredDevice on every successful fetch, so later
            // readers see the most recently fetched values.
            discoveredDevice.architecture = properties.architecture
            discoveredDevice.firmwareVersion = properties.firmwareVersion
            discoveredDevice.modelName = properties.model
            return IOResult.Success(properties)
        }
    }

    /**
     * States of a login.
     */
    enum class State {
        /**
         * Not started installation.
         */
        NOT_STARTED,

        /**
         * Connecting to the device to check if it needs to be unlocked.
         */
        CONNECTING,

        /**
         * The installation is ongoing.
         */
        ONGOING,

        /**
         * The installation failed due to invalid credentials.
         */
        FAILED_INVALID_CREDENTIALS,

        /**
         * The installation failed due to the hardware being not supported.
         */
        FAILED_HW_UNSUPPORTED,

        /**
         * The installation failed due to the installation being unsupported on the current fw.
         */
        FAILED_FW_UNSUPPORTED,

        /**
         * The installation failed due to no contact with the device.
         */
        FAILED_NO_CONTACT,

        /**
         * The installation failed for a general reason other than above.
         */
        FAILED_GENERAL,

        /**
         * The installation was successful.
         */
        DONE
    }

    /**
     * Both delays are in milliseconds: 10 * 1000L is 10,000 ms and 15 * 1000L is 15,000 ms; the
     * creation timeout is passed unchanged to createSelfSignedCertificate.
     */
    companion object {
        /**
         * Time to wait after setting a certificate before updating the group policies.
         */
        private const val SET_CERT_DELAY_MS = 10 * 1000L

        /**
         * Timeout for creating a new self signed certificate.
         */
        private const val CREATE_SELF_SIGNED_CERT_TIMEOUT = 120000

        /**
         * Time to wait after unlocking the device before retrying requests towards it.
         */
        private const val UNLOCK_DEVICE_DELAY_MS = 15 * 1000L
    }
}
