/*
 * Wraps a flow of product-information lists so that every list reaches the collector as
 * NetworkResource.Success. This wrapper itself emits no loading or error states.
 */
package com.dortedex.companion.productinformation

import com.dortedex.domain.product.ProductInformation
import com.dortedex.model.valueobject.NetworkResource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class GetProductInformationFlow(
    private val source: Flow<List<ProductInformation>>
) : Flow<NetworkResource<List<ProductInformation>>> {
    override suspend fun collect(collector: FlowCollector<NetworkResource<List<ProductInformation>>>) {
        // Each collect subscribes to the source again, and the emitter wraps each value on the way
        // through.
        source.collect(GetProductInformationEmitter(collector))
    }
}
