/*
 * TokenizerApiClient throws this for HTTP 403 replies; its constructors pass a message, a cause or
 * both to ConnectApiException.
 */
package com.dortedex.companion.connectapi

class ForbiddenRequestConnectApiException : ConnectApiException {
    constructor(detailMessage: String) : super(detailMessage)
    constructor(detailMessage: String, throwable: Throwable) : super(detailMessage, throwable)
    constructor(throwable: Throwable) : super(throwable)
}
