package com.dortedex.lib.productinformation

/**
 * 30000 ms is 30 seconds, used when no timeout is given.
 */
private const val DEFAULT_REQUEST_TIMEOUT_MILLIS: Long = 30000

data class PIARequestOptions(
    val authorizationKey: String,
    // Default time in milliseconds to wait for a response from the backend
    // before time-out
    val requestTimeout: Long = DEFAULT_REQUEST_TIMEOUT_MILLIS
)
