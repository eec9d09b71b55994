package com.dortedex.companion.connectapi.storageservice

/**
 * Exception thrown when validation of a response fails.
 */
class ResponseValidationException(message: String) : Exception(message)
