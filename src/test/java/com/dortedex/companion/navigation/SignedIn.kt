package com.dortedex.companion.navigation

import android.net.Uri
import com.dortedex.companion.AuthenticationPreferences
import com.dortedex.companion.curity.myaxis.ClientID
import com.dortedex.companion.curity.myaxis.RedirectURI
import com.dortedex.stubs.Stubs
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ResponseTypeValues
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import org.json.JSONObject
import java.net.URL
import java.net.URLEncoder

/**
 * Signs the stubs' user in as the sign-in flow leaves it: the browser's part through the sign-in stand-in,
 * the code exchanged at its token endpoint, and the tokens kept in AuthenticationPreferences.
 */
object SignedIn {
    private const val HOST = "https://auth.vendor.example/oauth2"

    fun signIn() {
        val clientId = ClientID().value
        val enc = { s: String -> URLEncoder.encode(s, "UTF-8") }
        val config = AuthorizationServiceConfiguration(Uri.parse("$HOST/oauth-authorize"), Uri.parse("$HOST/oauth-token"))
        // the authorization response is kept in the state, as AppAuth needs it to refresh the tokens
        val authorization = AuthorizationRequest.Builder(config, clientId, ResponseTypeValues.CODE, Uri.parse(RedirectURI().value)).build()
        val back = Stubs.auth.signIn(authorization.toUri().toString())
        val authResponse = AuthorizationResponse.Builder(authorization).fromUri(Uri.parse(back)).build()
        val request = authResponse.createTokenExchangeRequest()
        val form = (request.requestParameters + ("client_id" to clientId)).entries.joinToString("&") { "${it.key}=${enc(it.value)}" }
        val connection = URL("$HOST/oauth-token").openConnection().apply {
            doOutput = true
            setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            getOutputStream().use { it.write(form.toByteArray()) }
        }
        val json = JSONObject(connection.getInputStream().bufferedReader().readText())
        val response = TokenResponse.Builder(request).fromResponseJson(json).build()
        AuthenticationPreferences.instance.authState = AuthState(authResponse, response, null)
    }

    /** Runs [test] on the signed-in shell opened on the more tab, then stops the shell. */
    fun onMoreTab(test: (Shell) -> Unit) {
        val shell = Shell()
        try {
            shell.openMoreTab()
            test(shell)
        } finally {
            shell.stop()
        }
    }
}
