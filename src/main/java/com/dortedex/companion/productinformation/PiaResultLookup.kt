/*
 * Resolves one model name to a PIA id through the PIA service, using the repository's key. Service
 * errors are passed through unchanged.
 */
package com.dortedex.companion.productinformation

import com.dortedex.domain.product.ProductInformation
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError

internal suspend fun PIARepository.lookupPiaResult(
    model: String
): IOResult<ResponseError, ProductInformation> {
    return when (val result = piaService.getMostAppropriatePiaIdForName(model, PIARepository.piaKey).toIOResult()) {
        is IOResult.Error -> IOResult.Error(result.value)
        is IOResult.Success -> IOResult.Success(result.value.toInt().let { ProductInformation(it, model) })
    }
}
