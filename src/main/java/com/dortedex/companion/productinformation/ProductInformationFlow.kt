/*
 * Wraps a flow of stored entry lists so that each source emission produces exactly one domain
 * list, and nothing runs until the flow is collected.
 */
package com.dortedex.companion.productinformation

import com.dortedex.companion.database.pia.PiaData
import com.dortedex.domain.product.ProductInformation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each emitted list of stored entries to domain product information.
class ProductInformationFlow(
    private val source: Flow<List<PiaData>>,
) : Flow<List<ProductInformation>> {
    override suspend fun collect(collector: FlowCollector<List<ProductInformation>>) {
        // An empty source list is emitted as an empty list, not skipped.
        source.collect { items ->
            collector.emit(items.map { ProductInformation(it.piaId, it.model) })
        }
    }
}
