/*
 * Client for three installation endpoints: registering an installation on a device, reading its
 * status, and listing which devices of a resource group can be onboarded. Each endpoint has three
 * layers, called top-down. A RequestConfig builder fills in the path, headers and body. A
 * WithHttpInfo method passes that config to ApiClient.request and returns the raw ApiResponse. A
 * plain method unwraps a success body and turns every other response type into an exception. None
 * of the methods suspend; each returns only once the response is in, and the WithHttpInfo layer
 * returns error responses as values instead of throwing.
 */
package com.dortedex.companion.orcestrator.generated.api

import com.dortedex.companion.orcestrator.generated.infrastructure.ApiClient
import com.dortedex.companion.orcestrator.generated.infrastructure.ApiResponse
import com.dortedex.companion.orcestrator.generated.infrastructure.ClientError
import com.dortedex.companion.orcestrator.generated.infrastructure.ClientException
import com.dortedex.companion.orcestrator.generated.infrastructure.RequestConfig
import com.dortedex.companion.orcestrator.generated.infrastructure.RequestMethod
import com.dortedex.companion.orcestrator.generated.infrastructure.ResponseType
import com.dortedex.companion.orcestrator.generated.infrastructure.ServerError
import com.dortedex.companion.orcestrator.generated.infrastructure.ServerException
import com.dortedex.companion.orcestrator.generated.infrastructure.Success
import com.dortedex.companion.orcestrator.generated.model.GetInstallationStatusResponseDto
import com.dortedex.companion.orcestrator.generated.model.OnboardableDeviceResponse
import com.dortedex.companion.orcestrator.generated.model.OnboardableRequestDto
import com.dortedex.companion.orcestrator.generated.model.RegisterInstallationRequestDto
import com.dortedex.companion.orcestrator.generated.model.RegisterInstallationResponseDto
import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

/**
 * baseUrl and client go straight to ApiClient; the defaults are the lazily resolved base path and
 * ApiClient's shared client.
 */
class InstallationApi(
    baseUrl: kotlin.String = defaultBasePath,
    client: OkHttpClient = ApiClient.defaultClient
) : ApiClient(baseUrl, client) {
    companion object {
        @JvmStatic
        val defaultBasePath: String by lazy {
            // Read once, on first use, from the system property named by ApiClient.baseUrlKey,
            // with the built-in URL as the fallback; setting the property after that first read
            // changes nothing.
            System.getProperties().getProperty(ApiClient.baseUrlKey, "https://api.example")
        }
    }

    /**
     * Register installation
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(IllegalStateException::class, IOException::class, UnsupportedOperationException::class, ClientException::class, ServerException::class)
    fun registerInstallationAsync(resourceGroupId: kotlin.String, deviceId: kotlin.String, registerInstallationRequestDto: RegisterInstallationRequestDto? = null) : RegisterInstallationResponseDto {
        // Delegates to the WithHttpInfo layer, which builds the config and sends the request;
        // exceptions from that call propagate unchanged.
        val localVarResponse = registerInstallationAsyncWithHttpInfo(resourceGroupId = resourceGroupId, deviceId = deviceId, registerInstallationRequestDto = registerInstallationRequestDto)

        return when (localVarResponse.responseType) {
            // Cast to the non-null type: if the success body is null, which the nullable
            // ApiResponse type allows, this cast throws instead of returning null.
            ResponseType.Success -> (localVarResponse as Success<*>).data as RegisterInstallationResponseDto
            // Informational and redirection responses are not followed up; both surface as
            // UnsupportedOperationException.
            ResponseType.Informational -> throw UnsupportedOperationException("Client does not support Informational responses.")
            ResponseType.Redirection -> throw UnsupportedOperationException("Client does not support Redirection responses.")
            ResponseType.ClientError -> {
                val localVarError = localVarResponse as ClientError<*>
                // ClientException carries the status code and the whole response; its message
                // holds the status and the error message, with a null message turned into empty
                // text by orEmpty.
                throw ClientException("Client error : ${localVarError.statusCode} ${localVarError.message.orEmpty()}", localVarError.statusCode, localVarResponse)
            }
            ResponseType.ServerError -> {
                val localVarError = localVarResponse as ServerError<*>
                // Unlike the client case, the server case also appends the response body to the
                // exception message.
                throw ServerException("Server error : ${localVarError.statusCode} ${localVarError.message.orEmpty()} ${localVarError.body}", localVarError.statusCode, localVarResponse)
            }
        }
    }

    @Throws(IllegalStateException::class, IOException::class)
    fun registerInstallationAsyncWithHttpInfo(resourceGroupId: kotlin.String, deviceId: kotlin.String, registerInstallationRequestDto: RegisterInstallationRequestDto?) : ApiResponse<RegisterInstallationResponseDto?> {
        // Builds the config and passes it straight to request with the request and response body
        // types; no status is checked at this layer.
        val localVariableConfig = registerInstallationAsyncRequestConfig(resourceGroupId = resourceGroupId, deviceId = deviceId, registerInstallationRequestDto = registerInstallationRequestDto)

        return request<RegisterInstallationRequestDto, RegisterInstallationResponseDto>(
            localVariableConfig
        )
    }

    fun registerInstallationAsyncRequestConfig(resourceGroupId: kotlin.String, deviceId: kotlin.String, registerInstallationRequestDto: RegisterInstallationRequestDto?) : RequestConfig<RegisterInstallationRequestDto> {
        // A null DTO goes through as a null body; the plain method defaults it to null.
        val localVariableBody = registerInstallationRequestDto
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // JSON both ways: Content-Type describes the request body and Accept the expected
        // response.
        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"

        // Each path placeholder is replaced by its id, encoded as one path segment; for example,
        // an id "a/b" becomes "a%2Fb" and so cannot split the path. No query parameters are added,
        // and requiresAuthentication is false.
        return RequestConfig(
            method = RequestMethod.POST,
            path = "/resourcegroups/{resourceGroupId}/devices/{deviceId}/installation"
            .replace("{"+"resourceGroupId"+"}", encodeURIComponent(resourceGroupId.toString()))
            .replace("{"+"deviceId"+"}", encodeURIComponent(deviceId.toString())),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * Get installation status
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(IllegalStateException::class, IOException::class, UnsupportedOperationException::class, ClientException::class, ServerException::class)
    fun getInstallationStatusAsync(resourceGroupId: kotlin.String, deviceId: kotlin.String) : GetInstallationStatusResponseDto {
        val localVarResponse = getInstallationStatusAsyncWithHttpInfo(resourceGroupId = resourceGroupId, deviceId = deviceId)

        return when (localVarResponse.responseType) {
            // Same unwrapping as registerInstallationAsync; a null status body makes the cast
            // throw.
            ResponseType.Success -> (localVarResponse as Success<*>).data as GetInstallationStatusResponseDto
            ResponseType.Informational -> throw UnsupportedOperationException("Client does not support Informational responses.")
            ResponseType.Redirection -> throw UnsupportedOperationException("Client does not support Redirection responses.")
            ResponseType.ClientError -> {
                val localVarError = localVarResponse as ClientError<*>
                throw ClientException("Client error : ${localVarError.statusCode} ${localVarError.message.orEmpty()}", localVarError.statusCode, localVarResponse)
            }
            ResponseType.ServerError -> {
                val localVarError = localVarResponse as ServerError<*>
                throw ServerException("Server error : ${localVarError.statusCode} ${localVarError.message.orEmpty()} ${localVarError.body}", localVarError.statusCode, localVarResponse)
            }
        }
    }

    /**
     * The request body type is Unit because this GET sends no body.
     */
    @Throws(IllegalStateException::class, IOException::class)
    fun getInstallationStatusAsyncWithHttpInfo(resourceGroupId: kotlin.String, deviceId: kotlin.String) : ApiResponse<GetInstallationStatusResponseDto?> {
        val localVariableConfig = getInstallationStatusAsyncRequestConfig(resourceGroupId = resourceGroupId, deviceId = deviceId)

        return request<Unit, GetInstallationStatusResponseDto>(
            localVariableConfig
        )
    }

    fun getInstallationStatusAsyncRequestConfig(resourceGroupId: kotlin.String, deviceId: kotlin.String) : RequestConfig<Unit> {
        // Inferred as Nothing?, the type of the literal null, which fits RequestConfig<Unit>.
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // Only Accept is set: with no body there is no Content-Type to send.
        localVariableHeaders["Accept"] = "application/json"

        return RequestConfig(
            method = RequestMethod.GET,
            path = "/resourcegroups/{resourceGroupId}/devices/{deviceId}/installation"
            .replace("{"+"resourceGroupId"+"}", encodeURIComponent(resourceGroupId.toString()))
            .replace("{"+"deviceId"+"}", encodeURIComponent(deviceId.toString())),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * Which devices can be onboarded
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(IllegalStateException::class, IOException::class, UnsupportedOperationException::class, ClientException::class, ServerException::class)
    fun onboardableAsync(organisationId: kotlin.String, rgId: kotlin.String, onboardableRequestDto: OnboardableRequestDto? = null) : kotlin.collections.List<OnboardableDeviceResponse> {
        val localVarResponse = onboardableAsyncWithHttpInfo(organisationId = organisationId, rgId = rgId, onboardableRequestDto = onboardableRequestDto)

        return when (localVarResponse.responseType) {
            // The element type is erased at runtime, so this cast checks only that the body is a
            // List; a wrong element type fails later, when an element is read.
            ResponseType.Success -> (localVarResponse as Success<*>).data as kotlin.collections.List<OnboardableDeviceResponse>
            ResponseType.Informational -> throw UnsupportedOperationException("Client does not support Informational responses.")
            ResponseType.Redirection -> throw UnsupportedOperationException("Client does not support Redirection responses.")
            ResponseType.ClientError -> {
                val localVarError = localVarResponse as ClientError<*>
                throw ClientException("Client error : ${localVarError.statusCode} ${localVarError.message.orEmpty()}", localVarError.statusCode, localVarResponse)
            }
            ResponseType.ServerError -> {
                val localVarError = localVarResponse as ServerError<*>
                throw ServerException("Server error : ${localVarError.statusCode} ${localVarError.message.orEmpty()} ${localVarError.body}", localVarError.statusCode, localVarResponse)
            }
        }
    }

    @Throws(IllegalStateException::class, IOException::class)
    fun onboardableAsyncWithHttpInfo(organisationId: kotlin.String, rgId: kotlin.String, onboardableRequestDto: OnboardableRequestDto?) : ApiResponse<kotlin.collections.List<OnboardableDeviceResponse>?> {
        val localVariableConfig = onboardableAsyncRequestConfig(organisationId = organisationId, rgId = rgId, onboardableRequestDto = onboardableRequestDto)

        // The request body is OnboardableRequestDto and the response is the whole list.
        return request<OnboardableRequestDto, kotlin.collections.List<OnboardableDeviceResponse>>(
            localVariableConfig
        )
    }

    fun onboardableAsyncRequestConfig(organisationId: kotlin.String, rgId: kotlin.String, onboardableRequestDto: OnboardableRequestDto?) : RequestConfig<OnboardableRequestDto> {
        val localVariableBody = onboardableRequestDto
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"

        return RequestConfig(
            method = RequestMethod.POST,
            path = "/organisations/{organisationId}/resourcegroups/{rgId}/onboardable"
            .replace("{"+"organisationId"+"}", encodeURIComponent(organisationId.toString()))
            .replace("{"+"rgId"+"}", encodeURIComponent(rgId.toString())),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * Applies OkHttp's path-segment encoding on a throwaway localhost URL and reads back the first
     * encoded segment; for example, "a b/c" becomes "a%20b%2Fc".
     */
    private fun encodeURIComponent(uriComponent: kotlin.String): kotlin.String =
        HttpUrl.Builder().scheme("http").host("localhost").addPathSegment(uriComponent).build().encodedPathSegments[0]
}
