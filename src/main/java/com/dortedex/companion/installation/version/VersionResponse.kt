/*
 * Holds the outcome of a version request. A responseCode of -1 marks a missing or unparsable body.
 * Other codes are HTTP statuses, and the text fields are filled only after a successful parse.
 */
package com.dortedex.companion.installation.version

class VersionResponse constructor(
    val responseCode: Int = INVALID_BODY,
    val buildNumber: String = "",
    val commitId: String = "",
    val date: String = "") {

    companion object {
        const val INVALID_BODY = -1
    }

    override fun toString(): String {
        return "VersionResponse(responseCode=$responseCode, buildNumber='$buildNumber', commitId='$commitId', date='$date')"
    }
}
