/*
 * Works like ErrorExceptionFlow but takes its error from an IOResult: collecting it collects the
 * source through ErrorResultCollector, so each list arrives as an error, and the result's casts
 * run only once a list is emitted.
 */
package com.dortedex.companion.productinformation

import com.dortedex.domain.product.ProductInformation
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.NetworkResource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ErrorResultFlow(
    private val flow: Flow<List<ProductInformation>>,
    private val result: IOResult<*, *>,
) : Flow<NetworkResource.Error<List<ProductInformation>>> {
    override suspend fun collect(collector: FlowCollector<NetworkResource.Error<List<ProductInformation>>>) {
        flow.collect(ErrorResultCollector(collector, result))
    }
}
