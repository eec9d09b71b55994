package com.dortedex.lib.http.httpauth

import com.dortedex.lib.http.basicauth.HttpBasicAuthHelper
import com.dortedex.lib.http.basicauth.HttpBasicAuthenticationSession
import com.dortedex.lib.http.httpdigest.HttpDigestAuthenticationSession
import com.dortedex.lib.http.httpdigest.HttpDigestHelper
import com.dortedex.lib.http.httpdigest.HttpUrlConnectionDigestHelper
import java.io.IOException
import java.net.HttpURLConnection

object HttpUrlConnectionHelper {
    /**
     * Checks if an HTTP connection that has been opened by an HttpUrlConnection contains a challenge.
     * The method assumes that the connection has already been executed.
     * @param connection The HTTP request.
     * @return True if the response contains an authentication challenge.
     * @throws IOException
     */
    @Throws(IOException::class)
    fun isResponseContainingChallenge(connection: HttpURLConnection): Boolean {
        // Check if status is 401 and at least one www-authenticate header is present.
        return if (connection.responseCode != HttpURLConnection.HTTP_UNAUTHORIZED) {
            // Any status other than 401 means no challenge, even if the header is present; a 401
            // without the header is none either.
            false
        } else !getResponseHeaders(connection, AuthenticationChallengeTypeFactory.HTTP_HEADER_WWW_AUTHENTICATE).isEmpty()
    }

    /**
     * Adds the appropriate authorization header to the HTTP request.
     * The @authenticationSession is used either as a container, for values that needs to be saved
     * between the existing HTTP sessions, or for adding values to the HTTP challenge.
     * Creates a new authorization header for the HTTP session that is created by the http authentication session.
     * @param connection HTTP request.
     * @param userName User name for authentication.
     * @param password Password for authentication.
     * @param authenticationSession HTTP Authentication session that should be used in the HTTP call.
     */
    fun addAuthorizationHeaderToRequest(connection: HttpURLConnection, userName: String, password: String,
                                        authenticationSession: HttpAuthenticationSession) {
        // Must run before the connection is connected, since setRequestProperty then throws
        // IllegalStateException. Sessions of any other type leave the request unchanged.
        if (authenticationSession is HttpDigestAuthenticationSession) {
            connection.setRequestProperty("authorization",
                    HttpUrlConnectionDigestHelper.createAuthorizationRequestHeader(userName, password,
                            connection, authenticationSession))
        } else if (authenticationSession is HttpBasicAuthenticationSession) {
            connection.setRequestProperty("authorization",
                    HttpBasicAuthHelper.createAuthorizationRequestHeader(userName, password))
        }
    }

    /**
     * Creates the complete Authentication session by analyzing the provided challenge (if any).
     * @param connection Get the Challenge from this connection's response.
     * @return Authentication session. May return null.
     */
    fun createAuthenticationSessionFromChallenge(connection: HttpURLConnection?): HttpAuthenticationSession? {
        // Stays null when the connection is null, no www-authenticate header came back, or neither
        // scheme is recognised.
        var authenticationSession: HttpAuthenticationSession? = null
        if (connection == null) {
            // No connection or response used yet.
        } else {
            val wwwAuthenticateHeaders = getResponseHeaders(connection, AuthenticationChallengeTypeFactory.HTTP_HEADER_WWW_AUTHENTICATE)
            if (wwwAuthenticateHeaders == null || wwwAuthenticateHeaders.isEmpty()) {
                // No challenge found in the response.
            } else {
                val authenticationChallengeType = AuthenticationChallengeTypeFactory.getAuthenticationChallengeType(wwwAuthenticateHeaders)
                when (authenticationChallengeType) {
                    // A basic session keeps nothing from the challenge; only the credentials go
                    // into its header.
                    AuthenticationChallengeType.BASIC -> authenticationSession = HttpBasicAuthenticationSession()
                    // Repeats the lookup that made the factory return DIGEST.
                    AuthenticationChallengeType.DIGEST -> authenticationSession = HttpDigestHelper.createAuthenticationSessionFromChallenge(
                            HttpDigestHelper.findHttpDigestChallenge(wwwAuthenticateHeaders))
                    null -> {}
                }
            }
        }
        return authenticationSession
    }

    /**
     * Header names compare ignoring case because servers vary in case. Returns an empty list,
     * never null, when the header is absent. The null key HttpURLConnection uses for the status
     * line never matches.
     */
    private fun getResponseHeaders(connection: HttpURLConnection, headerName: String): List<String> {
        return connection.headerFields
                .entries
                .find { headerName.equals(it.key, ignoreCase = true) }
                ?.value
                ?: emptyList()
    }
}
