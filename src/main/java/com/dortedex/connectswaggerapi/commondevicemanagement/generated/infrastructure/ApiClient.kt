/*
 * Executes HTTP calls with OkHttp from a `RequestConfig`. `request` builds the URL from `baseUrl`,
 * the path and query map, fills in default Content-Type and Accept headers, and encodes the body
 * through `requestBody`. It then runs the call synchronously and wraps the outcome in an
 * `ApiResponse` subtype chosen by status code, decoding successful bodies through `responseBody`
 * with the shared Moshi instance. The OkHttp client and its builder live in the companion, so
 * instances constructed without a client share one connection pool.
 */
package com.dortedex.connectswaggerapi.commondevicemanagement.generated.infrastructure

import com.squareup.moshi.adapter
import java.io.File
import java.io.IOException
import java.net.URLConnection
import java.nio.file.Files
import java.util.Locale
import okhttp3.FormBody
import okhttp3.Headers.Companion.toHeaders
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

/**
 * A zero-length body with no media type. `requestBody` uses it when JSON content is null.
 */
val EMPTY_REQUEST: RequestBody = ByteArray(0).toRequestBody()

/**
 * Subclasses reach the server only through the protected `request`. `baseUrl` is parsed on each
 * call, not here, so an invalid value fails only when a request is made.
 */
open class ApiClient(val baseUrl: String, val client: OkHttpClient = defaultClient) {
    companion object {
        protected const val ContentType = "Content-Type"
        protected const val Accept = "Accept"
        protected const val Authorization = "Authorization"
        protected const val JsonMediaType = "application/json"
        protected const val FormDataMediaType = "multipart/form-data"
        protected const val FormUrlEncMediaType = "application/x-www-form-urlencoded"
        protected const val XmlMediaType = "application/xml"
        protected const val OctetMediaType = "application/octet-stream"

        /**
         * Held in the companion object, so these values are shared by every `ApiClient` instance.
         */
        val apiKey: MutableMap<String, String> = mutableMapOf()
        val apiKeyPrefix: MutableMap<String, String> = mutableMapOf()
        var username: String? = null
        var password: String? = null
        var accessToken: String? = null
        const val baseUrlKey = "org.openapitools.client.baseUrl"

        /**
         * Built from `builder` on first access, which happens when the first client is constructed
         * without its own `OkHttpClient`. Changes made to `builder` before then take effect, and
         * later ones do not.
         */
        @JvmStatic
        val defaultClient: OkHttpClient by lazy {
            builder.build()
        }

        @JvmStatic
        val builder: OkHttpClient.Builder = OkHttpClient.Builder()
    }

    /**
     * Guess Content-Type header from the given file (defaults to "application/octet-stream").
     *
     * @param file The given file
     * @return The guessed Content-Type
     */
    protected fun guessContentTypeFromFile(file: File): String {
        // The type is guessed from the file name's extension alone. A name the platform map does
        // not know yields null and falls back to octet-stream.
        val contentType = URLConnection.guessContentTypeFromName(file.name)
        return contentType ?: "application/octet-stream"
    }

    // The encoding is chosen in a fixed order. File content wins whatever the media type. Then
    // come multipart form, URL-encoded form and JSON, where a null media type counts as JSON. XML
    // throws, and octet-stream works only with a `ByteArray`. Anything else throws
    // `UnsupportedOperationException`.
    protected inline fun <reified T> requestBody(content: T, mediaType: String?): RequestBody =
        when {
            content is File -> content.asRequestBody((mediaType ?: guessContentTypeFromFile(content)).toMediaTypeOrNull())
            mediaType == FormDataMediaType ->
                MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .apply {
                        // content's type *must* be Map<String, PartConfig<*>>
                        @Suppress("UNCHECKED_CAST")
                        (content as Map<String, PartConfig<*>>).forEach { (name, part) ->
                            if (part.body is File) {
                                // Adding a pair to a map replaces any Content-Disposition already
                                // in the part's headers, so the name and file name set here always
                                // win.
                                val partHeaders = part.headers.toMutableMap() +
                                    ("Content-Disposition" to "form-data; name=\"$name\"; filename=\"${part.body.name}\"")
                                // A file part's media type always comes from its file name, not
                                // from a Content-Type in the part's headers.
                                val fileMediaType = guessContentTypeFromFile(part.body).toMediaTypeOrNull()
                                addPart(
                                    partHeaders.toHeaders(),
                                    part.body.asRequestBody(fileMediaType)
                                )
                            } else {
                                // Non-file parts are sent as plain text via `parameterToString`
                                // with no media type, so a list body becomes "a,b".
                                val partHeaders = part.headers.toMutableMap() +
                                    ("Content-Disposition" to "form-data; name=\"$name\"")
                                addPart(
                                    partHeaders.toHeaders(),
                                    parameterToString(part.body).toRequestBody(null)
                                )
                            }
                        }
                    }.build()
            // Each part is reduced to one name=value field, and the part headers are dropped.
            mediaType == FormUrlEncMediaType -> {
                FormBody.Builder().apply {
                    // content's type *must* be Map<String, PartConfig<*>>
                    @Suppress("UNCHECKED_CAST")
                    (content as Map<String, PartConfig<*>>).forEach { (name, part) ->
                        add(name, parameterToString(part.body))
                    }
                }.build()
            }
            // Matches any "application/…json" type such as "application/problem+json". A null
            // media type also lands here.
            mediaType == null || mediaType.startsWith("application/") && mediaType.endsWith("json") ->
                if (content == null) {
                    EMPTY_REQUEST
                } else {
                    // The adapter is looked up by the erased class of the static type `T`, so
                    // generic arguments of `T` are not seen when serializing.
                    Serializer.moshi.adapter(T::class.java).toJson(content)
                        .toRequestBody((mediaType ?: JsonMediaType).toMediaTypeOrNull())
                }
            // XML bodies are rejected outright rather than being sent unencoded.
            mediaType == XmlMediaType -> throw UnsupportedOperationException("xml not currently supported.")
            // Octet-stream with anything other than a `ByteArray` falls through to the final
            // branch and throws.
            mediaType == OctetMediaType && content is ByteArray ->
                content.toRequestBody(OctetMediaType.toMediaTypeOrNull())
            // TODO: this should be extended with other serializers
            else -> throw UnsupportedOperationException("requestBody currently only supports JSON body, byte body and File body.")
        }

    // Returns null for a missing or empty body instead of failing. `T` is reified so the JSON
    // adapter keeps full generic types such as `List<X>`.
    @OptIn(ExperimentalStdlibApi::class)
    protected inline fun <reified T: Any?> responseBody(body: ResponseBody?, mediaType: String? = JsonMediaType): T? {
        if(body == null) {
            return null
        }
        // The caller receives a temporary file holding the raw body. It is only removed when the
        // JVM exits.
        if (T::class.java == File::class.java) {
            // return tempFile
            val tempFile = Files.createTempFile("tmp.org.openapitools.client", null).toFile()
            tempFile.deleteOnExit()
            body.byteStream().use { inputStream ->
                tempFile.outputStream().use { tempFileOutputStream ->
                    inputStream.copyTo(tempFileOutputStream)
                }
            }
            return tempFile as T
        }
        // Raw bytes are returned without decoding. `as?` yields null when `T` is not `ByteArray`.
        if (mediaType == OctetMediaType) {
            val bodyBytes = body.bytes()
            return if (bodyBytes.isEmpty()) null else bodyBytes as? T
        }
        // This reads and consumes the body. An empty response therefore becomes null data, not a
        // parse error.
        val bodyContent = body.string()
        if (bodyContent.isEmpty()) {
            return null
        }
        return when {
            // Moshi's reified `adapter<T>()` builds the adapter from the full type of `T`. Any
            // non-JSON type, for example "text/plain", throws in the else branch.
            mediaType==null || (mediaType.startsWith("application/") && mediaType.endsWith("json")) ->
                Serializer.moshi.adapter<T>().fromJson(bodyContent)
            mediaType == OctetMediaType -> body.bytes() as? T
            else ->  throw UnsupportedOperationException("responseBody currently only supports JSON body.")
        }
    }

    protected fun <T> updateAuthParams(requestConfig: RequestConfig<T>) {
    }

    // Network failures from the blocking call propagate as `IOException`. Only non-network
    // failures are turned into error responses.
    protected inline fun <reified I, reified T: Any?> request(requestConfig: RequestConfig<I>): ApiResponse<T?> {
        // A base URL that OkHttp cannot parse, such as one without a scheme, throws here before
        // anything is sent.
        val httpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException("baseUrl is invalid.")

        // take authMethod from operation
        updateAuthParams(requestConfig)

        // Leading slashes are trimmed so "/devices/1" is appended under the base path rather than
        // replacing it. The path must already be percent-encoded, while query values are encoded
        // by `addQueryParameter`, and each value of a key becomes its own repeated parameter.
        val url = httpUrl.newBuilder()
            .addEncodedPathSegments(requestConfig.path.trimStart('/'))
            .apply {
                requestConfig.query.forEach { query ->
                    query.value.forEach { queryValue ->
                        addQueryParameter(query.key, queryValue)
                    }
                }
            }.build()

        // take content-type/accept from spec or set to default (application/json) if not defined
        if (requestConfig.body != null && requestConfig.headers[ContentType].isNullOrEmpty()) {
            // This writes into the caller's `RequestConfig` headers map, so the default stays in
            // that object after the call.
            requestConfig.headers[ContentType] = JsonMediaType
        }
        // Accept defaults to JSON whenever the caller gave none or an empty one.
        if (requestConfig.headers[Accept].isNullOrEmpty()) {
            requestConfig.headers[Accept] = JsonMediaType
        }
        val headers = requestConfig.headers

        if (headers[Accept].isNullOrEmpty()) {
            throw IllegalStateException("Missing Accept header. This is required.")
        }

        // Parameters are stripped and the type lowercased, so "Application/JSON; charset=utf-8"
        // picks the JSON encoder as "application/json".
        val contentType = if (headers[ContentType] != null) {
            // TODO: support multiple contentType options here.
            (headers[ContentType] as String).substringBefore(";").lowercase(Locale.US)
        } else {
            null
        }

        // GET, HEAD and OPTIONS send no body even if the config has one. The other methods may
        // throw from `requestBody` before any network call.
        val request = when (requestConfig.method) {
            RequestMethod.DELETE -> Request.Builder().url(url).delete(requestBody(requestConfig.body, contentType))
            RequestMethod.GET -> Request.Builder().url(url)
            RequestMethod.HEAD -> Request.Builder().url(url).head()
            RequestMethod.PATCH -> Request.Builder().url(url).patch(requestBody(requestConfig.body, contentType))
            RequestMethod.PUT -> Request.Builder().url(url).put(requestBody(requestConfig.body, contentType))
            RequestMethod.POST -> Request.Builder().url(url).post(requestBody(requestConfig.body, contentType))
            RequestMethod.OPTIONS -> Request.Builder().url(url).method("OPTIONS", null)
        }.apply {
            // Every entry in the headers map is sent, including the Content-Type and Accept
            // defaults filled in above.
            headers.forEach { header -> addHeader(header.key, header.value) }
        }.build()

        // Blocks the calling thread until the response headers arrive.
        val response = client.newCall(request).execute()

        // Despite its name, this is the response's own Content-Type, normalized the same way. A
        // missing header gives null, which `responseBody` treats as JSON.
        val accept = response.header(ContentType)?.substringBefore(";")?.lowercase(Locale.US)

        // TODO: handle specific mapping types. e.g. Map<int, Class<?>>
        return when {
            // The branches are tested in order, and the first match decides the subtype. Only the
            // success branch decodes the body.
            response.isRedirect -> Redirection(
                response.code,
                response.headers.toMultimap()
            )
            response.isInformational -> Informational(
                response.message,
                response.code,
                response.headers.toMultimap()
            )
            // `isSuccessful` is OkHttp's 200–299 check. The decoded body may be null for an empty
            // response.
            response.isSuccessful -> Success(
                responseBody(response.body, accept),
                response.code,
                response.headers.toMultimap()
            )
            // Error bodies are kept as raw strings and never decoded.
            response.isClientError -> ClientError(
                response.message,
                response.body?.string(),
                response.code,
                response.headers.toMultimap()
            )
            else -> ServerError(
                response.message,
                response.body?.string(),
                response.code,
                response.headers.toMultimap()
            )
        }
    }

    // Arrays and iterables are comma-joined, so `listOf(1, 2)` gives "1,2". A null value gives the
    // empty string.
    protected fun parameterToString(value: Any?): String = when (value) {
        null -> ""
        is Array<*> -> toMultiValue(value, "csv").joinToString(",")
        is Iterable<*> -> toMultiValue(value, "csv").joinToString(",")
        else -> value.toString()
    }
}
