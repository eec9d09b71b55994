/*
 * Adapts a collector of NetworkResource values so that plain values emitted to it reach that
 * collector wrapped as NetworkResource.Success.
 */
package com.dortedex.companion.productinformation

import com.dortedex.model.valueobject.NetworkResource

import kotlinx.coroutines.flow.FlowCollector

internal class GetProductInformationEmitter<T: Any>(
    private val collector: FlowCollector<NetworkResource<T>>
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(NetworkResource.Success(value))
    }
}
