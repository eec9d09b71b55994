package com.dortedex.lib.http.httpauth

/**
 * Interface for handling HTTP authentication sessions.
 */
interface HttpAuthenticationSession {
    /**
     * Only digest and basic sessions get an authorization header added.
     */
    fun incrementUseCount()
}
