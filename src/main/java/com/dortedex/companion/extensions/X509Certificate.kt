/*
 * Computes a certificate thumbprint, the SHA-1 digest of the encoded certificate written as
 * uppercase hex.
 */
package com.dortedex.companion.extensions

import com.dortedex.lib.security.ByteUtils

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateEncodingException
import java.security.cert.X509Certificate
import java.util.Locale

private const val ALGORITHM = "SHA-1"

@Throws(NoSuchAlgorithmException::class, CertificateEncodingException::class)
fun X509Certificate.thumbprint(): String {
    val sha = MessageDigest.getInstance(ALGORITHM).apply {
        update(
            encoded
        )
    }
    // Uppercasing with Locale.US keeps the hex letters the same whatever the device's default
    // locale is.
    return ByteUtils.byteArrayToHexString(sha.digest()).uppercase(Locale.US)
}
