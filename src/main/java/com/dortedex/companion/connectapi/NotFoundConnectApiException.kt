package com.dortedex.companion.connectapi

/**
 * Exception associated with NotFound errors encountered when communicating with Connect over the
 * Connect Cloud.
 *
 *
 */
class NotFoundConnectApiException : ConnectApiException {
    /**
     * Thrown for HTTP 404; the message holds the status text and code.
     */
    constructor(detailMessage: String) : super(detailMessage)
    constructor(detailMessage: String, throwable: Throwable) : super(detailMessage, throwable)
    constructor(throwable: Throwable) : super(throwable)
}
