/*
 * Sends SOAP requests from the certificate service to a device and returns each outcome as a Bolts
 * task. Each method builds its XML payload with RequestBuilder and POSTs it through the shared
 * CgiClient to SERVICE_PATH as text/xml. The two read operations parse the reply with
 * ResponseParser inside onSuccess, so a failed or cancelled post skips parsing and its error flows
 * into the returned task. The two write operations hand back the response text without parsing it.
 */
package com.dortedex.lib.vapix3.certificates

import bolts.CancellationToken
import bolts.Task

import com.dortedex.lib.data.Version
import com.dortedex.lib.vapix3.InvalidServerResponseVapixException
import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.lib.vapix3.internal.cgi.CgiClient

class ServiceClient(
        private val cgiClient: CgiClient = CgiClient()
) {

    /**
     * A null response body faults the task with InvalidServerResponseVapixException. The task
     * result can still be null when the reply lacks a certificate list.
     */
    fun getCertificates(device: VapixDevice, ct: CancellationToken?): Task<List<Certificate>?> {
        return cgiClient.postAsync(
                device,
                SERVICE_PATH,
                null,
                RequestBuilder.makeGetCertificatesRequest(),
                CONTENT_TYPE_TEXT_XML,
                ct
        ).onSuccess {
            val result = it.result
                    ?: throw InvalidServerResponseVapixException("Empty Certificate response retrieved")
            ResponseParser.parseGetCertificatesRequest(result)
        }
    }

    /**
     * Exceptions that the parser throws inside onSuccess, such as the one for a sender fault,
     * become the error of the returned task.
     */
    fun getCertificateSetConfiguration(device: VapixDevice, type: CertificateSetType, ct: CancellationToken?): Task<CertificateSet> {
        return cgiClient.postAsync(
                device,
                SERVICE_PATH,
                null,
                RequestBuilder.makeGetCertificateSetConfigurationRequest(type),
                CONTENT_TYPE_TEXT_XML,
                ct
        ).onSuccess {
            it.result
                    ?.let { result -> ResponseParser.parseGetCertificateSetConfigurationRequest(result) }
                    ?: throw InvalidServerResponseVapixException("Empty Certificate set response retrieved")
        }
    }

    /**
     * Unlike the other methods, this one passes the caller's timeout through to postAsync; the
     * response string is returned without parsing.
     */
    fun createSelfSignedCertificate(device: VapixDevice, configuration: SelfSignedCertConfiguration, timeout: Int, ct: CancellationToken?): Task<String> {
        return cgiClient.postAsync(
                device,
                SERVICE_PATH,
                null,
                RequestBuilder.makeCreateSelfSignedCertRequest(configuration),
                CONTENT_TYPE_TEXT_XML,
                timeout,
                ct
        )
    }

    /**
     * firmwareVersion is passed to RequestBuilder, so the request body can vary with the firmware
     * version; the reply is returned without parsing.
     */
    fun setCertificate(certificateId: String, firmwareVersion: Version, device: VapixDevice, ct: CancellationToken?): Task<String> {
        return cgiClient.postAsync(
                device,
                SERVICE_PATH,
                null,
                RequestBuilder.makeSetCertificateRequest(certificateId, firmwareVersion),
                CONTENT_TYPE_TEXT_XML,
                ct
        )
    }

    companion object {
        private const val SERVICE_PATH = "/vapix/services"
        private const val CONTENT_TYPE_TEXT_XML = "text/xml"
    }
}
