/*
 * Builds an OkHttp client builder from the request options: the shared factory sets the timeout,
 * then the PIA authorization interceptor is added so every call from the built client carries the
 * key.
 */
package com.dortedex.lib.productinformation.retrofit

import com.dortedex.lib.http.retrofit.OkHttpClientBuilderFactory
import com.dortedex.lib.productinformation.PIARequestOptions
import okhttp3.OkHttpClient

/**
 * Creates [OkHttpClient.Builder]s that handle PIA authorization.
 */
object PIAOkHttpClientBuilderFactory {

    fun createClientBuilder(requestOptions: PIARequestOptions): OkHttpClient.Builder {
        return OkHttpClientBuilderFactory.createBuilder(requestOptions.requestTimeout).apply {
            addInterceptor(
                    PIAAuthorizationHeaderInterceptor(requestOptions.authorizationKey)
            )
        }
    }
}
