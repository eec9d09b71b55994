/*
 * Maps a Retrofit response's HTTP status code to one of a closed set of exception subtypes, each
 * carrying the response's status message.
 */
package com.dortedex.companion.productinformation.exceptions

import retrofit2.Response

sealed class PIAException(errorMessage: String?) : Exception(errorMessage) {
    companion object {
        fun <T> from(response: Response<T>): PIAException {
            // Only 400, 401, 403 and 404 are mapped; every other code, including 5xx or 2xx,
            // yields NoContactPIAException.
            return when (response.code()) {
                400 -> BadRequestPIAException(response.message())
                401 -> InvalidCredentialsPIAException(response.message())
                403 -> ForbiddenPIAException(response.message())
                404 -> NotFoundPIAException(response.message())
                else -> NoContactPIAException(response.message())
            }
        }
    }
}
