package com.dortedex.lib.vapix3.certificates

/**
 * A certificate on the device: its id and its DER data in base64.
 */
data class Certificate(val id: String, val encodedWithBase64: String)
