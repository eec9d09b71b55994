/*
 * Turns the SOAP XML replies from the device's certificate service into domain objects by binding
 * them, with Simple XML, onto the private nested classes below. Each parse call builds its own
 * Persister and reads the whole text into ResponseXmlRoot. It then walks the nullable chain of
 * Envelope, Body and one response element to reach the values it needs. Every binding is lenient:
 * strict = false ignores unknown elements and required = false leaves absent ones null, so a
 * missing branch comes back as null or empty rather than as a parse error. Failures are reported
 * as VapixException types.
 */
package com.dortedex.lib.vapix3.certificates

import com.dortedex.lib.vapix3.InvalidRequestVapixException
import com.dortedex.lib.vapix3.InvalidServerResponseVapixException
import com.dortedex.lib.vapix3.VapixException

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Namespace
import org.simpleframework.xml.Root
import org.simpleframework.xml.Serializer
import org.simpleframework.xml.core.Persister

internal object ResponseParser {

    /**
     * parseGetCertificateSetConfigurationRequest treats this Fault Value as an error in the
     * request; it reports any other fault value as a server error.
     */
    private const val FAILURE_CODE_VALUE_SENDER_ERROR = "SOAP-ENV:Sender"

    /**
     * Returns null when the Body, GetCertificatesResponse or its NvtCertificate entries are
     * absent, which includes a reply that carries only a Fault. Entries lacking either
     * CertificateID or Certificate/Data are dropped, so three entries of which one has no Data
     * give a list of two.
     */
    fun parseGetCertificatesRequest(response: String): List<Certificate>? {
        val serializer: Serializer = Persister()
        return try {
            serializer.read(ResponseXmlRoot::class.java, response)
                    .body
                    ?.getCertificateResponse
                    ?.nvtCertificates
                    ?.mapNotNull {
                        val id = it.certificateId
                        val data = it.certificate?.data

                        if (id == null || data == null) {
                            null
                        } else {
                            Certificate(id = id, encodedWithBase64 = data)
                        }
                    }
        } catch (e: Exception) {
            // Any read or mapping exception is wrapped, so callers see a single exception type
            // from this method.
            throw InvalidServerResponseVapixException(e)
        }
    }

    /**
     * Checks for a SOAP Fault before reading any data; a fault carrying a Value always ends in an
     * exception.
     */
    fun parseGetCertificateSetConfigurationRequest(response: String): CertificateSet {
        val serializer: Serializer = Persister()
        try {
            val root = serializer.read(ResponseXmlRoot::class.java, response)
            val errorCode = errorCode(root)
            if (errorCode != null) {
                // For example, Value "SOAP-ENV:Sender" raises InvalidRequestVapixException, while
                // "SOAP-ENV:Receiver" raises InvalidServerResponseVapixException.
                if (errorCode == FAILURE_CODE_VALUE_SENDER_ERROR) {
                    throw InvalidRequestVapixException("Response error code indicate sender error, code $errorCode")
                } else {
                    throw InvalidServerResponseVapixException("Response error code indicate server error, code $errorCode")
                }
            }
            // certId stays null when CertSet or its Certificates/Id element is missing. caIds
            // falls back to an empty list when CACertificates is absent, and null entries are
            // removed.
            val certId = root.body?.getCertSetResponse?.certSet?.certificates?.certId
            val caIds = root.body?.getCertSetResponse?.certSet?.caCertificates?.caId?.filterNotNull().orEmpty()

            return CertificateSet(certificateId = certId, CACertificateIds = caIds)
        } catch (e: Exception) {
            // An exception that is already a VapixException is passed on unchanged; anything else,
            // such as a Persister read error, is wrapped.
            if (e is VapixException) {
                throw e
            }
            throw InvalidServerResponseVapixException(e)
        }
    }

    /**
     * Yields null when there is no Fault or when its Code or Value is missing, and the caller then
     * goes on to read the data.
     */
    private fun errorCode(root: ResponseXmlRoot?): String? {
        return root
                ?.body
                ?.failure
                ?.code
                ?.value

    }

    /**
     * Binds the SOAP Envelope root. Body is optional, so an envelope with no Body parses to a null
     * body.
     */
    @Namespace(prefix = "SOAP-ENV")
    @Root(name = "Envelope", strict = false)
    private class ResponseXmlRoot(
            @field:Element(name = "Body", required = false)
            @field:Namespace(prefix = "SOAP-ENV")
            var body: Body? = null
    )

    /**
     * Which fields get filled depends on the reply: a Fault, GetCertificatesResponse or
     * GetCertSetResponse child each maps to its own field, and any that are absent stay null.
     */
    @Namespace(prefix = "SOAP-ENV")
    @Root(name = "Body", strict = false)
    private class Body @JvmOverloads constructor(
            @field:Element(name = "Fault", required = false)
            @field:Namespace(prefix = "SOAP-ENV")
            var failure: Fault? = null,
            @field:Element(name = "GetCertificatesResponse", required = false)
            @field:Namespace(prefix = "tds")
            var getCertificateResponse: XmlGetCertificateResponse? = null,
            @field:Element(name = "GetCertSetResponse", required = false)
            @field:Namespace(prefix = "acertificates")
            var getCertSetResponse: XmlGetCertSetResponse? = null,
    )

    @Namespace(prefix = "SOAP-ENV")
    @Root(name = "Fault", strict = false)
    private class Fault(
            @field:Element(name = "Code", required = false)
            @field:Namespace(prefix = "SOAP-ENV")
            var code: FaultCode? = null
    )

    @Namespace(prefix = "SOAP-ENV")
    @Root(name = "Code", strict = false)
    private class FaultCode(
            @field:Element(name = "Value", required = false)
            @field:Namespace(prefix = "SOAP-ENV")
            var value: String? = null,
    )

    /**
     * With inline = true, NvtCertificate elements sit directly inside GetCertificatesResponse with
     * no wrapper element; when none are present the list stays null.
     */
    @Namespace(prefix = "tds")
    @Root(name = "GetCertificatesResponse", strict = false)
    private class XmlGetCertificateResponse(
            @field:ElementList(entry = "NvtCertificate", inline = true, required = false)
            var nvtCertificates: List<XmlNvtCertificate>? = null
    ) {

        @Namespace(prefix = "tds")
        @Root(name = "NvtCertificate", strict = false)
        class XmlNvtCertificate @JvmOverloads constructor(
                @field:Element(name = "CertificateID", required = false)
                @field:Namespace(prefix = "tt")
                var certificateId: String? = null,
                @field:Element(name = "Certificate", required = false)
                @field:Namespace(prefix = "tt")
                var certificate: XmlCertificate? = null
        )
    }

    /**
     * The text in Data is passed unchanged into Certificate.encodedWithBase64.
     */
    @Namespace(prefix = "tt")
    @Root(name = "Certificate", strict = false)
    private class XmlCertificate(
            @field:Element(name = "Data", required = false)
            @field:Namespace(prefix = "tt")
            var data: String? = null
    )

    @Namespace(prefix = "acertificates")
    @Root(name = "GetCertSetResponse", strict = false)
    private class XmlGetCertSetResponse(
            @field:Element(name = "CertSet", required = false)
            @field:Namespace(prefix = "acertificates")
            var certSet: XmlCertSet? = null,
    )

    @Namespace(prefix = "acertificates")
    @Root(name = "CertSet", strict = false)
    private class XmlCertSet @JvmOverloads constructor(
            @field:Element(name = "Certificates", required = false)
            @field:Namespace(prefix = "acert")
            var certificates: XmlCertSetCertificates? = null,
            @field:Element(name = "CACertificates", required = false)
            @field:Namespace(prefix = "acert")
            var caCertificates: XmlCertSetCACertificates? = null,
    )

    @Namespace(prefix = "acert")
    @Root(name = "Certificates", strict = false)
    private class XmlCertSetCertificates(
            @field:Element(name = "Id", required = false)
            @field:Namespace(prefix = "acert")
            var certId: String? = null
    )

    /**
     * Repeated Id children sit inline under CACertificates; the field defaults to an empty list.
     */
    @Namespace(prefix = "acert")
    @Root(name = "CACertificates", strict = false)
    private class XmlCertSetCACertificates(
            @field:ElementList(entry = "Id", inline = true, required = false)
            var caId: List<String> = arrayListOf()
    )
}
