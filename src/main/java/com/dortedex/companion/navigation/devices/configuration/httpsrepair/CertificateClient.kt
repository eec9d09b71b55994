package com.dortedex.companion.navigation.devices.configuration.httpsrepair

import bolts.CancellationTokenSource

import com.dortedex.companion.utilities.Deboltsifier
import com.dortedex.lib.data.Version
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.lib.vapix3.certificates.Certificate
import com.dortedex.lib.vapix3.certificates.CertificateSet
import com.dortedex.lib.vapix3.certificates.CertificateSetType
import com.dortedex.lib.vapix3.certificates.SelfSignedCertConfiguration
import com.dortedex.lib.vapix3.certificates.ServiceClient
import com.dortedex.model.valueobject.IOResult

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Every call switches to coroutineContext, Dispatchers.IO by default, so the service work never
 * runs on the caller's dispatcher.
 */
class CertificateClient(
    private val serviceClient: ServiceClient = ServiceClient(),
    private val coroutineContext: CoroutineContext = Dispatchers.IO,
) {
    /**
     * Get the certificates from the device.
     *
     * @param device The device.
     * @return IOResult of type Exception and List of [Certificate]
     */
    suspend fun getCertificates(device: VapixDevice): IOResult<Exception, List<Certificate>?> =
        withContext(coroutineContext) {
            // A new source per call, so tokens are never shared between requests; the source goes
            // to deboltsifyResult and its token to the service call.
            val cts = CancellationTokenSource()
            // The result is only logged in also and returned unchanged; the serial number
            // identifies the device in both log lines.
            Deboltsifier.deboltsifyResult(cts) { serviceClient.getCertificates(device, cts.token) }
                .also { result ->
                    when (result) {
                        is IOResult.Success -> AxisLog.d("Successfully retrieved certificates from device ${device.serialNumber}")
                        is IOResult.Error -> AxisLog.e("Failed to get certificates from device ${device.serialNumber}. ${result.value}")
                    }
                }
        }

    /**
     * Get the certificate set configuration from the device.
     *
     * @param device The device.
     * @param type The certificate set type.
     * @return IOResult of type Exception and result [CertificateSet]
     */
    suspend fun getCertificateSetConfiguration(
        device: VapixDevice,
        type: CertificateSetType
    ): IOResult<Exception, CertificateSet> = withContext(coroutineContext) {
        val cts = CancellationTokenSource()
        // Same pattern as getCertificates; the type is passed through unchanged.
        Deboltsifier.deboltsifyResult(cts) { serviceClient.getCertificateSetConfiguration(device, type, cts.token) }
            .also { result ->
                when (result) {
                    is IOResult.Success -> AxisLog.d("Successfully retrieved certificates set configuration from device ${device.serialNumber}")
                    is IOResult.Error -> AxisLog.e("Failed to get certificate set configuration from device ${device.serialNumber}. ${result.value}")
                }
            }
    }

    /**
     * Create a self signed certificate.
     *
     * @param device The device.
     * @param requestTimeout The timeout of the request.
     * @param configuration The configuration of the certificate.
     * @return IOResult of type Exception and result String
     */
    suspend fun createSelfSignedCertificate(
        device: VapixDevice,
        requestTimeout: Int,
        configuration: SelfSignedCertConfiguration
    ): IOResult<Exception, String> = withContext(coroutineContext) {
        // Only this call passes an explicit request timeout to the service.
        val cts = CancellationTokenSource()
        Deboltsifier.deboltsifyResult(cts) {
            // The service takes configuration before requestTimeout, the reverse of this method's
            // parameter order.
            serviceClient.createSelfSignedCertificate(
                device,
                configuration,
                requestTimeout,
                cts.token
            )
        }.also { result ->
            when (result) {
                is IOResult.Success -> AxisLog.d("Successfully created self signed certificate for device ${device.serialNumber}")
                is IOResult.Error -> AxisLog.e("Failed to created self signed certificate for device ${device.serialNumber}. ${result.value}")
            }
        }
    }

    /**
     * Set certificate.
     *
     * @param device The device.
     * @param certificateId The id of the certificate.
     * @param firmwareVersion The firmware version.
     * @return IOResult of type Exception and result String
     */
    suspend fun setCertificate(
        device: VapixDevice,
        certificateId: String,
        firmwareVersion: Version,
    ): IOResult<Exception, String> = withContext(coroutineContext) {
        val cts = CancellationTokenSource()
        Deboltsifier.deboltsifyResult(cts) {
            // The service takes the certificate id and firmware version before the device, unlike
            // this method's parameters.
            serviceClient.setCertificate(
                certificateId,
                firmwareVersion,
                device,
                cts.token
            )
        }.also { result ->
            when (result) {
                is IOResult.Success -> AxisLog.d("Successfully set certificate $certificateId on device ${device.serialNumber}")
                is IOResult.Error -> AxisLog.e("Failed to set certificate for device ${device.serialNumber}. ${result.value}")
            }
        }
    }
}
