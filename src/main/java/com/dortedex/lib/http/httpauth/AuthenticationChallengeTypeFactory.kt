/*
 * Maps WWW-Authenticate header values to the challenge scheme they contain, or null when neither
 * scheme is found.
 */
package com.dortedex.lib.http.httpauth

import com.dortedex.lib.http.basicauth.HttpBasicAuthHelper
import com.dortedex.lib.http.httpdigest.HttpDigestHelper

object AuthenticationChallengeTypeFactory {
    /**
     * Lowercase; the header lookup elsewhere compares it ignoring case.
     */
    const val HTTP_HEADER_WWW_AUTHENTICATE = "www-authenticate"

    fun getAuthenticationChallengeType(wwwAuthenticateHeaders: Collection<String>): AuthenticationChallengeType? {
        val authenticationChallengeType: AuthenticationChallengeType?
        authenticationChallengeType = when {
            // Digest is checked first, so headers offering both schemes yield DIGEST.
            HttpDigestHelper.findHttpDigestChallenge(wwwAuthenticateHeaders) != null -> AuthenticationChallengeType.DIGEST
            HttpBasicAuthHelper.findHttpBasicChallenge(wwwAuthenticateHeaders) != null -> AuthenticationChallengeType.BASIC
            else -> null
        }
        return authenticationChallengeType
    }
}
