/*
 * Models the outcome of an HTTP call as one of five `ApiResponse` subtypes, each tagging itself
 * with a matching `ResponseType`. Only `Success` carries decoded data, while the error types keep
 * a message and raw body.
 */
package com.dortedex.connectswaggerapi.commondevicemanagement.generated.infrastructure

enum class ResponseType {
    Success, Informational, Redirection, ClientError, ServerError
}

interface Response

/**
 * `responseType` lets callers branch with a `when` on an enum instead of type checks. Each
 * subclass passes its own constant.
 */
abstract class ApiResponse<T>(val responseType: ResponseType): Response {
    abstract val statusCode: Int
    abstract val headers: Map<String, List<String>>
}

/**
 * `statusCode` defaults to -1 when none is given. `data` may be null for an empty body.
 */
class Success<T>(
    val data: T,
    override val statusCode: Int = -1,
    override val headers: Map<String, List<String>> = mapOf()
): ApiResponse<T>(ResponseType.Success)

class Informational<T>(
    val statusText: String,
    override val statusCode: Int = -1,
    override val headers: Map<String, List<String>> = mapOf()
) : ApiResponse<T>(ResponseType.Informational)

class Redirection<T>(
    override val statusCode: Int = -1,
    override val headers: Map<String, List<String>> = mapOf()
) : ApiResponse<T>(ResponseType.Redirection)

class ClientError<T>(
    val message: String? = null,
    val body: Any? = null,
    override val statusCode: Int = -1,
    override val headers: Map<String, List<String>> = mapOf()
) : ApiResponse<T>(ResponseType.ClientError)

/**
 * Unlike the other subtypes, `headers` has no default here, so callers must always pass it.
 */
class ServerError<T>(
    val message: String? = null,
    val body: Any? = null,
    override val statusCode: Int = -1,
    override val headers: Map<String, List<String>>
): ApiResponse<T>(ResponseType.ServerError)
