/*
 * Forwards each received value as NetworkResource.Error, taking the error from the stored
 * IOResult.
 */
package com.dortedex.companion.productinformation

import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.NetworkResource
import com.dortedex.model.valueobject.ResponseError
import kotlinx.coroutines.flow.FlowCollector

class ErrorResultCollector<T>(
    private val collector: FlowCollector<NetworkResource.Error<T>>,
    private val result: IOResult<*, *>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The stored result must be an IOResult.Error whose value is a ResponseError, otherwise a
        // cast throws on the first emitted value.
        collector.emit(NetworkResource.Error((result as IOResult.Error<*>).value as ResponseError, data = value))
    }
}
