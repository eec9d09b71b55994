/*
 * Runs a cache-first load of one model's product information into the caller's collector. The
 * collector first receives Loading. If the dao has no row, a PIA id lookup runs, and a found id is
 * stored on the IO dispatcher. The rows are then reread and emitted as Success or as Error. A
 * service error, a missing id and a thrown exception each end in an Error that still carries the
 * dao's current data for the model.
 */
package com.dortedex.companion.productinformation

import com.dortedex.domain.product.ProductInformation
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.productinformation.PIAResourceStatus
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.NetworkResource
import com.dortedex.model.valueobject.ResponseError
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * Emits the cached product information when present. Otherwise fetches the PIA id for the model,
 * stores it and then emits the cached data, wrapped as an error when the fetch failed.
 */
suspend fun FlowCollector<NetworkResource<ProductInformation?>>.networkBoundProductInformation(
    repository: PIARepository,
    model: String,
    modelName: String,
    logModelName: String,
    productModel: String,
) {
    emit(NetworkResource.Loading(null))
    // first() reads a single value from the dao flow and stops, so it only picks the branch; the
    // same query is collected again below.
    val productInformation =
        NullableProductInformationFlow(repository.dao.get(model)).first()
    if (productInformation != null) {
        emitAll(
            NullableProductInformationFlow(repository.dao.get(model))
                .map { NetworkResource.Success(data = it) }
        )
    } else {
        emit(NetworkResource.Loading(null))
        val flow = try {
            val piaResponse = repository.piaService.getMostAppropriatePiaIdForName(
                modelName, PIARepository.piaKey)
            // An ERROR status wins even when data is present, and after that a non-null error
            // still beats data; when both error and data are null, the case is logged as non-fatal
            // and treated as an error.
            val piaResult = if (piaResponse.status == PIAResourceStatus.ERROR) {
                IOResult.Error(ResponseError.from(
                    piaResponse.error.toString()))
            } else {
                val data = piaResponse.data
                when {
                    piaResponse.error != null -> {
                        IOResult.Error(ResponseError.from(
                            piaResponse.error.toString()))
                    }
                    data != null -> {
                        IOResult.Success(data)
                    }
                    else -> {
                        repository.analyticsManager.logNonFatalError(Exception("There was no id for the model: $modelName"))
                        IOResult.Error(ResponseError.DeveloperMessage("No pia id found for the model"))
                    }
                }
            }
            when (piaResult) {
                is IOResult.Success -> {
                    // The insert runs on the repository's IO dispatcher, and the dao is queried
                    // only after the insert returns.
                    withContext(repository.ioDispatcher) {
                        repository.insertProductInformation(piaResult.value, productModel)
                    }
                    NullableProductInformationFlow(repository.dao.get(model))
                        .map { NetworkResource.Success(data = it) }
                }
                is IOResult.Error -> {
                    AxisLog.e("Failed to request PIA data for model $logModelName: ${piaResult.value}")
                    NullableProductInformationFlow(repository.dao.get(model))
                        .map { NetworkResource.Error(piaResult.value, data = it) }
                }
            }
        } catch (throwable: Throwable) {
            // Any throwable from the lookup or the insert becomes a ResponseError built from its
            // message, and that message may be null.
            val error = ResponseError.from(throwable.message)
            AxisLog.e("Failed to request PIA data for model $logModelName: $error")
            NullableProductInformationFlow(repository.dao.get(model))
                .map { NetworkResource.Error(error, data = it) }
        }
        // emitAll keeps collecting the chosen dao flow, so this function returns only when that
        // flow completes.
        emitAll(flow)
    }
}
