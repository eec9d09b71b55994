/*
 * Runs Retrofit calls synchronously and turns each result into either the response body or a
 * ConnectApiException subtype. execute() returns the body for successful replies and hands any
 * other reply to throwExceptionFromResponseCode, which maps the status code to an exception class.
 * Transport IOExceptions are wrapped in NoContactConnectApiException. A 401 reply first triggers
 * getAccessToken(true) on the injected AuthenticationPreferences, and only then is the exception
 * raised.
 */
package com.dortedex.companion.connectapi

import com.dortedex.companion.AuthenticationPreferences
import java.io.IOException
import java.net.HttpURLConnection
import retrofit2.Call
import retrofit2.Response

/**
 * A wrapper class that wraps synchronous Retrofit calls and throws a ConnectApiException
 * on failure.
 *
 */
class TokenizerApiClient(
    private val authenticationPreferences: AuthenticationPreferences = AuthenticationPreferences.instance
) {

    @Throws(ConnectApiException::class)
    fun <T> execute(call: Call<T>): T? {
        try {
            // This blocks the calling thread until the reply arrives or the transport fails.
            val response = call.execute()
            if (response.isSuccessful) {
                // The body can be null, for instance when a reply has no content, which is why the
                // return type is T?.
                return response.body()
            } else {
                if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    // This runs before the throw, so it happens even though the caller sees only
                    // InvalidCredentialsConnectApiException, and its return value is ignored.
                    authenticationPreferences.getAccessToken(true)
                }
                throwExceptionFromResponseCode(response)
            }
        } catch (ex: IOException) {
            throw NoContactConnectApiException(ex)
        }
        // The helper's declared type does not mark it as never returning, so this throw ends the
        // path; every branch of the helper throws, so a response does not reach this line.
        throw ConnectApiException("Unexpected exception")
    }

    @Throws(ConnectApiException::class)
    private fun throwExceptionFromResponseCode(response: Response<*>) {
        val code = response.code()
        // For example, a 404 with message "Not Found" gives "Response message: Not Found and code:
        // 404" and a NotFoundConnectApiException.
        val detailMessage = "Response message: " + response.message() + " and code: " + code
        when (code) {
            HttpURLConnection.HTTP_BAD_REQUEST -> throw InvalidRequestConnectApiException(detailMessage)
            HttpURLConnection.HTTP_UNAUTHORIZED -> throw InvalidCredentialsConnectApiException(detailMessage)
            HttpURLConnection.HTTP_FORBIDDEN -> throw ForbiddenRequestConnectApiException(detailMessage)
            HttpURLConnection.HTTP_NOT_FOUND -> throw NotFoundConnectApiException(detailMessage)
            else -> throw ConnectApiException(detailMessage)
        }
    }
}
