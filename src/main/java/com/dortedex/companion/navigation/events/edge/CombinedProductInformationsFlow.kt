/*
 * Merges several product-information resource flows into one flow of the products loaded so far.
 */
package com.dortedex.companion.navigation.events.edge

import com.dortedex.domain.product.ProductInformation
import com.dortedex.model.valueobject.NetworkResource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

/** Combines product information resources into the list of successfully loaded products */
class CombinedProductInformationsFlow(
    private val flowArray: Array<Flow<NetworkResource<ProductInformation>>>,
) : Flow<List<ProductInformation>> {

    override suspend fun collect(collector: FlowCollector<List<ProductInformation>>) {
        // combine emits nothing until every flow has emitted at least once, then recomputes the
        // list whenever any flow emits.
        combine(*flowArray) {
            // Error and Loading entries are dropped while source order is kept, so three flows
            // with one still loading give a list of two products.
            it.map { result ->
                when (result) {
                    // TODO : log error?
                    is NetworkResource.Error -> null
                    is NetworkResource.Loading -> null
                    is NetworkResource.Success -> result.data
                }
            }.filterNotNull()
        }.collect(collector)
    }
}
