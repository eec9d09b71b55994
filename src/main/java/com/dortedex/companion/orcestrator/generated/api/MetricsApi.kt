/*
 * Fetches orchestrator metrics over HTTP with OkHttp and returns them as a MetricsDto.
 * getMetricsAsyncRequestConfig describes the call as a GET with a JSON Accept header.
 * getMetricsAsyncWithHttpInfo turns that config into an OkHttp request against the base URL, runs
 * it synchronously, and wraps the outcome in an ApiResponse subtype chosen by status class.
 * getMetricsAsync unwraps a success or turns every other outcome into an exception.
 * buildRequestBody encodes bodies only for DELETE, PATCH, PUT and POST, so the GET built here
 * never reaches it.
 */
package com.dortedex.companion.orcestrator.generated.api

import com.dortedex.companion.orcestrator.generated.infrastructure.ApiClient
import com.dortedex.companion.orcestrator.generated.infrastructure.ApiResponse
import com.dortedex.companion.orcestrator.generated.infrastructure.ClientError
import com.dortedex.companion.orcestrator.generated.infrastructure.ClientException
import com.dortedex.companion.orcestrator.generated.infrastructure.EMPTY_REQUEST
import com.dortedex.companion.orcestrator.generated.infrastructure.Informational
import com.dortedex.companion.orcestrator.generated.infrastructure.PartConfig
import com.dortedex.companion.orcestrator.generated.infrastructure.Redirection
import com.dortedex.companion.orcestrator.generated.infrastructure.RequestConfig
import com.dortedex.companion.orcestrator.generated.infrastructure.RequestMethod
import com.dortedex.companion.orcestrator.generated.infrastructure.ResponseType
import com.dortedex.companion.orcestrator.generated.infrastructure.Serializer
import com.dortedex.companion.orcestrator.generated.infrastructure.ServerError
import com.dortedex.companion.orcestrator.generated.infrastructure.ServerException
import com.dortedex.companion.orcestrator.generated.infrastructure.Success
import com.dortedex.companion.orcestrator.generated.infrastructure.isClientError
import com.dortedex.companion.orcestrator.generated.infrastructure.isInformational
import com.dortedex.companion.orcestrator.generated.model.MetricsDto
import com.squareup.moshi.adapter
import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.util.Locale
import okhttp3.FormBody
import okhttp3.Headers.Companion.toHeaders
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The base path and the OkHttp client both go to ApiClient, which supplies baseUrl,
 * updateAuthParams, guessContentTypeFromFile and parameterToString used below.
 */
class MetricsApi(
    basePath: kotlin.String = defaultBasePath,
    client: OkHttpClient = ApiClient.defaultClient
) : ApiClient(basePath, client) {
    companion object {
        @JvmStatic
        val defaultBasePath: String by lazy {
            // The system property is read once, on first access, because of lazy; later changes to
            // the property do not affect this value, and the literal URL is used only when the
            // property is absent.
            System.getProperties().getProperty("org.openapitools.client.baseUrl", "https://api.example")
        }
    }

    /**
     * Get orchestrator metrics.
     * @return [MetricsDto]
     * @throws IllegalStateException If the request is not correctly configured
     * @throws IOException Rethrows the OkHttp execute method exception
     * @throws UnsupportedOperationException If the API returns an informational or redirection response
     * @throws ClientException If the API returns a client error response
     * @throws ServerException If the API returns a server error response
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(IllegalStateException::class, IOException::class, UnsupportedOperationException::class, ClientException::class, ServerException::class)
    fun getMetricsAsync() : MetricsDto {
        // All HTTP work happens in the WithHttpInfo variant, and this method only maps its result
        // type to a return value or an exception.
        val localVariableResponse = getMetricsAsyncWithHttpInfo()

        when (localVariableResponse.responseType) {
            ResponseType.Success -> return (localVariableResponse as Success<*>).data as MetricsDto
            ResponseType.Informational -> throw UnsupportedOperationException("Client does not support Informational responses.")
            ResponseType.Redirection -> throw UnsupportedOperationException("Client does not support Redirection responses.")
            ResponseType.ClientError -> {
                val localVariableError = localVariableResponse as ClientError<*>
                // The status code and reason phrase go into the message, and the whole response is
                // attached so callers can still read headers and body.
                throw ClientException("Client error : ${localVariableError.statusCode} ${localVariableError.message.orEmpty()}", localVariableError.statusCode, localVariableResponse)
            }
            ResponseType.ServerError -> {
                val localVariableError = localVariableResponse as ServerError<*>
                // Unlike the client error message, this one also includes the response body text
                // read before the response was closed.
                throw ServerException("Server error : ${localVariableError.statusCode} ${localVariableError.message.orEmpty()} ${localVariableError.body}", localVariableError.statusCode, localVariableResponse)
            }
        }
    }

    /**
     * Get orchestrator metrics.
     * @return ApiResponse<[MetricsDto]>
     * @throws IllegalStateException If the request is not correctly configured
     * @throws IOException Rethrows the OkHttp execute method exception
     */
    @OptIn(ExperimentalStdlibApi::class)
    @Suppress("UNCHECKED_CAST")
    @Throws(IllegalStateException::class, IOException::class)
    fun getMetricsAsyncWithHttpInfo() : ApiResponse<MetricsDto?> {
        val localVariableConfig = getMetricsAsyncRequestConfig()

        // A base URL that OkHttp cannot parse fails here, before auth is applied or any request is
        // sent.
        val localVariableBaseUrl = this.baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException("baseUrl is invalid.")
        // Runs before the URL and headers are read from the config, so anything it puts into the
        // config is included in the request.
        updateAuthParams(localVariableConfig)

        // The leading slash is trimmed so "/GetMetricsAsync" is appended to the base path as one
        // segment; the segment is added already encoded and is not re-escaped.
        val localVariableUrl = localVariableBaseUrl.newBuilder()
            .addEncodedPathSegments(localVariableConfig.path.trimStart('/'))
            .apply {
                // Each value of a multi-valued key becomes its own parameter, so key "a" with
                // ["1", "2"] yields "?a=1&a=2".
                localVariableConfig.query.forEach { query ->
                    query.value.forEach { queryValue ->
                        addQueryParameter(query.key, queryValue)
                    }
                }
            }
            .build()

        // A default Content-Type is set only when there is a body; this config's body is null, so
        // none is added.
        if (localVariableConfig.body != null) {
            if (localVariableConfig.headers["Content-Type"].isNullOrEmpty()) {
                localVariableConfig.headers["Content-Type"] = "application/json"
            }
        }

        if (localVariableConfig.headers["Accept"].isNullOrEmpty()) {
            localVariableConfig.headers["Accept"] = "application/json"
        }
        val localVariableHeaders = localVariableConfig.headers

        if (localVariableHeaders["Accept"].isNullOrEmpty()) {
            throw IllegalStateException("Missing Accept header. This is required.")
        }

        // Media type of the request body, without parameters
        val localVariableRequestContentType = if (localVariableHeaders["Content-Type"] != null) {
            // Parameters are dropped and case is normalised, so "Application/JSON; charset=utf-8"
            // becomes "application/json", which is the form buildRequestBody compares against.
            localVariableHeaders["Content-Type"]!!.substringBefore(";").lowercase(Locale.US)
        } else {
            null
        }

        // GET, HEAD and OPTIONS are built without a body; only the other four methods encode the
        // config body.
        val localVariableRequest = when (localVariableConfig.method) {
            RequestMethod.DELETE -> Request.Builder().url(localVariableUrl).delete(buildRequestBody(localVariableConfig.body, localVariableRequestContentType))
            RequestMethod.GET -> Request.Builder().url(localVariableUrl)
            RequestMethod.HEAD -> Request.Builder().url(localVariableUrl).head()
            RequestMethod.PATCH -> Request.Builder().url(localVariableUrl).patch(buildRequestBody(localVariableConfig.body, localVariableRequestContentType))
            RequestMethod.PUT -> Request.Builder().url(localVariableUrl).put(buildRequestBody(localVariableConfig.body, localVariableRequestContentType))
            RequestMethod.POST -> Request.Builder().url(localVariableUrl).post(buildRequestBody(localVariableConfig.body, localVariableRequestContentType))
            RequestMethod.OPTIONS -> Request.Builder().url(localVariableUrl).method("OPTIONS", null)
        }.apply {
            // addHeader appends rather than replaces, so each config entry becomes exactly one
            // header line.
            localVariableHeaders.forEach { header -> addHeader(header.key, header.value) }
        }.build()

        // use closes the response when the block ends, so every body must be read inside it.
        return client.newCall(localVariableRequest).execute().use { localVariableResponse ->
            val localVariableContentType = localVariableResponse.header("Content-Type")?.substringBefore(";")?.lowercase(Locale.US)

            when {
                // Redirects are tested first, so a 3xx that OkHttp treats as a redirect never
                // reaches the success branch.
                localVariableResponse.isRedirect -> Redirection(
                    statusCode = localVariableResponse.code,
                    headers = localVariableResponse.headers.toMultimap()
                )
                localVariableResponse.isInformational -> Informational(
                    message = localVariableResponse.message,
                    statusCode = localVariableResponse.code,
                    headers = localVariableResponse.headers.toMultimap()
                )
                // OkHttp's isSuccessful covers status codes 200 to 299.
                localVariableResponse.isSuccessful -> Success(
                    data = localVariableResponse.body.let {
                        when {
                            it == null -> null
                            MetricsDto::class.java.equals(File::class.java) -> {
                                val tmpFile = Files.createTempFile("tmp.org.openapitools.client", null).toFile()
                                tmpFile.deleteOnExit()
                                it.byteStream().use { inputStream ->
                                    tmpFile.outputStream().use { tmpFileOutputStream ->
                                        inputStream.copyTo(tmpFileOutputStream)
                                    }
                                }
                                tmpFile as MetricsDto
                            }
                            // A missing Content-Type falls through to JSON parsing; a type like
                            // "application/problem+json" also passes, while "text/plain" is
                            // rejected unless it is octet-stream.
                            localVariableContentType != null && (!localVariableContentType.startsWith("application/") || !localVariableContentType.endsWith("json")) -> {
                                if(localVariableContentType == "application/octet-stream") {
                                    it.bytes() as? MetricsDto
                                } else {
                                    throw UnsupportedOperationException("responseBody currently only supports JSON body.")
                                }
                            }
                            else -> it.string().let { responseBody ->
                                when {
                                    // An empty 2xx body yields null data instead of a Moshi parse
                                    // error.
                                    responseBody.isEmpty() -> null
                                    else -> Serializer.moshi.adapter<MetricsDto?>().fromJson(responseBody)
                                }
                            }
                        }
                    },
                    statusCode = localVariableResponse.code,
                    headers = localVariableResponse.headers.toMultimap()
                )
                // Codes that matched none of the earlier checks and are not client errors fall to
                // ServerError in the else branch.
                localVariableResponse.isClientError -> ClientError(
                    message = localVariableResponse.message,
                    body = localVariableResponse.body?.string(),
                    statusCode = localVariableResponse.code,
                    headers = localVariableResponse.headers.toMultimap()
                )
                else -> ServerError(
                    message = localVariableResponse.message,
                    body = localVariableResponse.body?.string(),
                    statusCode = localVariableResponse.code,
                    headers = localVariableResponse.headers.toMultimap()
                )
            }
        }
    }

    /**
     * Nothing here depends on instance state, so each call returns a fresh config with its own
     * mutable header and query maps that the request builder may then change.
     */
    fun getMetricsAsyncRequestConfig() : RequestConfig<Unit> {
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        return RequestConfig(
            method = RequestMethod.GET,
            path = "/GetMetricsAsync",
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true,
            body = null
        )
    }

    /**
     * Builds the request body for [content], encoded according to [mediaType].
     */
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T> buildRequestBody(content: T, mediaType: String?): RequestBody =
        when {
            // A File is streamed as-is, with its media type guessed from the file when the header
            // gave none.
            content is File -> content.asRequestBody((mediaType ?: guessContentTypeFromFile(content)).toMediaTypeOrNull())
            // Multipart content must be a map of part name to PartConfig; each entry becomes one
            // form-data part.
            mediaType == "multipart/form-data" -> MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .apply {
                    (content as Map<String, PartConfig<*>>).forEach { (name, part) ->
                        if (part.body is File) {
                            // Adding the pair with plus returns a new map in which this
                            // Content-Disposition replaces any the part already had.
                            val partHeaders = part.headers.toMutableMap() +
                                ("Content-Disposition" to "form-data; name=\"$name\"; filename=\"${(part.body as File).name}\"")
                            // The file part's type is always guessed from the file, ignoring any
                            // Content-Type in the part headers.
                            val fileMediaType = guessContentTypeFromFile(part.body as File).toMediaTypeOrNull()
                            addPart(partHeaders.toHeaders(), (part.body as File).asRequestBody(fileMediaType))
                        } else {
                            val partHeaders = part.headers.toMutableMap() +
                                ("Content-Disposition" to "form-data; name=\"$name\"")
                            // Non-file parts are sent as their parameterToString text with no
                            // media type.
                            addPart(partHeaders.toHeaders(), parameterToString(part.body).toRequestBody(null))
                        }
                    }
                }
                .build()
            // Each part body is stringified and added as a URL-encoded name=value pair, and part
            // headers are ignored.
            mediaType == "application/x-www-form-urlencoded" -> FormBody.Builder()
                .apply {
                    (content as Map<String, PartConfig<*>>).forEach { (name, part) ->
                        add(name, parameterToString(part.body))
                    }
                }
                .build()
            mediaType != null && (!mediaType.startsWith("application/") || !mediaType.endsWith("json")) -> {
                if (mediaType == "application/xml") {
                    throw UnsupportedOperationException("xml not currently supported.")
                }
                if (mediaType != "application/octet-stream" || content !is ByteArray) {
                    throw UnsupportedOperationException("requestBody currently only supports JSON body, byte body and File body.")
                }
                content.toRequestBody("application/octet-stream".toMediaTypeOrNull())
            }
            // This check comes after the media type checks, so null content gives an empty body
            // only for JSON or an absent media type.
            content == null -> EMPTY_REQUEST
            else -> Serializer.moshi.adapter(T::class.java).toJson(content)
                .toRequestBody((mediaType ?: "application/json").toMediaTypeOrNull())
        }

    /**
     * Encodes one string as a single URL path segment by building a throwaway URL and reading the
     * segment back, so "a b/c" becomes "a%20b%2Fc".
     */
    private fun encodeURIComponent(uriComponent: kotlin.String): kotlin.String =
        HttpUrl.Builder().scheme("http").host("localhost").addPathSegment(uriComponent).build().encodedPathSegments[0]
}
