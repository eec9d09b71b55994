package com.dortedex.companion.connectapi

/**
 * Exception associated with errors encountered when attempting to communicate with the Connect Cloud
 * and no contact is established.
 */
class NoContactConnectApiException : ConnectApiException {
    /**
     * Used for IOExceptions from a call, so the network cause is preserved.
     */
    constructor(detailMessage: String) : super(detailMessage)
    constructor(detailMessage: String, throwable: Throwable) : super(detailMessage, throwable)
    constructor(throwable: Throwable) : super(throwable)
}
