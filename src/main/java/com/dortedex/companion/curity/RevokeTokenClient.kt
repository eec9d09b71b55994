/*
 * Revokes session tokens by queuing asynchronous HTTP calls to two revoke endpoints and logging
 * the outcome. Tokenizer tokens are revoked with a DELETE that carries the access token as a
 * bearer header. Curity refresh tokens are revoked with a form POST of the client ID and the
 * token. Neither method waits for its call to finish. A shared callback logs success, an error
 * status or an I/O error, tagged with the token name. An empty or null token returns before any
 * request is built.
 */
package com.dortedex.companion.curity

import com.dortedex.companion.connectapi.EndpointResources
import com.dortedex.companion.curity.myaxis.ClientID
import com.dortedex.apollo.logging.LoggingInterceptor
import com.dortedex.companion.logging.DefaultLogger
import com.dortedex.lib.log.AxisLog
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object RevokeTokenClient {

    private const val TOKEN_NAME_CURITY = "Curity"
    private const val TOKEN_NAME_TOKENIZER = "Tokenizer"

    private const val KEY_CLIENT_ID = "client_id"
    private const val KEY_TOKEN = "token"

    /**
     * Shared client with request logging, used by revokeCurity. revokeTokenizer uses its own
     * client parameter, whose default has no logging interceptor.
     */
    val okHttpClient = OkHttpClient.Builder()
        .addInterceptor(LoggingInterceptor(DefaultLogger()))
        .build()

    /**
     * Unless a client is passed in, a new OkHttpClient is built on each call.
     */
    fun revokeTokenizer(accessToken: String, stage: Boolean, okHttpClient: OkHttpClient = OkHttpClient.Builder().build()) {
        if (accessToken.isEmpty()) return
        Request.Builder().url(EndpointResources.General.TOKENIZER_REVOKE_ENDPOINT)
            .header("Authorization", String.format("Bearer %s", accessToken))
            .delete()
            .build()
            .also { okHttpClient.newCall(it).enqueue(ResponseCallback(TOKEN_NAME_TOKENIZER)) }
    }

    fun revokeCurity(refreshToken: String?) {
        if (refreshToken.isNullOrEmpty()) return
        FormBody.Builder()
            .add(KEY_CLIENT_ID, ClientID().value)
            .add(KEY_TOKEN, refreshToken)
            .build()
            .also {
                Request.Builder().url(EndpointResources.General.CURITY_REVOKE_ADDRESS).post(it).build()
                    .also { okHttpClient.newCall(it).enqueue(ResponseCallback(TOKEN_NAME_CURITY)) }
            }
    }

    private class ResponseCallback(private val tokenName: String) : Callback {
        override fun onFailure(
            call: Call,
            e: IOException
        ) = AxisLog.e("Unable to unregister $tokenName", e)

        override fun onResponse(
            call: Call,
            response: Response
        ) {
            // isSuccessful covers status codes 200 to 299. Any other status is logged together
            // with the response summary.
            if (response.isSuccessful) AxisLog.d("Unregistered $tokenName")
            else AxisLog.e("Unable to unregister $tokenName, $response")
            // Closing the response releases its connection. The body is never read.
            response.close()
        }
    }
}
