/*
 * Runs a Retrofit call synchronously and returns its body on success. Failures become ConnectApi
 * exceptions: an IOException becomes NoContactConnectApiException, and each non-success HTTP code
 * is mapped to a specific subclass.
 */
package com.dortedex.companion.connectapi

import com.dortedex.companion.AuthenticationPreferences
import java.io.IOException
import java.net.HttpURLConnection
import retrofit2.Call
import retrofit2.Response

class ConnectApiClient(private val authenticationPreferences: AuthenticationPreferences = AuthenticationPreferences.instance) {

    fun <T> execute(call: Call<T>): T? {
        try {
            val response: Response<T> = call.execute()

            if (response.isSuccessful) {
                // A successful response can still have a null body, for example a 204, which is
                // why the return type is nullable.
                return response.body()
            }

            // On 401 it first calls getAccessToken(true). The InvalidCredentials exception is
            // still thrown right after, so the caller sees the failure.
            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                authenticationPreferences.getAccessToken(true)
            }

            throwExceptionFromResponseCode(response)
        } catch (e: IOException) {
            throw NoContactConnectApiException(e)
        }

        // Reached only if throwExceptionFromResponseCode returned. It always throws, but its
        // declared Unit return does not tell the compiler that.
        throw ConnectApiException("Unexpected exception")
    }

    private fun <T> throwExceptionFromResponseCode(response: Response<T>) {
        val code: Int = response.code()
        val message = "Response message: ${response.message()} and code: $code"

        // Only 400, 401, 403 and 404 have dedicated exceptions. Any other code, such as 500, falls
        // through to a plain ConnectApiException carrying the same message.
        when (code) {
            HttpURLConnection.HTTP_BAD_REQUEST -> throw InvalidRequestConnectApiException(message)
            HttpURLConnection.HTTP_UNAUTHORIZED -> throw InvalidCredentialsConnectApiException(message)
            HttpURLConnection.HTTP_FORBIDDEN -> throw ForbiddenRequestConnectApiException(message)
            HttpURLConnection.HTTP_NOT_FOUND -> throw NotFoundConnectApiException(message)
        }

        throw ConnectApiException(message)
    }
}
