/*
 * Builds API service proxies against one base URL through the shared retrofit factory, creating a
 * new HTTP client builder with the requested timeout on each call. The endpoint is mutable so that
 * subclasses can refresh it before each build.
 */
package com.dortedex.companion.connectapi.apifactory

import com.dortedex.companion.okhttp.CompanionOkHttpClientBuilderFactory
import com.dortedex.lib.http.retrofit.ApiServiceFactory

abstract class BaseApiServiceFactory (private var apiEndPoint: String) {
    open fun <T> getRestfulService(serviceClass: Class<T>) : T {
        // The default timeout of 30000 is passed straight through to the client builder factory.
        return getRestfulService(serviceClass, 30000)
    }

    open fun <T> getRestfulService(serviceClass: Class<T>, requestTimeout: Long) : T {
        return ApiServiceFactory.createServiceFromBuilder(
            CompanionOkHttpClientBuilderFactory.createClientBuilder(requestTimeout),
            serviceClass,
            apiEndPoint,
            disableSSLWarning = false
        )
    }

    /**
     * The endpoint is read at build time, so a new value takes effect on the next
     * getRestfulService call.
     */
    fun updateEndpoint(endpoint: String) {
        apiEndPoint = endpoint
    }
}
