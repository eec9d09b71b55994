/*
 * Wraps the intercom-settings endpoint of a device within a resource group as blocking HTTP calls
 * over OkHttp. Each operation is built in three layers. A RequestConfig builder sets the method,
 * the path, the query, the headers and the body. A WithHttpInfo method passes that config to the
 * inherited request call and returns the raw ApiResponse. A plain method turns that response into
 * a return value or an exception. Reading uses GET with optional query filters, writing uses POST
 * with a settings body, and both use the same path and require authentication.
 */
package com.dortedex.connectswaggerapi.commondevicemanagement.generated.api

import com.dortedex.connectswaggerapi.commondevicemanagement.generated.infrastructure.ApiClient
import com.dortedex.connectswaggerapi.commondevicemanagement.generated.infrastructure.ApiResponse
import com.dortedex.connectswaggerapi.commondevicemanagement.generated.infrastructure.ClientError
import com.dortedex.connectswaggerapi.commondevicemanagement.generated.infrastructure.ClientException
import com.dortedex.connectswaggerapi.commondevicemanagement.generated.infrastructure.RequestConfig
import com.dortedex.connectswaggerapi.commondevicemanagement.generated.infrastructure.RequestMethod
import com.dortedex.connectswaggerapi.commondevicemanagement.generated.infrastructure.ResponseType
import com.dortedex.connectswaggerapi.commondevicemanagement.generated.infrastructure.ServerError
import com.dortedex.connectswaggerapi.commondevicemanagement.generated.infrastructure.ServerException
import com.dortedex.connectswaggerapi.commondevicemanagement.generated.infrastructure.Success
import com.dortedex.connectswaggerapi.commondevicemanagement.generated.model.IntercomSettingsDto
import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

class IntercomApi(
    basePath: kotlin.String = defaultBasePath,
    client: OkHttpClient = ApiClient.defaultClient
) : ApiClient(basePath, client) {
    /**
     * Holds the default base path that the constructor falls back to when no basePath is passed.
     */
    companion object {
        @JvmStatic
        val defaultBasePath: String by lazy {
            // The lazy delegate reads the system property once, on first access, so changing the
            // property after that point does not affect later instances; if the property is unset,
            // the built-in local default is used.
            System.getProperties().getProperty(
                "org.openapitools.client.baseUrl",
                "http://localhost:7071/api"
            )
        }
    }

    @Throws(IllegalStateException::class, IOException::class, UnsupportedOperationException::class, ClientException::class, ServerException::class)
    fun getIntercomSettingsAsync(resourceGroupId: kotlin.String, deviceId: kotlin.String, ioPorts: kotlin.String? = null, audioSources: kotlin.String? = null) : IntercomSettingsDto {
        // Named arguments pass both optional filters straight through; null means the filter is
        // left out of the query.
        val localVariableResponse = getIntercomSettingsAsyncWithHttpInfo(resourceGroupId = resourceGroupId, deviceId = deviceId, ioPorts = ioPorts, audioSources = audioSources)

        // The when covers all five ResponseType values, so every branch either returns or throws,
        // and the function needs no trailing return.
        when (localVariableResponse.responseType) {
            ResponseType.Success -> return (localVariableResponse as Success<*>).data as IntercomSettingsDto
            // Informational and redirection responses are rejected rather than handled, so a
            // caller sees an exception instead of a partial result.
            ResponseType.Informational -> throw UnsupportedOperationException("Client does not support Informational responses.")
            ResponseType.Redirection -> throw UnsupportedOperationException("Client does not support Redirection responses.")
            ResponseType.ClientError -> {
                val localVariableError = localVariableResponse as ClientError<*>
                // A null message prints as nothing because of orEmpty, and the exception carries
                // the status code and the whole response, so callers can inspect details beyond
                // the text.
                throw ClientException("Client error : ${localVariableError.statusCode} ${localVariableError.message.orEmpty()}", localVariableError.statusCode, localVariableResponse)
            }
            ResponseType.ServerError -> {
                val localVariableError = localVariableResponse as ServerError<*>
                // Unlike the client-error branch, the message also includes the error body, which
                // helps show what the server reported.
                throw ServerException("Server error : ${localVariableError.statusCode} ${localVariableError.message.orEmpty()} ${localVariableError.body}", localVariableError.statusCode, localVariableResponse)
            }
        }
    }

    /**
     * Get intercom settings
     *
     * @return ApiResponse<IntercomSettingsDto?>
     * @throws IllegalStateException If the request is not correctly configured
     * @throws IOException Rethrows the OkHttp execute method exception
     */
    @Throws(IllegalStateException::class, IOException::class)
    fun getIntercomSettingsAsyncWithHttpInfo(resourceGroupId: kotlin.String, deviceId: kotlin.String, ioPorts: kotlin.String?, audioSources: kotlin.String?) : ApiResponse<IntercomSettingsDto?> {
        // The config is built separately so callers who need the raw request can get it without
        // sending it.
        val localVariableConfig = getIntercomSettingsAsyncRequestConfig(resourceGroupId = resourceGroupId, deviceId = deviceId, ioPorts = ioPorts, audioSources = audioSources)

        // The type arguments give the request body type (Unit, since GET sends none) and the type
        // the response body is read as.
        return request<Unit, IntercomSettingsDto>(
            localVariableConfig
        )
    }

    /**
     * To obtain the request configuration of the getIntercomSettingsAsync operation.
     *
     * @return RequestConfig
     */
    fun getIntercomSettingsAsyncRequestConfig(resourceGroupId: kotlin.String, deviceId: kotlin.String, ioPorts: kotlin.String?, audioSources: kotlin.String?): RequestConfig<Unit> {
        // GET sends no body, so the body is null while the config is still typed as
        // RequestConfig<Unit>.
        val localVariableBody: Unit? = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
            .apply {
                // Each filter is added only when it is non-null and is wrapped in a one-element
                // list, so a call with both filters null sends no query string at all.
                if (ioPorts != null) {
                    put("ioPorts", listOf(ioPorts.toString()))
                }
                if (audioSources != null) {
                    put("audioSources", listOf(audioSources.toString()))
                }
            }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf<String, String>().apply {
            // Asks the server for JSON, which the inherited request call then reads as
            // IntercomSettingsDto.
            put("Accept", "application/json")
        }

        // The path placeholders are replaced by percent-encoded ids, so an id such as "a/b"
        // becomes "a%2Fb" and stays a single path segment instead of adding a level to the path.
        return RequestConfig(
            method = RequestMethod.GET,
            path = "/resourcegroups/{resourceGroupId}/devices/{deviceId}/intercomsettings".replace("{"+"resourceGroupId"+"}", encodeURIComponent(resourceGroupId.toString())).replace("{"+"deviceId"+"}", encodeURIComponent(deviceId.toString())),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
            body = localVariableBody,
        )
    }

    @Throws(IllegalStateException::class, IOException::class, UnsupportedOperationException::class, ClientException::class, ServerException::class)
    fun setIntercomSettingsAsync(resourceGroupId: kotlin.String, deviceId: kotlin.String, intercomSettingsDto: IntercomSettingsDto) {
        // Same delegation pattern as the getter, but here the settings object is what gets sent.
        val localVariableResponse = setIntercomSettingsAsyncWithHttpInfo(resourceGroupId = resourceGroupId, deviceId = deviceId, intercomSettingsDto = intercomSettingsDto)

        // The result handling matches getIntercomSettingsAsync, except that success has no value
        // to return.
        when (localVariableResponse.responseType) {
            // Any success status ends the call, and no response body is read or returned.
            ResponseType.Success -> return
            ResponseType.Informational -> throw UnsupportedOperationException("Client does not support Informational responses.")
            ResponseType.Redirection -> throw UnsupportedOperationException("Client does not support Redirection responses.")
            ResponseType.ClientError -> {
                val localVariableError = localVariableResponse as ClientError<*>
                throw ClientException("Client error : ${localVariableError.statusCode} ${localVariableError.message.orEmpty()}", localVariableError.statusCode, localVariableResponse)
            }
            ResponseType.ServerError -> {
                val localVariableError = localVariableResponse as ServerError<*>
                throw ServerException("Server error : ${localVariableError.statusCode} ${localVariableError.message.orEmpty()} ${localVariableError.body}", localVariableError.statusCode, localVariableResponse)
            }
        }
    }

    /**
     * Set intercom settings
     *
     * @return ApiResponse<Unit?>
     * @throws IllegalStateException If the request is not correctly configured
     * @throws IOException Rethrows the OkHttp execute method exception
     */
    @Throws(IllegalStateException::class, IOException::class)
    fun setIntercomSettingsAsyncWithHttpInfo(resourceGroupId: kotlin.String, deviceId: kotlin.String, intercomSettingsDto: IntercomSettingsDto) : ApiResponse<Unit?> {
        // request<IntercomSettingsDto, Unit> sends the settings as the body and expects no typed
        // response content.
        val localVariableConfig = setIntercomSettingsAsyncRequestConfig(resourceGroupId = resourceGroupId, deviceId = deviceId, intercomSettingsDto = intercomSettingsDto)

        return request<IntercomSettingsDto, Unit>(
            localVariableConfig
        )
    }

    /**
     * To obtain the request configuration of the setIntercomSettingsAsync operation.
     *
     * @return RequestConfig
     */
    fun setIntercomSettingsAsyncRequestConfig(resourceGroupId: kotlin.String, deviceId: kotlin.String, intercomSettingsDto: IntercomSettingsDto): RequestConfig<IntercomSettingsDto> {
        // The settings object passed in becomes the request body as it is, with no copying or
        // checks here.
        val localVariableBody: IntercomSettingsDto? = intercomSettingsDto
        // The write operation takes no query parameters, so the map stays empty.
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf<String, String>().apply {
            // Declares a JSON body; unlike the getter, no Accept header is set, because no
            // response content is expected.
            put("Content-Type", "application/json")
        }

        // Uses the same path and the same encoding of ids as the getter, differing only in method,
        // headers and body.
        return RequestConfig(
            method = RequestMethod.POST,
            path = "/resourcegroups/{resourceGroupId}/devices/{deviceId}/intercomsettings".replace("{"+"resourceGroupId"+"}", encodeURIComponent(resourceGroupId.toString())).replace("{"+"deviceId"+"}", encodeURIComponent(deviceId.toString())),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = localVariableBody,
            requiresAuthentication = true,
        )
    }

    /**
     * Percent-encode the given string so it can be safely used in a URL.
     *
     * @param uriComponent String to be percent-encoded so that it can be used in a URL
     * @return Percent-encoded string
     */
    private fun encodeURIComponent(uriComponent: String): String =
        HttpUrl.Builder().scheme("http").host("localhost").addPathSegment(uriComponent).build().encodedPathSegments[0]
}
