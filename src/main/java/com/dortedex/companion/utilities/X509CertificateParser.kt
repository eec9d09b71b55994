/*
 * Decodes a Base64 string and parses the bytes as an X.509 certificate, throwing
 * CertificateException on unparsable data.
 */
package com.dortedex.companion.utilities

import android.util.Base64
import java.io.ByteArrayInputStream
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

object X509CertificateParser {
    @Throws(CertificateException::class)
    fun certificateFromString(certificate: String): X509Certificate? {
        // Malformed Base64 makes decode throw IllegalArgumentException, not CertificateException.
        val base64Cert = Base64.decode(certificate, Base64.NO_WRAP)
        val certFactory = CertificateFactory.getInstance("X.509")
        val x509Cert = certFactory.generateCertificate(ByteArrayInputStream(base64Cert))
        // A non-X509 result becomes null.
        return x509Cert as? X509Certificate
    }
}
