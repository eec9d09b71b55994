package com.dortedex.companion.connectapi

/**
 * Exception thrown when API to Connect fails.
 */
open class ConnectApiException : Exception {

    constructor(detailMessage: String) : super(detailMessage)

    /**
     * Keeps the underlying failure as the cause, preserving its stack trace.
     */
    constructor(detailMessage: String, throwable: Throwable) : super(detailMessage, throwable)

    constructor(throwable: Throwable) : super(throwable)

}
