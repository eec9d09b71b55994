package com.dortedex.companion.okhttp

import com.dortedex.companion.AuthenticationPreferences
import okhttp3.Interceptor

/**
 * The bearer-token interceptor of [com.dortedex.apollo.AuthorizationHeaderInterceptor] fed with the
 * signed-in user's access token; [forceRefresh] refreshes the tokens before every request.
 */
class AuthorizationHeaderInterceptor(
    forceRefresh: Boolean = false,
    authenticationPreferences: AuthenticationPreferences = AuthenticationPreferences.instance,
) : Interceptor by com.dortedex.apollo.AuthorizationHeaderInterceptor({
    authenticationPreferences.getAccessToken(forceRefresh)
})
