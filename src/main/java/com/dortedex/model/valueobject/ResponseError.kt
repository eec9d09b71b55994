/*
 * Models response failures as a sealed hierarchy: HTTP status errors (one singleton per known
 * code, plus a fallback that carries any other code), parse failures, free-text errors and
 * developer messages. The companion's from turns a raw error string into one of these. It tries
 * known HTTP codes as a prefix, then known names as a prefix, then codes anywhere in the text, and
 * falls back to Other. compareTo ranks the kinds against each other, and telemetryMessage reduces
 * each error to a short string.
 */
package com.dortedex.model.valueobject

/**
 * Error of a response. [compareTo] orders errors by their level.
 */
sealed interface ResponseError :
    Comparable<ResponseError> {

    /**
     * Branch order matters. DeveloperMessage sorts before every other kind, and Parse sorts before
     * any HTTP error or Other. BadRequest is matched before the general HttpError branch, so
     * BadRequest against NotFound gives -1, while NotFound against BadRequest gives 1.
     */
    override fun compareTo(other: ResponseError): Int {
        return when (this) {
            is DeveloperMessage ->
                when (other) {
                    is DeveloperMessage -> 0
                    else -> -1
                }
            is Parse ->
                when (other) {
                    is DeveloperMessage -> 1
                    is Parse -> 0
                    is HttpError, is Other -> -1
                }
            is BadRequest ->
                when (other) {
                    is DeveloperMessage, is Parse -> 1
                    is BadRequest -> 0
                    is HttpError -> -1
                    is Other -> -1
                }
            is HttpError,
            is Other,
            ->
                when (other) {
                    is Other -> 0
                    else -> 1
                }
        }
    }

    /**
     * HTTP errors with [code], such as 404, and [name], such as `Not Found`
     */
    sealed class HttpError(
        val code: Int,
        val name: String,
    ) : ResponseError {
        /**
         * Can be `404: Not Found`
         */
        override fun toString(): String = "$code: $name"

        companion object {
            /**
             * Searches the known list by code. An unmatched code such as 418 yields a new
             * OtherHttpError whose name is "418", so its toString is "418: 418".
             */
            fun from(code: Int) = knownHttpErrors.find { it.code == code }
                ?: OtherHttpError(code)
        }
    }

    object BadRequest : HttpError(
        code = 400,
        name = "Bad request",
    )

    object Unauthorized : HttpError(
        code = 401,
        name = "Unauthorized",
    )

    object PaymentRequired : HttpError(
        code = 402,
        name = "Payment Required",
    )

    object Forbidden : HttpError(
        code = 403,
        name = "Forbidden",
    )

    object NotFound : HttpError(
        code = 404,
        name = "Not Found",
    )

    object MethodNotAllowed : HttpError(
        code = 405,
        name = "Method Not Allowed",
    )

    object NotAcceptable : HttpError(
        code = 406,
        name = "Not Acceptable",
    )

    object ProxyAuthenticationRequired : HttpError(
        code = 407,
        name = "Proxy Authentication Required",
    )

    object Conflict : HttpError(
        code = 409,
        name = "Conflict",
    )

    object PreconditionFailed : HttpError(
        code = 412,
        name = "Precondition Failed",
    )

    object InternalServerError : HttpError(
        code = 500,
        name = "Internal Server Error",
    )

    object NotImplemented : HttpError(
        code = 501,
        name = "Not Implemented",
    )

    object BadGateway : HttpError(
        code = 502,
        name = "Bad Gateway",
    )

    object ServiceUnavailable : HttpError(
        code = 503,
        name = "Service Unavailable",
    )

    /**
     * Unknown HTTP error
     */
    class OtherHttpError(
        code: Int,
    ) : HttpError(
        code = code,
        /**
         * Set the name to just the error code
         */
        name = "$code",
    )

    /**
     * Failure to parse the response.
     */
    sealed interface Parse : ResponseError {
        /**
         * Can contain [throwable]
         */
        data class Other(
            val throwable: Throwable? = null,
        ) : Parse

        /**
         * The property [propertyName] could not be parsed.
         */
        class Property(
            private val propertyName: String,
        ) : Parse {
            /**
             * propertyName is private and only readable through this string, which
             * telemetryMessage passes on unchanged.
             */
            override fun toString(): String = "ResponseError.Parse.Property($propertyName)"
        }
    }

    /**
     * Any other error, with its [rawMessage]
     */
    class Other(
        val rawMessage: String,
    ) : ResponseError {
        /**
         * The raw message shows up here but not in telemetryMessage, which maps Other to a fixed
         * constant.
         */
        override fun toString(): String = "ResponseError.Other($rawMessage)"
    }

    data class DeveloperMessage(
        val message: String,
    ) : ResponseError {
        /**
         * telemetryMessage returns this string, so the message text reaches telemetry as is.
         */
        override fun toString(): String = "ResponseError.DeveloperMessage($message)"
    }

    /**
     * Simplified error string for telemetry, formatted using the `toString` of
     * [DeveloperMessage], [HttpError] and [ResponseError.Parse.Property].
     */
    fun telemetryMessage(): String = when (this) {
        is DeveloperMessage, is HttpError -> toString()
        is Parse.Property -> toString()
        is Parse.Other -> PARSE_TELEMETRY_MESSAGE
        is Other -> OTHER_TELEMETRY_MESSAGE
    }

    companion object {
        /**
         * Fixed strings stand in for Other and Parse.Other, so raw messages and throwables never
         * reach telemetry.
         */
        private const val OTHER_TELEMETRY_MESSAGE = "Other"
        private const val PARSE_TELEMETRY_MESSAGE = "Could not parse the response"

        /**
         * Known HTTP errors, from [BadRequest] to [ServiceUnavailable].
         * @see [HttpError.Companion.from]
         * @see [ResponseError.Companion.from]
         */
        val knownHttpErrors = listOf(
            BadRequest,
            Unauthorized,
            PaymentRequired,
            Forbidden,
            NotFound,
            MethodNotAllowed,
            NotAcceptable,
            ProxyAuthenticationRequired,
            Conflict,
            PreconditionFailed,
            InternalServerError,
            NotImplemented,
            BadGateway,
            ServiceUnavailable,
        )

        /**
         * A null input yields a DeveloperMessage rather than null, so callers always get an error
         * value.
         */
        fun from(errorString: String?): ResponseError {
            if (errorString == null) return DeveloperMessage(message = "No error available")
            // assume a http error if the message starts with the error code
            val codeIsPrefix by lazy {
                // Each check is lazy, so a later, looser search runs only when the earlier ones
                // found nothing. For example, "404 page" matches NotFound here, and the name and
                // contains checks never run.
                knownHttpErrors.find { errorString.startsWith("${it.code}") }
            }
            val nameIsPrefix by lazy {
                // The name check is case-sensitive and anchored at the start. "Forbidden: token"
                // matches Forbidden, while "forbidden" matches nothing here.
                knownHttpErrors.find { errorString.startsWith(it.name) }
            }
            val codeIsContained by lazy {
                // Any occurrence of a code counts, and the first entry in list order wins. "Error
                // 1500" contains "500", so it becomes InternalServerError.
                knownHttpErrors.find { errorString.contains("${it.code}") }
            }
            // Text that matches no check is kept whole in Other.
            return codeIsPrefix ?: nameIsPrefix ?: codeIsContained ?: Other(errorString)
        }
    }
}
