/*
 * Checks server certificates in two stages. The platform's default trust manager must accept the
 * chain first. After that, at least one certificate in the chain must have a SHA-256 fingerprint,
 * in lowercase hex, listed in AmazonTrustedCAs.certs. A single shared instance is exposed through
 * getInstance.
 */
package com.dortedex.companion.websocket

import com.dortedex.companion.connectapi.AmazonTrustedCAs
import com.dortedex.lib.security.ByteUtils
import java.security.KeyStore
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateEncodingException
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.util.Locale
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class WebSocketTrustManager private constructor(): X509TrustManager {
    private object TrustManagerSingleton {
        var instance = WebSocketTrustManager();
    }

    companion object {
        const val CERTIFICATE_PINNING_FAILURE_MESSAGE = "Server and device fingerprints don't match!"
        /**
         * Hex digest strings from this algorithm are what the fingerprint lookup compares against.
         */
        private const val FINGERPRINT_DIGEST_ALGORITHM = "SHA-256"

        fun getInstance(): WebSocketTrustManager {
            return TrustManagerSingleton.instance
        }
    }

    /**
     * Initializing the factory with a null KeyStore loads the system's default trust anchors. This
     * happens once, on first use.
     */
    private val defaultTrustManager: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {}

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return arrayOf()
    }

    @Throws(CertificateException::class)
    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
        // Throws on any standard validation failure, so the pinning check below runs only for
        // chains the platform already accepts.
        defaultTrustManager.checkServerTrusted(chain, authType)

        var isTrusted = false
        // The loop does not stop early, and one matching certificate anywhere in the chain is
        // enough. An empty chain leaves isTrusted false.
        for (cert in chain) {
            try {
                val fingerprint = getFingerPrintFromCert(cert)
                if (AmazonTrustedCAs.certs.contains(fingerprint)) {
                    isTrusted = true
                }
            } catch (e: NoSuchAlgorithmException) {
                // CertificateEncodingException is not caught here; it is a subclass of
                // CertificateException and reaches the caller directly.
                throw CertificateException("Error with server certificate algorithm: " + e.message)
            }
        }

        if (!isTrusted) {
            // WebSocketSessionInfo.getReason searches the exception text for this message to
            // report a pinning failure.
            throw CertificateException(CERTIFICATE_PINNING_FAILURE_MESSAGE)
        }
    }

    @Throws(NoSuchAlgorithmException::class, CertificateEncodingException::class)
    private fun getFingerPrintFromCert(cert: X509Certificate): String {
        val md = MessageDigest.getInstance(FINGERPRINT_DIGEST_ALGORITHM)
        val encodedCertificate = cert.encoded

        md.update(encodedCertificate)
        val digest = md.digest()
        // A fixed locale keeps the lowercase hex the same on every device locale, so the lookup
        // compares strings in a single form.
        return ByteUtils.byteArrayToHexString(digest).lowercase(Locale.US)
    }
}
