/*
 * Basic-auth session whose use-count increment does nothing.
 */
package com.dortedex.lib.http.basicauth

import com.dortedex.lib.http.httpauth.HttpAuthenticationSession

/**
 * HTTP basic access authentication [HttpAuthenticationSession].
 */
internal class HttpBasicAuthenticationSession : HttpAuthenticationSession {
    /**
     * No counter is kept, so calls have no effect.
     */
    override fun incrementUseCount() {}
}
