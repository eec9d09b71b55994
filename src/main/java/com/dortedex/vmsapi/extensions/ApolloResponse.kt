/*
 * Converts a GraphQL response into a response error only when the response carries errors and the
 * caller's predicate accepts it, and returns null otherwise.
 */
package com.dortedex.vmsapi.extensions

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import com.dortedex.model.valueobject.ResponseError

fun <T : Operation.Data> ApolloResponse<T>.filterNonFallthroughResponseErrorOrNull(predicate: (ApolloResponse<T>) -> Boolean): ResponseError? {
    val nonFallthroughResult = filterNonFallthroughErrorResponse { predicate(this) }
    return nonFallthroughResult?.toResponseError()
}

private fun <T : Operation.Data> ApolloResponse<T>.filterNonFallthroughErrorResponse(predicate: (ApolloResponse<T>) -> Boolean): ApolloResponse<T>? {
    // The predicate runs only after hasErrors passes, so it is never called on an error-free
    // response.
    return this.takeIf { this.hasErrors() }?.takeIf { predicate(this) }
}

private fun <T : Operation.Data> ApolloResponse<T>.toResponseError(): ResponseError? {
    // Each message is wrapped as ResponseError.Other and the smallest is returned; a null error
    // list yields null.
    return this.errors?.map { ResponseError.Other(rawMessage = it.message) }?.min()
}
