/*
 * Wraps a downstream collector and drops Loading resources, passing Success and Error values
 * through unchanged and in arrival order.
 */
package com.dortedex.companion.navigation.events.edge

import com.dortedex.domain.product.ProductInformation
import com.dortedex.model.valueobject.NetworkResource
import kotlinx.coroutines.flow.FlowCollector

/** Forwards every emission except [NetworkResource.Loading] to [collector] */
class NonLoadingResourceCollector(
    private val collector: FlowCollector<NetworkResource<ProductInformation>>
) : FlowCollector<NetworkResource<ProductInformation>> {

    override suspend fun emit(value: NetworkResource<ProductInformation>) {
        // The when covers all three resource kinds, and true means forward. Loading values are
        // swallowed with no signal downstream.
        val result = when (value) {
            is NetworkResource.Error -> true
            is NetworkResource.Loading -> false
            is NetworkResource.Success -> true
        }
        if (result) collector.emit(value)
    }
}
