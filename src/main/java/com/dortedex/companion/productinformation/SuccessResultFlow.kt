/*
 * Presents a product information list flow as a flow of Success resources: collecting it collects
 * the source through SuccessResultCollector, wrapping each list without changing order or count.
 */
package com.dortedex.companion.productinformation

import com.dortedex.domain.product.ProductInformation
import com.dortedex.model.valueobject.NetworkResource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SuccessResultFlow(
    private val flow: Flow<List<ProductInformation>>,
) : Flow<NetworkResource.Success<List<ProductInformation>>> {
    override suspend fun collect(collector: FlowCollector<NetworkResource.Success<List<ProductInformation>>>) {
        flow.collect(SuccessResultCollector(collector))
    }
}
