/*
 * Produces SOAP 1.2 envelopes as UTF-8 byte arrays for four calls: listing certificates, reading
 * one named certificate set, creating a self-signed certificate and switching the web server's
 * HTTPS to a given certificate. Each method fills a fixed raw-string template through Kotlin
 * string interpolation and encodes the result. makeSetCertificateRequest hands its connection
 * policy block to getSetCertConnectionPolicies, which picks that block by firmware version. The
 * object holds no state, so its methods can be called in any order and the calls don't affect each
 * other.
 */
package com.dortedex.lib.vapix3.certificates

import com.dortedex.lib.data.Version
import com.dortedex.lib.vapix3.extensions.emptyIfNull
import java.nio.charset.StandardCharsets

internal object RequestBuilder {

    /**
     * Returns a SOAP Request to get all certificates on the device
     */
    fun makeGetCertificatesRequest(): ByteArray {
        // Nothing is interpolated here, so every call returns identical bytes. The raw string is
        // not trimmed, so its leading newline and indentation are part of the sent body.
        return """
      <SOAP-ENV:Envelope xmlns:wsdl="http://schemas.xmlsoap.org/wsdl/"
        xmlns:xs="http://www.w3.org/2001/XMLSchema"
        xmlns:tds="http://www.onvif.org/ver10/device/wsdl"
        xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance"
        xmlns:xsd="http://www.w3.org/2001/XMLSchema"
        xmlns:onvif="http://www.onvif.org/ver10/schema"
        xmlns:tt="http://www.onvif.org/ver10/schema"
        xmlns:SOAP-ENV="http://www.w3.org/2003/05/soap-envelope">
        <SOAP-ENV:Body>
          <tds:GetCertificates xmlns="http://www.onvif.org/ver10/device/wsdl">
          </tds:GetCertificates>
        </SOAP-ENV:Body>
      </SOAP-ENV:Envelope>
    """.toByteArray(StandardCharsets.UTF_8)
    }

    /**
     * Returns a SOAP Request to get a specific certificate configuration from the device
     */
    fun makeGetCertificateSetConfigurationRequest(type: CertificateSetType) : ByteArray {
        // The enum's typeName is inserted, not its constant name. For example, MQTT_CLIENT puts
        // mqtt_client and REMOTE_SYSLOG puts RemoteSyslog into CertSetName.
        return """
     <?xml version="1.0" encoding="utf-8"?>
     <SOAP-ENV:Envelope
       xmlns:SOAP-ENV="http://www.w3.org/2003/05/soap-envelope"
       xmlns:SOAP-ENC="http://www.w3.org/2003/05/soap-encoding"
       xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance"
       xmlns:xsd="http://www.w3.org/2001/XMLSchema"
       xmlns:acert="http://www.dortedex.com/vapix/ws/cert"
       xmlns:acertificates="http://www.dortedex.com/vapix/ws/certificates">
       <SOAP-ENV:Header>
       </SOAP-ENV:Header>
       <SOAP-ENV:Body>
         <acertificates:GetCertSet>
            <acertificates:CertSetName>${type.typeName}</acertificates:CertSetName>
         </acertificates:GetCertSet>
       </SOAP-ENV:Body>
     </SOAP-ENV:Envelope>
    """.toByteArray(StandardCharsets.UTF_8)
    }

    /**
     * Returns a SOAP Request to create a self-signed certificate
     */
    fun makeCreateSelfSignedCertRequest(configuration: SelfSignedCertConfiguration): ByteArray {
        // Each of the six subject elements (C, ST, L, O, OU, CN) gets its field through
        // emptyIfNull. The certificate ID and the two validity values are placed by string
        // templates exactly as their string form, with no such call.
        return """
      <SOAP-ENV:Envelope xmlns:wsdl="http://schemas.xmlsoap.org/wsdl/"
        xmlns:acertificates="http://www.dortedex.com/vapix/ws/certificates"
        xmlns:acert="http://www.dortedex.com/vapix/ws/cert"
        xmlns:xs="http://www.w3.org/2001/XMLSchema"
        xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance"
        xmlns:xsd="http://www.w3.org/2001/XMLSchema"
        xmlns:SOAP-ENV="http://www.w3.org/2003/05/soap-envelope">
        <SOAP-ENV:Body>
          <acertificates:CreateCertificate2 xmlns="http://www.dortedex.com/vapix/ws/certificates">
            <acertificates:Id>${configuration.certificateId}</acertificates:Id>
            <acertificates:Subject>
              <acert:C>${configuration.country.emptyIfNull()}</acert:C>
              <acert:ST>${configuration.stateOrProvince.emptyIfNull()}</acert:ST>
              <acert:L>${configuration.locality.emptyIfNull()}</acert:L>
              <acert:O>${configuration.organization.emptyIfNull()}</acert:O>
              <acert:OU>${configuration.organizationUnit.emptyIfNull()}</acert:OU>
              <acert:CN>${configuration.commonName.emptyIfNull()}</acert:CN>
            </acertificates:Subject>
            <acertificates:ValidNotBefore>${configuration.validNotBefore}</acertificates:ValidNotBefore>
            <acertificates:ValidNotAfter>${configuration.validNotAfter}</acertificates:ValidNotAfter>
          </acertificates:CreateCertificate2>
        </SOAP-ENV:Body>
      </SOAP-ENV:Envelope>
    """.toByteArray(StandardCharsets.UTF_8)
    }

    /**
     * Returns a SOAP Request to set a new HTTPS certificate
     */
    fun makeSetCertificateRequest(certificateId: String, firmwareVersion: Version): ByteArray {
        // Only the certificate ID and the policy block vary. Tls is always true, the eight cipher
        // names are fixed, and the CACertificates and TrustedCertificates lists are always sent
        // empty.
        return """
    <SOAP-ENV:Envelope
    xmlns:wsdl="http://schemas.xmlsoap.org/wsdl/"
    xmlns:aweb="http://www.dortedex.com/vapix/ws/webserver"
    xmlns:acert="http://www.dortedex.com/vapix/ws/cert"
    xmlns:xs="http://www.w3.org/2001/XMLSchema"
    xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance"
    xmlns:xsd="http://www.w3.org/2001/XMLSchema"
    xmlns:SOAP-ENV="http://www.w3.org/2003/05/soap-envelope">

      <SOAP-ENV:Body>
        <aweb:SetWebServerTlsConfiguration xmlns="http://www.dortedex.com/vapix/ws/webserver">
        <Configuration>
          <Tls>true</Tls>
          <aweb:ConnectionPolicies>
            ${getSetCertConnectionPolicies(firmwareVersion)}
          </aweb:ConnectionPolicies>
          <aweb:Ciphers>
            <acert:Cipher>ECDHE-ECDSA-AES128-GCM-SHA256</acert:Cipher>
            <acert:Cipher>ECDHE-RSA-AES128-GCM-SHA256</acert:Cipher>
            <acert:Cipher>ECDHE-ECDSA-AES256-GCM-SHA384</acert:Cipher>
            <acert:Cipher>ECDHE-RSA-AES256-GCM-SHA384</acert:Cipher>
            <acert:Cipher>ECDHE-ECDSA-CHACHA20-POLY1305</acert:Cipher>
            <acert:Cipher>ECDHE-RSA-CHACHA20-POLY1305</acert:Cipher>
            <acert:Cipher>DHE-RSA-AES128-GCM-SHA256</acert:Cipher>
            <acert:Cipher>DHE-RSA-AES256-GCM-SHA384</acert:Cipher>
          </aweb:Ciphers>
          <aweb:CertificateSet>
            <acert:Certificates>
              <acert:Id>${certificateId}</acert:Id>
            </acert:Certificates>
            <acert:CACertificates></acert:CACertificates>
            <acert:TrustedCertificates></acert:TrustedCertificates>
          </aweb:CertificateSet>
        </Configuration>
        </aweb:SetWebServerTlsConfiguration>
      </SOAP-ENV:Body>
    </SOAP-ENV:Envelope>
    """.toByteArray(StandardCharsets.UTF_8)
    }

    /**
     * Returns the XML fragment placed inside the ConnectionPolicies element of
     * makeSetCertificateRequest's template.
     */
    private fun getSetCertConnectionPolicies( firmwareVersion : Version): String {
        // Version's ordering decides the branch. Version(7, 10) or anything ordered after it gets
        // only the Admin policy. An earlier version gets Admin, Operator and Viewer, each set to
        // Https.
        return if (firmwareVersion >= Version(7, 10))
            """<aweb:Admin>Https</aweb:Admin>"""
        else
            """<aweb:Admin>Https</aweb:Admin>
<aweb:Operator>Https</aweb:Operator>
<aweb:Viewer>Https</aweb:Viewer>"""
    }
}
