/*
 * Builds HTTP Basic Authorization header values and picks a Basic challenge out of
 * WWW-Authenticate headers. Credentials are joined as username:password, encoded to ISO-8859-1
 * bytes, then base64-encoded after the "Basic " prefix.
 */
package com.dortedex.lib.http.basicauth

import okio.ByteString.Companion.encode
import kotlin.text.Charsets

internal object HttpBasicAuthHelper {
    private val charset = Charsets.ISO_8859_1

    private const val AUTHORIZE_HEADER_START = "Basic "

    private const val WWW_AUTHENTICATE_CHALLENGE_START = "basic"

    fun createAuthorizationRequestHeader(username: String, password: String): String {
        val line = "$username:$password"
        // Example: user "a" and password "b" give "a:b", which becomes "Basic YTpi".
        return AUTHORIZE_HEADER_START + line.encode(charset).base64()
    }

    fun findHttpBasicChallenge(wwwAuthenticateHeaders: Collection<String>): String? {
        for (wwwAuthenticateHeader in wwwAuthenticateHeaders) {
            // Returns the first matching header and ignores later ones; returns null when none
            // match or the collection is empty.
            if (isWwwAuthenticateHeaderHttpDigestChallenge(wwwAuthenticateHeader)) {
                return wwwAuthenticateHeader
            }
        }
        return null
    }

    private fun isWwwAuthenticateHeaderHttpDigestChallenge(wwwAuthenticateHeader: String): Boolean {
        // Guards the substring below, which would throw on headers shorter than five characters.
        if (wwwAuthenticateHeader.length < WWW_AUTHENTICATE_CHALLENGE_START.length) {
            return false
        }
        // Compares only the first five characters, ignoring case, so "Basic realm=x" and "BASIC"
        // both match.
        return wwwAuthenticateHeader.substring(0, WWW_AUTHENTICATE_CHALLENGE_START.length).equals(WWW_AUTHENTICATE_CHALLENGE_START, ignoreCase = true);
    }
}
