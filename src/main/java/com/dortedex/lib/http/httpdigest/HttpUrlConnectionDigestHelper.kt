package com.dortedex.lib.http.httpdigest

import java.net.HttpURLConnection

/**
 * Digest authorization for an HttpURLConnection: signs the connection's own method and URL.
 */
object HttpUrlConnectionDigestHelper {
    fun createAuthorizationRequestHeader(
        userName: String,
        password: String,
        connection: HttpURLConnection,
        authenticationSession: HttpDigestAuthenticationSession,
    ): String = HttpDigestHelper.createAuthorizationRequestHeader(
        userName, password, connection.requestMethod, connection.url, authenticationSession
    )
}
