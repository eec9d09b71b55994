/*
 * Pairs a certificate ID with its CA certificate IDs, and any of these IDs may be null.
 */
package com.dortedex.lib.vapix3.certificates

data class CertificateSet(val certificateId: String?, val CACertificateIds: List<String?>)
