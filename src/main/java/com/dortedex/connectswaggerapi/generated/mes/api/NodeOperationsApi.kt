/*
 * Client for node schedule endpoints, built on ApiClient. Each operation comes in three layers. A
 * RequestConfig builder fills in the path, query and headers. A WithHttpInfo method passes that
 * config to the inherited request call and returns the raw ApiResponse. A plain method turns the
 * response type into a result or an exception. The base URL comes from a system property that is
 * read once, with a fallback, unless the constructor is given one.
 */
package com.dortedex.connectswaggerapi.generated.mes.api

import com.dortedex.connectswaggerapi.generated.mes.infrastructure.ApiClient
import com.dortedex.connectswaggerapi.generated.mes.infrastructure.ApiResponse
import com.dortedex.connectswaggerapi.generated.mes.infrastructure.ClientError
import com.dortedex.connectswaggerapi.generated.mes.infrastructure.ClientException
import com.dortedex.connectswaggerapi.generated.mes.infrastructure.RequestConfig
import com.dortedex.connectswaggerapi.generated.mes.infrastructure.RequestMethod
import com.dortedex.connectswaggerapi.generated.mes.infrastructure.ResponseType
import com.dortedex.connectswaggerapi.generated.mes.infrastructure.ServerError
import com.dortedex.connectswaggerapi.generated.mes.infrastructure.ServerException
import com.dortedex.connectswaggerapi.generated.mes.infrastructure.Success
import com.dortedex.connectswaggerapi.generated.mes.model.SchedulesInner
import com.dortedex.connectswaggerapi.generated.mes.model.ToggleSchedules
import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

/**
 * Both constructor arguments have defaults, so NodeOperationsApi() uses defaultBasePath with
 * ApiClient.defaultClient.
 */
class NodeOperationsApi(
    baseUrl: kotlin.String = defaultBasePath,
    client: OkHttpClient = ApiClient.defaultClient
) : ApiClient(baseUrl, client) {
    companion object {
        @JvmStatic
        val defaultBasePath: String by lazy {
            System.getProperties().getProperty(ApiClient.baseUrlKey, "https://api.example")
        }
    }

    /**
     * The metadata event schedules of a node (a site), with their devices and topics. status filters them.
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(IllegalStateException::class, IOException::class, UnsupportedOperationException::class, ClientException::class, ServerException::class)
    fun schedulesNodesNodeIdGet(xAxisCorrelationId: kotlin.String?, nodeId: kotlin.String, status: kotlin.String? = null) : kotlin.collections.List<SchedulesInner> {
        val localVarResponse = schedulesNodesNodeIdGetWithHttpInfo(xAxisCorrelationId = xAxisCorrelationId, nodeId = nodeId, status = status)

        // The when has no else branch, so as an expression it must cover every ResponseType.
        // Informational and redirection responses are refused with UnsupportedOperationException.
        // Client errors become ClientException and server errors become ServerException, both
        // carrying the status code and the whole response.
        return when (localVarResponse.responseType) {
            ResponseType.Success -> (localVarResponse as Success<*>).data as kotlin.collections.List<SchedulesInner>
            ResponseType.Informational -> throw UnsupportedOperationException("Client does not support Informational responses.")
            ResponseType.Redirection -> throw UnsupportedOperationException("Client does not support Redirection responses.")
            ResponseType.ClientError -> {
                val localVarError = localVarResponse as ClientError<*>
                throw ClientException("Client error : ${localVarError.statusCode} ${localVarError.message.orEmpty()}", localVarError.statusCode, localVarResponse)
            }
            ResponseType.ServerError -> {
                val localVarError = localVarResponse as ServerError<*>
                // Unlike the client error text, the server error message also includes the
                // response body.
                throw ServerException("Server error : ${localVarError.statusCode} ${localVarError.message.orEmpty()} ${localVarError.body}", localVarError.statusCode, localVarResponse)
            }
        }
    }

    @Throws(IllegalStateException::class, IOException::class)
    fun schedulesNodesNodeIdGetWithHttpInfo(xAxisCorrelationId: kotlin.String?, nodeId: kotlin.String, status: kotlin.String?) : ApiResponse<kotlin.collections.List<SchedulesInner>?> {
        // This layer does not check the status itself; it builds the config and returns whatever
        // request produced, and the plain method's when does the checking.
        val localVariableConfig = schedulesNodesNodeIdGetRequestConfig(xAxisCorrelationId = xAxisCorrelationId, nodeId = nodeId, status = status)

        // Unit as the request type marks that no body is sent, which matches the null body in the
        // config.
        return request<Unit, kotlin.collections.List<SchedulesInner>>(
            localVariableConfig
        )
    }

    fun schedulesNodesNodeIdGetRequestConfig(xAxisCorrelationId: kotlin.String?, nodeId: kotlin.String, status: kotlin.String?) : RequestConfig<Unit> {
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
        localVariableQuery.apply {
            // status is added only when given, so a null leaves the query empty and the call is a
            // plain GET /schedules/nodes/{nodeId} with no status parameter.
            if (status != null) {
                put("status", listOf(status.toString()))
            }
        }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // The correlation header is set only for a non-null id, while Accept is always JSON.
        xAxisCorrelationId?.apply { localVariableHeaders["x-axis-correlation-id"] = this.toString() }
        localVariableHeaders["Accept"] = "application/json"

        // nodeId is percent-encoded before it replaces {nodeId}, so a value like a/b becomes a%2Fb
        // and stays one path segment. The config also marks the call as not needing
        // authentication.
        return RequestConfig(
            method = RequestMethod.GET,
            path = "/schedules/nodes/{nodeId}".replace("{"+"nodeId"+"}", encodeURIComponent(nodeId.toString())),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * Sets the status of the node's schedules for the given topics; deviceId limits it to one device.
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(IllegalStateException::class, IOException::class, UnsupportedOperationException::class, ClientException::class, ServerException::class)
    fun schedulesNodesNodeIdTogglePost(xAxisCorrelationId: kotlin.String?, nodeId: kotlin.String, toggleSchedules: ToggleSchedules, deviceId: kotlin.String? = null) : Unit {
        // Handles the status the same way as the GET, but a success yields Unit and any response
        // body is discarded.
        val localVarResponse = schedulesNodesNodeIdTogglePostWithHttpInfo(xAxisCorrelationId = xAxisCorrelationId, nodeId = nodeId, toggleSchedules = toggleSchedules, deviceId = deviceId)

        return when (localVarResponse.responseType) {
            ResponseType.Success -> Unit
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
    fun schedulesNodesNodeIdTogglePostWithHttpInfo(xAxisCorrelationId: kotlin.String?, nodeId: kotlin.String, toggleSchedules: ToggleSchedules, deviceId: kotlin.String?) : ApiResponse<Unit?> {
        val localVariableConfig = schedulesNodesNodeIdTogglePostRequestConfig(xAxisCorrelationId = xAxisCorrelationId, nodeId = nodeId, toggleSchedules = toggleSchedules, deviceId = deviceId)

        // ToggleSchedules as the request type matches the body that the config carries.
        return request<ToggleSchedules, Unit>(
            localVariableConfig
        )
    }

    fun schedulesNodesNodeIdTogglePostRequestConfig(xAxisCorrelationId: kotlin.String?, nodeId: kotlin.String, toggleSchedules: ToggleSchedules, deviceId: kotlin.String?) : RequestConfig<ToggleSchedules> {
        // The ToggleSchedules object itself becomes the body; deviceId is an optional query
        // parameter that is added only when it is not null.
        val localVariableBody = toggleSchedules
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
        localVariableQuery.apply {
            if (deviceId != null) {
                put("deviceId", listOf(deviceId.toString()))
            }
        }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        xAxisCorrelationId?.apply { localVariableHeaders["x-axis-correlation-id"] = this.toString() }
        // Content-Type is set here because this call sends a JSON body, unlike the GET.
        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"

        return RequestConfig(
            method = RequestMethod.POST,
            path = "/schedules/nodes/{nodeId}/toggle".replace("{"+"nodeId"+"}", encodeURIComponent(nodeId.toString())),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * Builds a throwaway URL with the value as its only path segment so that OkHttp
     * percent-encodes it, then returns that encoded segment: a space becomes %20 and a slash
     * becomes %2F. No request is sent to this URL.
     */
    private fun encodeURIComponent(uriComponent: kotlin.String): kotlin.String =
        HttpUrl.Builder().scheme("http").host("localhost").addPathSegment(uriComponent).build().encodedPathSegments[0]
}
