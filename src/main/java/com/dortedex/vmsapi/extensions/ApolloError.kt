/*
 * Reduces a list of GraphQL errors to the smallest response error under ResponseError's ordering,
 * or null when the list is empty.
 */
package com.dortedex.vmsapi.extensions

import com.apollographql.apollo3.api.Error
import com.dortedex.model.valueobject.ResponseError

fun List<Error>.toPrioritizedResponseError(): ResponseError? {
    return this.map { ResponseError.from(errorString = it.message) }.minOrNull()
}
