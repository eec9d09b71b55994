/*
 * Defines two unchecked exceptions for client-side and server-side failures. Each carries a status
 * code, which defaults to -1, and an optional Response.
 */
@file:Suppress("unused")
package com.dortedex.connectswaggerapi.generated.mes.infrastructure

import java.lang.RuntimeException

open class ClientException(message: String? = null, val statusCode: Int = -1, val response: Response? = null) : RuntimeException(message) {

    companion object {
        private const val serialVersionUID: Long = 123L
    }
}

open class ServerException(message: String? = null, val statusCode: Int = -1, val response: Response? = null) : RuntimeException(message) {

    companion object {
        private const val serialVersionUID: Long = 456L
    }
}
