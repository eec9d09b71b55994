/*
 * Wraps each received value as NetworkResource.Success and forwards it to the outer collector.
 */
package com.dortedex.companion.productinformation

import com.dortedex.model.valueobject.NetworkResource
import kotlinx.coroutines.flow.FlowCollector

class SuccessResultCollector<T>(private val collector: FlowCollector<NetworkResource.Success<T>>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(NetworkResource.Success(data = value))
    }
}
