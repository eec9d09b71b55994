/*
 * Converts Apollo client exceptions into the app's ResponseError type so callers handle one error
 * model.
 */
package com.dortedex.vmsapi.apollo

import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.exception.ApolloHttpException
import com.apollographql.apollo3.exception.ApolloParseException
import com.dortedex.model.valueobject.ResponseError

/**
 * Checks for HTTP failures before parse failures. Any other exception keeps its message, or gets a
 * fixed developer message if it has none.
 */
fun ApolloException.toResponseError(): ResponseError =
    when (this) {
        is ApolloHttpException -> ResponseError.HttpError.from(this.statusCode)
        is ApolloParseException -> ResponseError.Parse.Other(this)
        else -> this.message?.let { msg -> ResponseError.Other(msg) }
            ?: ResponseError.DeveloperMessage("Error message was null")
    }
