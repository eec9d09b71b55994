/*
 * Error for a failed storage configuration fetch. Each constructor passes its message, its cause
 * or both to the parent exception.
 */
package com.dortedex.companion.devices

import com.dortedex.companion.connectapi.ConnectApiException

class StorageConfigurationFetchException : ConnectApiException {
    constructor(detailMessage: String) : super(detailMessage)
    constructor(detailMessage: String, throwable: Throwable) : super(detailMessage, throwable)
    constructor(throwable: Throwable) : super(throwable)
}
