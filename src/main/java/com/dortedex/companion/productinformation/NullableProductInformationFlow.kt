package com.dortedex.companion.productinformation

import com.dortedex.companion.database.pia.PiaData
import com.dortedex.domain.product.ProductInformation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each emitted stored entry to domain product information, passing null through.
class NullableProductInformationFlow(
    private val source: Flow<PiaData?>,
) : Flow<ProductInformation?> {
    override suspend fun collect(collector: FlowCollector<ProductInformation?>) {
        // A null entry is emitted as null rather than skipped, so collectors still learn the entry
        // is absent.
        source.collect { item ->
            collector.emit(item?.let { ProductInformation(it.piaId, it.model) })
        }
    }
}
