/*
 * Runs an OpenID Connect authorization-code login through AppAuth and saves the resulting
 * AuthState. authenticate runs three suspend steps in order. First it fetches the issuer
 * configuration, once per process after the first success. Then it shows the login through
 * MyAxisWrapperActivity and waits for the redirect. Last it exchanges the code for tokens. Each
 * step wraps an AppAuth callback in suspendCoroutine, so a failure is thrown from authenticate as
 * an AuthorizationException. The fetched configuration lives in the companion object and is shared
 * by every instance.
 */
package com.dortedex.companion.curity.myaxis

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri

import com.dortedex.companion.AuthenticationPreferences
import com.dortedex.companion.connectapi.EndpointResources

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ResponseTypeValues
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse

class MyAxisService(
    private val context: Context,
    var authService: AuthorizationService = AuthorizationService(context, appauthConfig)
) {

    companion object {
        private val appauthConfig = AppAuthConfiguration.Builder().build()

        /**
         * This is set only after a successful fetch, so a failed fetch leaves it false and the
         * next authenticate fetches again. serviceConfig must not be read while this is false.
         */
        private var serviceConfigCreated = false
        private lateinit var serviceConfig: AuthorizationServiceConfiguration

        private const val SCOPE = "openid profile email"
        private const val UI_THEME_KEY = "theme"
        private const val UI_THEME_DARK = "dark"
        /**
         * Sent as the OIDC prompt so the server asks for credentials even when it already holds a
         * session.
         */
        private const val PROMPT_VALUE = "login"
    }

    suspend fun authenticate() {
        // The return value is unused, because the callback itself assigns serviceConfig, which the
        // request builder below reads.
        if (!serviceConfigCreated) {
            getServiceConfiguration()
        }

        val parameters = hashMapOf<String, String>()
        // Masking uiMode keeps only the night bits, so a mode that also carries a UI type bit
        // still matches. In that case dark mode adds theme=dark to the request.
        if ((context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
        ) {
            parameters[UI_THEME_KEY] = UI_THEME_DARK
        }

        // ClientID and RedirectURI are created on each call, so they follow the current build type
        // and staging toggle.
        val authRequest = AuthorizationRequest.Builder(
            serviceConfig,
            ClientID().value,
            ResponseTypeValues.CODE,
            Uri.parse(RedirectURI().value)
        )
            .setScope(SCOPE)
            .setPrompt(PROMPT_VALUE)
            .setAdditionalParameters(parameters)
            .build()

        val authIntent = authService.getAuthorizationRequestIntent(authRequest)

        val authResponse = myAxisLogin(authIntent)
        val tokenExchangeRequest = authResponse.createTokenExchangeRequest()
        // The token response is discarded here. What lasts is the AuthState that getTokens saves.
        getTokens(authResponse, tokenExchangeRequest)
    }

    private suspend fun getServiceConfiguration(): AuthorizationServiceConfiguration =
        suspendCoroutine { continuation ->
            AuthorizationServiceConfiguration.fetchFromIssuer(
                Uri.parse(EndpointResources.General.MY_AXIS_SIGN_IN_ENDPOINT),
                object : AuthorizationServiceConfiguration.RetrieveConfigurationCallback {
                    override fun onFetchConfigurationCompleted(
                        serviceConfiguration: AuthorizationServiceConfiguration?,
                        ex: AuthorizationException?
                    ) {
                        // serviceConfig is cached before the coroutine resumes, so the caller can
                        // read it as soon as the await returns.
                        if (serviceConfiguration != null) {
                            serviceConfig = serviceConfiguration
                            serviceConfigCreated = true

                            continuation.resume(serviceConfig)
                        } else {
                            ex?.let { exception ->
                                continuation.resumeWithException(exception)
                            }
                        }
                    }
                })
        }

    private suspend fun myAxisLogin(authIntent: Intent): AuthorizationResponse =
        suspendCoroutine { continuation ->
            var resumed = false
            // resumed stops a second callback from resuming the continuation again, which would
            // throw IllegalStateException.
            MyAxisWrapperActivity.start(context, authIntent, object : MyAxisWrapperActivity.Listener {
                override fun onResult(response: AuthorizationResponse) {
                    if (!resumed) {
                        continuation.resume(response)
                        resumed = true
                    }
                }

                override fun onException(exception: AuthorizationException) {
                    if (!resumed) {
                        continuation.resumeWithException(exception)
                        resumed = true
                    }
                }
            })
        }

    private suspend fun getTokens(authResponse: AuthorizationResponse, tokenRequest: TokenRequest): TokenResponse =
        suspendCoroutine { continuation ->
            authService
                .performTokenRequest(tokenRequest, object : AuthorizationService.TokenResponseCallback {
                    override fun onTokenRequestCompleted(
                        tokenResponse: TokenResponse?,
                        ex: AuthorizationException?
                    ) {
                        // Success depends only on a non-null tokenResponse. The AuthState is built
                        // from the authorization response, the tokens and ex. It is saved before
                        // resuming, so the tokens are already stored when authenticate returns.
                        tokenResponse?.let { tokenResp ->
                            AuthenticationPreferences.instance.authState = AuthState(
                                authResponse,
                                tokenResp,
                                ex
                            )
                            continuation.resume(tokenResp)
                        } ?: ex?.let { exception ->
                            continuation.resumeWithException(exception)
                        }
                    }
                })
        }
}
