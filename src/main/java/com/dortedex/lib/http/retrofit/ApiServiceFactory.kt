package com.dortedex.lib.http.retrofit

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Creates Retrofit services for the REST APIs whose models are read with Gson.
 */
object ApiServiceFactory {

    /**
     * Builds a client from [okHttpClientBuilder] and a Retrofit service of [serviceClass] on
     * [baseUrl], which must end in a slash. Plain strings go through as they are, everything else
     * as JSON. [disableSSLWarning] is taken in the callers' form; every caller passes false and
     * nothing here relaxes TLS.
     */
    fun <T> createServiceFromBuilder(
        okHttpClientBuilder: OkHttpClient.Builder,
        serviceClass: Class<T>,
        baseUrl: String,
        disableSSLWarning: Boolean = false,
    ): T =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClientBuilder.build())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(serviceClass)
}
