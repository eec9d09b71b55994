/*
 * Streams product information for a set of models as NetworkResource states, using the local cache
 * first and the PIA service only when the cache lacks something. The cache is read once to decide.
 * If every expected model is cached, the live cache flow is emitted directly. Otherwise the
 * missing data is fetched, stored, and the cache is re-read. For example, with expectedModels
 * ["A","B"] and only A cached, Loading([A]) is emitted, then the network is called.
 */
package com.dortedex.companion.productinformation

import com.dortedex.domain.product.ProductInformation
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.NetworkResource
import com.dortedex.model.valueobject.ResponseError

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

internal suspend fun FlowCollector<NetworkResource<List<ProductInformation>?>>.collectProductInformation(
    repository: PIARepository,
    models: List<String>,
    expectedModels: List<String>,
    searchModels: List<String>,
) {
    // Loading without data goes out before any cache read, so collectors see a state immediately.
    emit(NetworkResource.Loading(null))

    // first() takes a single cache snapshot for the check, not a live subscription.
    val data = ProductInformationFlow(repository.dao.get(models)).first()
    // Fetch from the PIA service only when a requested model is missing from the cache
    val cacheIsPopulated = expectedModels.all {
        data.map(ProductInformation::model).contains(it)
    }
    if (!cacheIsPopulated) {
        // Partial cache contents ride along with Loading so the UI can show what is already known.
        emit(NetworkResource.Loading(data))
    } else {
        // Returning here skips the network entirely; each cache emission arrives wrapped as
        // Success.
        return emitAll(
            GetProductInformationFlow(ProductInformationFlow(repository.dao.get(models)))
        )
    }

    val flow = try {
        when (
            val result = repository.piaResults(searchModels).let {
                val error = it.filterIsInstance<IOResult.Error<ResponseError>>()
                // A single failed lookup turns the whole batch into an error, and any successful
                // results in that batch are discarded.
                if (error.isNotEmpty()) {
                    // The reported error is the smallest one by ResponseError's own ordering.
                    IOResult.Error(error.minByOrNull(IOResult.Error<ResponseError>::value)!!.value)
                } else {
                    IOResult.Success(
                        it.filterIsInstance<IOResult.Success<ProductInformation>>()
                            .map(IOResult.Success<ProductInformation>::value)
                    )
                }
            }
        ) {
            is IOResult.Error -> ErrorExceptionFlow(
                ProductInformationFlow(repository.dao.get(models)),
                result.value
            )
            is IOResult.Success -> {
                // The write runs on the repository's IO dispatcher before the cache is re-read.
                withContext(repository.ioDispatcher) {
                    repository.insertProductInformation(result.value)
                }
                // Data comes from the cache after insertion, not from the service response.
                GetProductInformationFlow(ProductInformationFlow(repository.dao.get(models)))
            }
        }
    } catch (cause: Throwable) {
        // Any throwable from the lookups or the insert becomes a ResponseError built from its
        // message, paired with the cached flow.
        val error = ResponseError.from(cause.message)
        ErrorExceptionFlow(
            ProductInformationFlow(repository.dao.get(models)),
            error
        )
    }

    return emitAll(flow)
}
