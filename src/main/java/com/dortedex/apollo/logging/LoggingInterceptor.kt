package com.dortedex.apollo.logging

import com.dortedex.logginginterface.Logger
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Logs each request and its response to [logger] at debug level, through OkHttp's logging
 * interceptor. The Authorization header is never written out.
 */
class LoggingInterceptor(
    logger: Logger,
    level: Level = Level.BASIC,
) : Interceptor by HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { logger.d(it) }).apply({
    setLevel(level.okHttpLevel)
    redactHeader("Authorization")
}) {
    /**
     * BASIC: request line, response code and time; HEADERS adds headers; BODY adds bodies.
     */
    enum class Level(internal val okHttpLevel: HttpLoggingInterceptor.Level) {
        NONE(HttpLoggingInterceptor.Level.NONE),
        BASIC(HttpLoggingInterceptor.Level.BASIC),
        HEADERS(HttpLoggingInterceptor.Level.HEADERS),
        BODY(HttpLoggingInterceptor.Level.BODY),
    }
}
