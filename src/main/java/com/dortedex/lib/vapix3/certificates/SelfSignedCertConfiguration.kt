package com.dortedex.lib.vapix3.certificates

/**
 * What a new self-signed certificate holds. The device's serial number is its common name;
 * validity times are local "yyyy-MM-ddTHH:mm:ss".
 */
class SelfSignedCertConfiguration(
    val id: String,
    val country: String?,
    val organization: String?,
    val serialnumber: String?,
    val validFrom: String,
    val validOn: String,
    val stateOrProvince: String? = null,
    val locality: String? = null,
    val organizationUnit: String? = null,
) {
    val certificateId: String get() = id
    val commonName: String? get() = serialnumber
    val validNotBefore: String get() = validFrom
    val validNotAfter: String get() = validOn
}
