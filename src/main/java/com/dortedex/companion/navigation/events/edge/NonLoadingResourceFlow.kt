/*
 * Hides Loading states from anyone collecting a product-information resource flow.
 */
package com.dortedex.companion.navigation.events.edge

import com.dortedex.domain.product.ProductInformation
import com.dortedex.model.valueobject.NetworkResource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Filters out [NetworkResource.Loading] emission from a [Flow] */
class NonLoadingResourceFlow(
    private val flow: Flow<NetworkResource<ProductInformation>>
) : Flow<NetworkResource<ProductInformation>> {

    override suspend fun collect(collector: FlowCollector<NetworkResource<ProductInformation>>) {
        // Each collection collects the upstream flow anew, routing its values through a
        // NonLoadingResourceCollector that forwards only Success and Error.
        flow.collect(NonLoadingResourceCollector(collector))
    }
}
