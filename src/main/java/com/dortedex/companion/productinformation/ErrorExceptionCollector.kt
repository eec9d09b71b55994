/*
 * Adapts an error-resource collector into a plain value collector: each value it receives is
 * forwarded as NetworkResource.Error carrying the one stored error.
 */
package com.dortedex.companion.productinformation

import com.dortedex.model.valueobject.NetworkResource
import com.dortedex.model.valueobject.ResponseError
import kotlinx.coroutines.flow.FlowCollector

class ErrorExceptionCollector<T>(
    private val collector: FlowCollector<NetworkResource.Error<T>>,
    private val error: ResponseError,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(NetworkResource.Error(error, data = value))
    }
}
