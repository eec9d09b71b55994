/*
 * Removes one device from a resource group by sending an HTTP DELETE through OkHttp, using the
 * request plumbing inherited from ApiClient. removeDeviceAsync calls
 * removeDeviceAsyncWithHttpInfo, which gets a RequestConfig from removeDeviceAsyncRequestConfig.
 * It then builds the URL from baseUrl plus the encoded path, fills in default headers, serializes
 * the optional options DTO as the body and runs the call with execute(), which blocks the calling
 * thread. The raw response is wrapped in an ApiResponse subtype chosen by status code.
 * removeDeviceAsync then returns the parsed result on success or turns every other outcome into an
 * exception.
 */
package com.dortedex.connectswaggerapi.commondevicemanagement.generated.api

import com.dortedex.connectswaggerapi.commondevicemanagement.generated.infrastructure.ApiClient
import com.dortedex.connectswaggerapi.commondevicemanagement.generated.infrastructure.ApiResponse
import com.dortedex.connectswaggerapi.commondevicemanagement.generated.infrastructure.ClientError
import com.dortedex.connectswaggerapi.commondevicemanagement.generated.infrastructure.ClientException
import com.dortedex.connectswaggerapi.commondevicemanagement.generated.infrastructure.EMPTY_REQUEST
import com.dortedex.connectswaggerapi.commondevicemanagement.generated.infrastructure.Informational
import com.dortedex.connectswaggerapi.commondevicemanagement.generated.infrastructure.PartConfig
import com.dortedex.connectswaggerapi.commondevicemanagement.generated.infrastructure.Redirection
import com.dortedex.connectswaggerapi.commondevicemanagement.generated.infrastructure.RequestConfig
import com.dortedex.connectswaggerapi.commondevicemanagement.generated.infrastructure.RequestMethod
import com.dortedex.connectswaggerapi.commondevicemanagement.generated.infrastructure.ResponseType
import com.dortedex.connectswaggerapi.commondevicemanagement.generated.infrastructure.Serializer
import com.dortedex.connectswaggerapi.commondevicemanagement.generated.infrastructure.ServerError
import com.dortedex.connectswaggerapi.commondevicemanagement.generated.infrastructure.ServerException
import com.dortedex.connectswaggerapi.commondevicemanagement.generated.infrastructure.Success
import com.dortedex.connectswaggerapi.commondevicemanagement.generated.infrastructure.isClientError
import com.dortedex.connectswaggerapi.commondevicemanagement.generated.infrastructure.isInformational
import com.dortedex.connectswaggerapi.commondevicemanagement.generated.model.RemoveDeviceOptionsDto
import com.dortedex.connectswaggerapi.commondevicemanagement.generated.model.RemoveDeviceResultDto
import com.squareup.moshi.adapter
import java.io.File
import java.io.FileOutputStream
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
 * Both constructor arguments go straight to ApiClient; the shared ApiClient.defaultClient is used
 * unless a different OkHttpClient is passed in.
 */
class DeviceApi(basePath: kotlin.String = defaultBasePath, client: OkHttpClient = ApiClient.defaultClient) : ApiClient(basePath, client) {
    companion object {
        @JvmStatic
        val defaultBasePath: String by lazy {
            // Read once, on first access, because of lazy; changing the system property later has
            // no effect on this value. If the property is absent, the local address given here is
            // used.
            System.getProperties().getProperty("org.openapitools.client.baseUrl", "http://localhost:7071/api")
        }
    }

    /**
    * Remove device
    * Remove specific device
    * @param resourceGroupId Resource Group Id
    * @param deviceId Device Id
    * @param removeDeviceOptionsDto Remove device options
    * @return RemoveDeviceResultDto
    */
    @Suppress("UNCHECKED_CAST")
    @Throws(IllegalStateException::class, IOException::class, UnsupportedOperationException::class, ClientException::class, ServerException::class)
    fun removeDeviceAsync(resourceGroupId: kotlin.String, deviceId: kotlin.String, removeDeviceOptionsDto: RemoveDeviceOptionsDto? = null) : RemoveDeviceResultDto {
        // A null removeDeviceOptionsDto is allowed and leads to a DELETE with an empty body rather
        // than a JSON null.
        val localVariableResponse = removeDeviceAsyncWithHttpInfo(resourceGroupId = resourceGroupId, deviceId = deviceId, removeDeviceOptionsDto = removeDeviceOptionsDto)

        // The when covers every ResponseType, so each outcome either yields a value or throws.
        return when (localVariableResponse.responseType) {
            // If the Success carries null data, for example a 2xx with an empty or missing body,
            // this cast to the non-null type throws instead of returning.
            ResponseType.Success -> (localVariableResponse as Success<*>).data as RemoveDeviceResultDto
            // OkHttp's isRedirect covers 300–303, 307 and 308, and the client does not follow
            // these redirects here, so they surface as this exception.
            ResponseType.Informational -> throw UnsupportedOperationException("Client does not support Informational responses.")
            ResponseType.Redirection -> throw UnsupportedOperationException("Client does not support Redirection responses.")
            ResponseType.ClientError -> {
                val localVarError = localVariableResponse as ClientError<*>
                // The exception keeps the whole ClientError, so callers can still read its body
                // and headers after catching it.
                throw ClientException("Client error : ${localVarError.statusCode} ${localVarError.message.orEmpty()}", localVarError.statusCode, localVariableResponse)
            }
            ResponseType.ServerError -> {
                val localVarError = localVariableResponse as ServerError<*>
                // Unlike the client error case, the server's response body text is included
                // directly in the exception message.
                throw ServerException("Server error : ${localVarError.statusCode} ${localVarError.message.orEmpty()} ${localVarError.body}", localVarError.statusCode, localVariableResponse)
            }
        }
    }

    /**
    * Remove device
    * Remove specific device
    * @param resourceGroupId Resource Group Id
    * @param deviceId Device Id
    * @param removeDeviceOptionsDto Remove device options
    * @return ApiResponse<RemoveDeviceResultDto?>
    */
    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalStdlibApi::class)
    @Throws(IllegalStateException::class, IOException::class)
    fun removeDeviceAsyncWithHttpInfo(resourceGroupId: kotlin.String, deviceId: kotlin.String, removeDeviceOptionsDto: RemoveDeviceOptionsDto?) : ApiResponse<RemoveDeviceResultDto?> {
        // A fresh config with its own mutable header and query maps is built for every call, so
        // the default values added below never leak between calls.
        val localVariableConfig = removeDeviceAsyncRequestConfig(resourceGroupId = resourceGroupId, deviceId = deviceId, removeDeviceOptionsDto = removeDeviceOptionsDto)

        // An unparsable baseUrl fails here, before auth parameters are applied or any network
        // traffic happens.
        val httpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException("baseUrl is invalid.")

        // This runs before the query map and headers are read below, so any entries it adds to the
        // config are included in the request.
        updateAuthParams(localVariableConfig)

        // The path is already percent-encoded by removeDeviceAsyncRequestConfig, so it is added as
        // encoded segments. The leading '/' is trimmed so it does not create an empty segment;
        // e.g. base ".../api" plus "/resourcegroups/rg1/devices/d1" gives
        // ".../api/resourcegroups/rg1/devices/d1".
        val url = httpUrl.newBuilder().addEncodedPathSegments(localVariableConfig.path.trimStart('/'))
        // Each value of a multi-valued key becomes its own key=value pair; this endpoint's config
        // adds no query entries.
        localVariableConfig.query.forEach { query ->
            query.value.forEach { queryValue ->
                url.addQueryParameter(query.key, queryValue)
            }
        }
        val localVariableUrl = url.build()

        // A default Content-Type is added only when there is a body; here the config already sets
        // one, so this default does not change it.
        if (localVariableConfig.body != null && localVariableConfig.headers["Content-Type"].isNullOrEmpty()) {
            localVariableConfig.headers["Content-Type"] = "application/json"
        }

        if (localVariableConfig.headers["Accept"].isNullOrEmpty()) {
            localVariableConfig.headers["Accept"] = "application/json"
        }

        val localVariableHeaders: MutableMap<String, String> = localVariableConfig.headers

        if (localVariableHeaders["Accept"].isNullOrEmpty()) {
            throw IllegalStateException("Missing Accept header. This is required.")
        }

        // The type is normalized for the comparisons below: "Application/JSON; charset=utf-8"
        // becomes "application/json".
        val localVariableContentType = localVariableHeaders["Content-Type"]?.substringBefore(";")?.lowercase(Locale.US)

        // Builds the request body; only used by methods that send one
        fun localVariableBody(): RequestBody {
            val requestBody: Any? = localVariableConfig.body
            return when {
                // A File is streamed as it is, labelled with the explicit Content-Type if one was
                // set, otherwise with a type guessed from the file.
                requestBody is File -> requestBody.asRequestBody(
                        (localVariableContentType ?: guessContentTypeFromFile(requestBody)).toMediaTypeOrNull()
                    )
                // Multipart bodies must be a map from part name to PartConfig, and every entry
                // becomes one form part.
                localVariableContentType == "multipart/form-data" -> {
                    val localVarBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                    (requestBody as Map<String, PartConfig<*>>).forEach { (name, partConfig) ->
                        val partBody = partConfig.body
                        if (partBody is File) {
                            // Map plus Pair returns a new map, so this Content-Disposition
                            // replaces any the part headers already had. The filename comes from
                            // the File's own name.
                            val fileHeaders = partConfig.headers.toMutableMap() + Pair("Content-Disposition", "form-data; name=\"$name\"; filename=\"${partBody.name}\"")
                            localVarBody.addPart(fileHeaders.toHeaders(), partBody.asRequestBody(guessContentTypeFromFile(partBody).toMediaTypeOrNull()))
                        } else {
                            val partHeaders = partConfig.headers.toMutableMap() + Pair("Content-Disposition", "form-data; name=\"$name\"")
                            // Non-file parts are sent as text produced by parameterToString, with
                            // no media type of their own.
                            localVarBody.addPart(partHeaders.toHeaders(), parameterToString(partBody).toRequestBody(null))
                        }
                    }
                    localVarBody.build()
                }
                localVariableContentType == "application/x-www-form-urlencoded" -> {
                    val localVarBody = FormBody.Builder()
                    (requestBody as Map<String, PartConfig<*>>).forEach { (name, partConfig) ->
                        localVarBody.add(name, parameterToString(partConfig.body))
                    }
                    localVarBody.build()
                }
                // Any content type other than application/...json
                localVariableContentType != null && !(localVariableContentType.startsWith("application/") && localVariableContentType.endsWith("json")) -> {
                    if (localVariableContentType == "application/xml") {
                        throw UnsupportedOperationException("xml not currently supported.")
                    }
                    // The only non-JSON body accepted is a ByteArray sent as
                    // application/octet-stream; anything else fails before the request is built.
                    if (localVariableContentType != "application/octet-stream" || requestBody !is ByteArray) {
                        throw UnsupportedOperationException("requestBody currently only supports JSON body, byte body and File body.")
                    }
                    (requestBody as ByteArray).toRequestBody("application/octet-stream".toMediaTypeOrNull())
                }
                // With no options DTO, DELETE still gets a zero-length body instead of a
                // serialized null.
                requestBody == null -> EMPTY_REQUEST
                else -> Serializer.moshi.adapter(RemoveDeviceOptionsDto::class.java).toJson(requestBody as RemoveDeviceOptionsDto)
                        .toRequestBody((localVariableContentType ?: "application/json").toMediaTypeOrNull())
            }
        }

        // This config always uses DELETE, so the DELETE branch is the one taken here.
        val localVariableRequestBuilder : Request.Builder = when (localVariableConfig.method) {
            RequestMethod.DELETE -> Request.Builder().url(localVariableUrl).delete(localVariableBody())
            RequestMethod.GET -> Request.Builder().url(localVariableUrl)
            RequestMethod.HEAD -> Request.Builder().url(localVariableUrl).head()
            RequestMethod.PATCH -> Request.Builder().url(localVariableUrl).patch(localVariableBody())
            RequestMethod.PUT -> Request.Builder().url(localVariableUrl).put(localVariableBody())
            RequestMethod.POST -> Request.Builder().url(localVariableUrl).post(localVariableBody())
            RequestMethod.OPTIONS -> Request.Builder().url(localVariableUrl).method("OPTIONS", null)
        }

        // Headers
        localVariableHeaders.forEach { (key, value) ->
            localVariableRequestBuilder.addHeader(key, value)
        }

        val localVariableRequest = localVariableRequestBuilder.build()
        // Blocks until the response headers arrive; a network failure surfaces as IOException from
        // execute().
        val localVariableResponse = client.newCall(localVariableRequest).execute()

        val localVarResponseHeaders: Map<String, List<String>> = localVariableResponse.headers.toMultimap()
        // Normalized in the same way as the request type, so "application/json; charset=utf-8"
        // becomes "application/json".
        val localVarContentType = localVariableResponse.header("Content-Type")?.substringBefore(";")?.lowercase(Locale.US)

        // The order of checks matters: redirects and informational codes are handled before
        // success, and anything not matched as success or client error ends up as ServerError.
        return when {
            localVariableResponse.isRedirect -> Redirection(
                localVariableResponse.code,
                localVarResponseHeaders
            )
            localVariableResponse.isInformational -> Informational(
                localVariableResponse.message,
                localVariableResponse.code,
                localVarResponseHeaders
            )
            localVariableResponse.isSuccessful -> {
                val responseBody = localVariableResponse.body
                Success(
                    data = when {
                        // A missing body gives null data, which removeDeviceAsync cannot return.
                        responseBody == null -> null
                        (RemoveDeviceResultDto::class.java as Class<*>) == File::class.java -> {
                            val tempFile = Files.createTempFile(
                                "tmp.org.openapitools.client",
                                null
                            ).toFile()
                            tempFile.deleteOnExit()
                            responseBody.byteStream().use { input ->
                                FileOutputStream(tempFile).use { output ->
                                    input.copyTo(output)
                                }
                            }
                            tempFile as RemoveDeviceResultDto
                        }
                        // Any content type other than application/...json
                        localVarContentType != null && !(localVarContentType.startsWith("application/") && localVarContentType.endsWith("json")) -> {
                            // A non-JSON response must be application/octet-stream; any other type
                            // throws even though the status was 2xx.
                            if (localVarContentType != "application/octet-stream") {
                                throw UnsupportedOperationException("responseBody currently only supports JSON body.")
                            }
                            responseBody.bytes() as? RemoveDeviceResultDto
                        }
                        else -> {
                            // string() reads the entire body into memory and closes it.
                            val bodyContent = responseBody.string()
                            // An empty body, such as a 200 with no content, becomes null data
                            // instead of a JSON parse error.
                            if (bodyContent.isEmpty()) null
                            else Serializer.moshi.adapter<RemoveDeviceResultDto?>().fromJson(bodyContent)
                        }
                    },
                    statusCode = localVariableResponse.code,
                    headers = localVarResponseHeaders
                )
            }
            // The error body is read as text here, so it is consumed and kept for the exception
            // message and for callers.
            localVariableResponse.isClientError -> ClientError(
                message = localVariableResponse.message,
                body = localVariableResponse.body?.string(),
                statusCode = localVariableResponse.code,
                headers = localVarResponseHeaders
            )
            else -> ServerError(
                message = localVariableResponse.message,
                body = localVariableResponse.body?.string(),
                statusCode = localVariableResponse.code,
                headers = localVarResponseHeaders
            )
        }
    }

    /**
     * Builds the request description without performing any I/O. Content-Type and Accept are
     * preset to JSON, so the defaults in removeDeviceAsyncWithHttpInfo are already satisfied. Path
     * parameters are substituted after percent-encoding each one.
     */
    fun removeDeviceAsyncRequestConfig(resourceGroupId: kotlin.String, deviceId: kotlin.String, removeDeviceOptionsDto: RemoveDeviceOptionsDto?): RequestConfig<RemoveDeviceOptionsDto?> {
        val localVariableBody = removeDeviceOptionsDto
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"
        // DELETE means the body built by localVariableBody is sent along with the request.
        val localVariableRequestMethod = RequestMethod.DELETE
        val localVariablePath = "/resourcegroups/{resourceGroupId}/devices/{deviceId}"
            .replace("{"+"resourceGroupId"+"}", encodeURIComponent(resourceGroupId.toString()))
            .replace("{"+"deviceId"+"}", encodeURIComponent(deviceId.toString()))

        // The config is returned with requiresAuthentication set to false, and the body may be
        // null.
        return RequestConfig(
            method = localVariableRequestMethod,
            path = localVariablePath,
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }    

    /**
     * Reuses OkHttp's path-segment encoding by building a throwaway URL and reading back its first
     * encoded segment. For example, "a b/c" becomes "a%20b%2Fc", so a slash in an id cannot split
     * the path.
     */
    private fun encodeURIComponent(uriComponent: kotlin.String): kotlin.String =
        HttpUrl.Builder().scheme("http").host("localhost").addPathSegment(uriComponent).build().encodedPathSegments[0]
}
