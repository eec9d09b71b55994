/*
 * Creates a Retrofit service of the requested interface type whose HTTP client comes from
 * PIAOkHttpClientBuilderFactory, so it uses the options' timeout and authorization key against a
 * fixed PIA gateway base address.
 */
package com.dortedex.lib.productinformation.retrofit

import com.dortedex.lib.http.retrofit.ApiServiceFactory
import com.dortedex.lib.productinformation.PIARequestOptions

/**
 * A factory for creating Retrofit api service based on [PIARequestOptions].
 */
class PIAServiceFactory {

    fun <T> getRestfulService(serviceClass: Class<T>, requestOptions: PIARequestOptions): T {
        val okHttpClientBuilder = PIAOkHttpClientBuilderFactory.createClientBuilder(
            requestOptions
        )
        return ApiServiceFactory.createServiceFromBuilder(
            okHttpClientBuilder,
            serviceClass,
            "https://gateway.example/ext/pia/",
            false
        )
    }
}
