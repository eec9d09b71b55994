package com.dortedex.acx.apollo

import com.apollographql.apollo3.exception.ApolloException
import com.dortedex.apollo.toApiError
import com.dortedex.model.valueobject.ResponseError

/**
 * HTTP and parse failures get typed errors; others keep their message.
 */
fun ApolloException.toResponseError(): ResponseError = toApiError()
