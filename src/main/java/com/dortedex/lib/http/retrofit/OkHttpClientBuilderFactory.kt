package com.dortedex.lib.http.retrofit

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * Creates the [OkHttpClient.Builder] the REST clients start from.
 */
object OkHttpClientBuilderFactory {

    /**
     * The default connect and read timeout, in milliseconds.
     */
    const val DEFAULT_REQUEST_TIMEOUT = 30000L

    /**
     * A builder with [requestTimeout] milliseconds as its connect, read and write timeouts.
     */
    fun createBuilder(requestTimeout: Long = DEFAULT_REQUEST_TIMEOUT): OkHttpClient.Builder =
        OkHttpClient.Builder()
            .connectTimeout(requestTimeout, TimeUnit.MILLISECONDS)
            .readTimeout(requestTimeout, TimeUnit.MILLISECONDS)
            .writeTimeout(requestTimeout, TimeUnit.MILLISECONDS)
}
