/*
 * Maps free-text error messages to a StatusCode by searching for the decimal text of each known
 * code. It returns UNKNOWN for a null message or when nothing matches.
 */
package com.dortedex.companion

internal object ApiErrorParser {

    fun parseErrorMessage(errorMessage: String?): StatusCode {
        if (errorMessage == null) {
            return StatusCode.UNKNOWN
        } else {
            // The first substring hit in declaration order wins, so a message containing both
            // "400" and "500" gives BAD_REQUEST.
            for (statusCode in StatusCode.values()) {
                if (errorMessage.contains(statusCode.code.toString())) {
                    return statusCode
                }
            }
            return StatusCode.UNKNOWN
        }
    }

    enum class StatusCode(val code: Int) {
        BAD_REQUEST(400),
        UNAUTHORIZED(401),
        FORBIDDEN(403),
        NOT_FOUND(404),
        INTERNAL_SERVER_ERROR(500),
        SERVICE_UNAVAILABLE(503),
        UNKNOWN(-1)
    }
}
