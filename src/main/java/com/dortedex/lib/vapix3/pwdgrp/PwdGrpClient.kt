/*
 * Creates a device user account by POSTing the account parameters to the user-account endpoint and
 * checking the plain-text reply. addUserAsync builds the parameters, and validateResponse decides
 * whether the task succeeds or fails with a request error or a server-response error.
 */
package com.dortedex.lib.vapix3.pwdgrp

import bolts.CancellationToken
import bolts.Task
import com.dortedex.lib.vapix3.InvalidRequestVapixException
import com.dortedex.lib.vapix3.InvalidServerResponseVapixException
import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.lib.vapix3.internal.cgi.CgiClient

/**
 * Manages device user accounts through pwdgrp.cgi. Adding the first user of a locked device
 * needs no credentials and unlocks it.
 */
class PwdGrpClient @JvmOverloads constructor(private val cgiClient: CgiClient = CgiClient()) {

    fun addUserAsync(device: VapixDevice, ct: CancellationToken, user: VapixUser): Task<Void> {
        // Secondary groups are joined with colons, so ["admin", "viewer"] gives sgrp=admin:viewer
        // and an empty collection sends an empty sgrp.
        val parameters = linkedMapOf(
            "action" to "add",
            "user" to user.name,
            "pwd" to user.password,
            "grp" to user.group,
            "sgrp" to user.secondaryGroups.joinToString(":"),
        )
        user.comment?.takeIf { it.isNotEmpty() }?.let { parameters["comment"] = it }
        return cgiClient.postAsync(device, PWDGRP_CGI, parameters, null, ct)
            .onSuccess({ validateResponse(it.result) }, ct)
            .makeVoid()
    }

    internal companion object {
        private const val PWDGRP_CGI = "axis-cgi/pwdgrp.cgi"

        /**
         * The device answers "Created account <name>." or an error text.
         */
        fun validateResponse(response: String) {
            val text = response.trim()
            // Success is tested first, so a created account whose name contains "error" still
            // passes. Only replies that do not report success are checked for an error text.
            when {
                text.startsWith("Created account") -> Unit
                text.contains("Error", ignoreCase = true) -> throw InvalidRequestVapixException(text)
                else -> throw InvalidServerResponseVapixException("Invalid response: $text")
            }
        }
    }
}
