/*
 * Repairs a device's HTTPS setup by finding or creating a web server certificate, activating it
 * when needed, and then storing its thumbprint under the given device id. repair drives the flow.
 * getWebserverCert first tries the web server certificate set, then the certificate with id
 * "Default (self-signed)", and creates one through createSelfSignedCert if that id is absent.
 * processCertificate then hands the chosen certificate to the updater. Each stage is published on
 * one shared state flow, so observers see FetchingDetails, possibly EnablingCertificate or
 * CreatingCertificate, then WritingConfig, and finally Success or an Error, while an analytics
 * event is logged for every outcome that repair returns.
 */
package com.dortedex.companion.navigation.devices.configuration.httpsrepair

import com.dortedex.companion.analytics.AnalyticsDevice
import com.dortedex.companion.devices.ActivateHttpsCertificateEvent
import com.dortedex.companion.devices.SelfSignedCertConfigurationBuilder
import com.dortedex.companion.utilities.CertificateUpdater
import com.dortedex.domain.analytics.logEvent
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.data.Version
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.lib.vapix3.certificates.Certificate
import com.dortedex.lib.vapix3.certificates.CertificateSetType
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * This class is responsible for repairing the HTTPS of the device.
 */
public class HTTPSRepairClient(
    private val certificateClient: CertificateClient = CertificateClient(),
    private val certificateUpdater: CertificateUpdater = CertificateUpdater()
) : HttpsRepairService {

    public companion object {
        /**
         * Value 120000, passed unchanged as the timeout argument when asking the certificate
         * client to create a self-signed certificate.
         */
        private const val CREATE_SELF_SIGNED_CERT_TIMEOUT = 2 * 60 * 1000
    }

    /**
     * Only this class emits here; outside readers get the read-only stateFlow. It starts as
     * NotStarted and keeps the last emitted value, so a later repair call on the same instance
     * overwrites the previous outcome.
     */
    private val _state = MutableStateFlow<HttpsRepairService.State>(HttpsRepairService.State.NotStarted)
    val stateFlow: StateFlow<HttpsRepairService.State> = _state

    /**
     * Returns Success(Unit) only when a certificate was obtained and its thumbprint was stored for
     * deviceId. Otherwise the error reason names the failed phase: FetchCertificate for anything
     * in getWebserverCert, WriteConfig for the updater.
     */
    override suspend fun repair(
        device: VapixDevice,
        deviceId: String,
        deviceModel: String,
        firmwareVersion: Version,
        repairMode: RepairMode
    ): IOResult<HttpsRepairService.Error, Unit> {
        AxisLog.d("Start HTTPS repair")
        // Model and firmware are captured once so every analytics event from this run describes
        // the same device.
        val analyticsDevice = AnalyticsDevice.analyticsDevice {
            model = deviceModel
            this.firmwareVersion = firmwareVersion
        }

        _state.emit(HttpsRepairService.State.FetchingDetails)
        // repairMode decides how far this goes: MINIMAL stops on any problem with the configured
        // certificate set, while FULL falls back to the default or a newly created certificate.
        val certResult = getWebserverCert(device, firmwareVersion, deviceModel, repairMode)

        if (certResult is IOResult.Error) {
            // The detailed exception goes only to the log and the analytics message; the caller
            // receives just the FetchCertificate reason.
            _state.emit(HttpsRepairService.Error(HttpsRepairService.Error.Reason.FetchCertificate))
            AxisLog.e("Failed to fetch certificate. error", Throwable(certResult.value))
            DataAnalyticsManager.getInstance().logEvent(
                ActivateHttpsCertificateEvent.get(false, analyticsDevice, repairMode, certResult.value.toString())
            )

            return IOResult.Error(HttpsRepairService.Error(HttpsRepairService.Error.Reason.FetchCertificate))
        }

        AxisLog.d("A certificate is available.")
        // The cast cannot fail because the Error case returned above.
        val certificate = (certResult as IOResult.Success).value
        // Any updater failure is reported as WriteConfig, with the ResponseError's telemetry
        // message attached to the analytics event.
        when (val result = processCertificate(certificate, deviceId)) {
            is IOResult.Success -> {
                AxisLog.d("Installation to HTTPS certification is completed successfully.")
                _state.emit(HttpsRepairService.State.Success)
                DataAnalyticsManager.getInstance().logEvent(
                    ActivateHttpsCertificateEvent.get(true, analyticsDevice, repairMode)
                )

                return IOResult.Success(Unit)
            }

            is IOResult.Error -> {
                _state.emit(HttpsRepairService.Error(HttpsRepairService.Error.Reason.WriteConfig))
                AxisLog.e("Failed to write to connect or database.")
                DataAnalyticsManager.getInstance().logEvent(
                    ActivateHttpsCertificateEvent.get(false, analyticsDevice, repairMode, result.value.telemetryMessage())
                )

                return IOResult.Error(HttpsRepairService.Error(HttpsRepairService.Error.Reason.WriteConfig))
            }
        }

        AxisLog.e("Unable to write config")
        _state.emit(HttpsRepairService.Error(HttpsRepairService.Error.Reason.WriteConfig))
        DataAnalyticsManager.getInstance().logEvent(
            ActivateHttpsCertificateEvent.get(false, analyticsDevice, repairMode, "Webcertificate was null")
        )

        return IOResult.Error(HttpsRepairService.Error(HttpsRepairService.Error.Reason.WriteConfig))
    }

    /**
     * Example: in FULL mode, a set with no certificateId, a set id missing from the device list,
     * or a failed set request all drop to the default-certificate fallback, while in MINIMAL mode
     * each returns an Error at once. A certificate found through the set is returned without
     * setCertificate; a default or newly created one is activated first.
     */
    private suspend fun getWebserverCert(
        device: VapixDevice,
        firmwareVersion: Version,
        deviceModel: String,
        repairMode: RepairMode
    ): IOResult<Exception, Certificate> {
        val certSetResult = certificateClient.getCertificateSetConfiguration(device, CertificateSetType.WEB_SERVER)
        if (certSetResult is IOResult.Success) {
            // A null certificateId means the set exists but has no certificate bound to it.
            certSetResult.value.certificateId?.let { certId ->
                AxisLog.d("CertSet fetched. Fetch certificate with id $certId")
                val certificateResult = getCertificate(device, certId)
                if (certificateResult is IOResult.Success) {
                    return IOResult.Success(certificateResult.value)
                } else if (certificateResult is IOResult.Error && repairMode == RepairMode.MINIMAL) {
                    return IOResult.Error(certificateResult.value)
                }
            } ?: run {
                if (repairMode == RepairMode.MINIMAL) {
                    AxisLog.w("CertSet not found in $repairMode mode")
                    return IOResult.Error(Exception("Failed to find certificate set"))
                }
            }
        } else if (certSetResult is IOResult.Error && repairMode == RepairMode.MINIMAL) {
            AxisLog.w("Failed to fetch CertSet in $repairMode mode")
            return IOResult.Error(certSetResult.value)
        }

        // Fall back to the default certificate
        AxisLog.d("No CertSet with available cert id found. Try to fetch a default certificate")
        // The fallback looks up the fixed id "Default (self-signed)" in the device's certificate
        // list.
        val defaultCertResult = getCertificate(device, "Default (self-signed)")
        if (defaultCertResult is IOResult.Success) {
            val defaultCert = defaultCertResult.value
            AxisLog.d("Default cert found, Activating HTTPS")
            _state.emit(HttpsRepairService.State.EnablingCertificate)

            // A failure to activate here reaches repair as an error and is reported there as
            // FetchCertificate, not WriteConfig.
            return when (val setDefaultCertResult = certificateClient.setCertificate(device, defaultCert.id, firmwareVersion)) {
                is IOResult.Success -> IOResult.Success(defaultCert)
                is IOResult.Error -> {
                    AxisLog.e("Failed to set default cert as active")
                    IOResult.Error(setDefaultCertResult.value)
                }
            }
        } else {
            // create a new one
            AxisLog.d("Default certificate NOT found. Create a new certificate")
            _state.emit(HttpsRepairService.State.CreatingCertificate)
            // Any failure of the default lookup, including a failed certificate list request,
            // leads here to creation rather than to an error.
            val createdResult = createSelfSignedCert(device, deviceModel)
            if (createdResult is IOResult.Error) {
                AxisLog.e("Failed to create a new certificate", Throwable(createdResult.value))
                return IOResult.Error(createdResult.value)
            } else {
                // Created - get and set it as active cert
                AxisLog.d("Certificate created. Fetch it.")
                // The new certificate is looked up under the same default id; if it is not listed,
                // the run ends with an error even though creation succeeded.
                val fetchedCertResult = getCertificate(device, "Default (self-signed)")
                if (fetchedCertResult is IOResult.Error) {
                    AxisLog.e("Failed to fetch newly created certificate")
                    return IOResult.Error(fetchedCertResult.value)
                } else {
                    val fetchedCert = (fetchedCertResult as IOResult.Success).value
                    AxisLog.d("Newly created certificate found. Activate HTTPS with it.")
                    _state.emit(HttpsRepairService.State.EnablingCertificate)

                    return when (val setNewCertResult = certificateClient.setCertificate(device, fetchedCert.id, firmwareVersion)) {
                        is IOResult.Success -> IOResult.Success(fetchedCert)
                        is IOResult.Error -> {
                            AxisLog.e("Failed to set newly created certificate")
                            IOResult.Error(setNewCertResult.value)
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the whole certificate list and picks the first entry whose id equals certId. A null
     * list, null entries or no match give a "Failed to find certificate" error, while a failed
     * request passes its exception through unchanged.
     */
    private suspend fun getCertificate(
        device: VapixDevice,
        certId: String
    ): IOResult<Exception, Certificate> {
        return when (val result = certificateClient.getCertificates(device)) {
            is IOResult.Success -> {
                // The safe call on id skips null entries, and a null list yields null, which ends
                // in the not-found branch.
                val certificate = result.value?.firstOrNull { it?.id == certId }
                if (certificate != null) {
                    AxisLog.d("Successfully fetched certificate with id $certId")
                    // Fetched with same id
                    IOResult.Success(certificate)
                } else {
                    // CertId not found in cert array
                    AxisLog.w("Failed to find certificate for id $certId")
                    IOResult.Error(Exception("Failed to find certificate"))
                }
            }

            is IOResult.Error -> {
                AxisLog.e("Error fetching certificate for id $certId, ${result.value}")
                IOResult.Error(result.value)
            }
        }
    }

    /**
     * Create a self-signed certificate.
     *
     * @param device the device it should create the cert for.
     * @param deviceModel the device model.
     *
     * @return the result of the certificate creation
     */
    private suspend fun createSelfSignedCert(
        device: VapixDevice,
        deviceModel: String
    ): IOResult<Exception, String> {
        // Configuration fields come from SelfSignedCertConfigurationBuilder.defaultCertFrom, so
        // they depend on that builder and not on anything in this class.
        val certConfig = SelfSignedCertConfigurationBuilder.defaultCertFrom(device, deviceModel)
        return certificateClient.createSelfSignedCertificate(
            device,
            CREATE_SELF_SIGNED_CERT_TIMEOUT,
            certConfig
        )
    }

    /**
     * WritingConfig is emitted before the update, so observers see the write phase even when it
     * fails. The updater's ResponseError is returned as is, and repair maps it to WriteConfig.
     */
    private suspend fun processCertificate(certificate: Certificate, deviceId: String): IOResult<ResponseError, Unit> {
        _state.emit(HttpsRepairService.State.WritingConfig)
        val res = certificateUpdater.updateThumbprint(deviceId, certificate)

        if (res is IOResult.Error) {
            AxisLog.e("Failed to set default cert as active")
            return res
        }

        return IOResult.Success(Unit)
    }

    /**
     * FULL allows falling back to, and creating, the default certificate; MINIMAL accepts only the
     * certificate referenced by the web server certificate set.
     */
    public enum class RepairMode {
        FULL,
        MINIMAL
    }
}
