/*
 * Wraps a product information list flow so that each list it emits reaches the collector as
 * NetworkResource.Error with the same ResponseError, through ErrorExceptionCollector; nothing runs
 * until collect is called.
 */
package com.dortedex.companion.productinformation

import com.dortedex.domain.product.ProductInformation
import com.dortedex.model.valueobject.NetworkResource
import com.dortedex.model.valueobject.ResponseError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ErrorExceptionFlow(
    private val flow: Flow<List<ProductInformation>>,
    private val error: ResponseError,
) : Flow<NetworkResource.Error<List<ProductInformation>>> {
    override suspend fun collect(collector: FlowCollector<NetworkResource.Error<List<ProductInformation>>>) {
        flow.collect(ErrorExceptionCollector(collector, error))
    }
}
