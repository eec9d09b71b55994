/*
 * Looks up every model concurrently, starting one async lookup per name, and returns the results
 * in input order.
 */
package com.dortedex.companion.productinformation

import com.dortedex.domain.product.ProductInformation
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal suspend fun PIARepository.piaResults(
    models: List<String>
): List<IOResult<ResponseError, ProductInformation>> {
    return coroutineScope {
        val result = models.map {
            async { lookupPiaResult(it) }
        }
        // If any lookup throws, coroutineScope cancels the others and rethrows the exception to
        // the caller.
        result.awaitAll()
    }
}
