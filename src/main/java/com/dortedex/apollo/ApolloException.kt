/*
 * Converts an Apollo client exception into the app's ResponseError: HTTP failures map by status
 * code, parse failures wrap the exception, and other failures keep their message.
 */
package com.dortedex.apollo

import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.exception.ApolloHttpException
import com.apollographql.apollo3.exception.ApolloParseException
import com.dortedex.model.valueobject.ResponseError

fun ApolloException.toApiError(): ResponseError {
    // A ResponseError is always returned; an exception with a null message becomes a
    // DeveloperMessage.
    return when (this) {
        is ApolloHttpException -> ResponseError.HttpError.from(this.statusCode)
        is ApolloParseException -> ResponseError.Parse.Other(this)
        else -> this.message?.let { msg ->
            ResponseError.Other(msg)
        } ?: ResponseError.DeveloperMessage("Error message was null")
    }
}
