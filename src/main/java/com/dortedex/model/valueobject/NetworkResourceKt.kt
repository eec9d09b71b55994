/*
 * Wraps a local source and a network request into one flow of NetworkResource states. It emits
 * Loading with null, then reads load once; if shouldRequest accepts that value, it emits Loading
 * with it and runs request, and the outcome picks which mapping of a fresh load is emitted.
 */
package com.dortedex.model.valueobject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * error is shown even if data is present ie.
 * resource emits error as well as data
 */
inline fun <ResultType, RequestType>
        networkBoundResource(crossinline load: () -> Flow<ResultType>,
                             crossinline request: suspend () -> IOResult<ResponseError, RequestType>,
                             crossinline saveRequestResult: suspend (RequestType) -> Unit,
                             crossinline shouldRequest: (ResultType) -> Boolean = { true },
                             crossinline onRequestFailed: (ResponseError) -> Unit = {}) =
        flow {
            emit(NetworkResource.Loading<ResultType?>(null))
            // Only the first value is taken, to decide whether to request; later values come from
            // a new call to load.
            val dbValue = load().first()
            val result = if (shouldRequest(dbValue)) {
                emit(NetworkResource.Loading(dbValue))
                // anything thrown while requesting is wrapped into a ResponseError
                try {
                    when (val requestResult = request()) {
                        is IOResult.Success -> {
                            // Saving comes before the new load so that its values include the
                            // saved result.
                            saveRequestResult(requestResult.value)
                            load().map { NetworkResource.Success(it) }
                        }
                        is IOResult.Error -> {
                            onRequestFailed(requestResult.value)
                            load().map { NetworkResource.Error(requestResult.value, it) }
                        }
                    }
                } catch (e: Throwable) {
                    // Only the message of the thrown value reaches ResponseError.from.
                    val error = ResponseError.from(e.message)
                    onRequestFailed(error)
                    load().map { NetworkResource.Error(error, it) }
                }
            } else {
                // No request is made, so nothing is saved and onRequestFailed is not called.
                load().map { NetworkResource.Success(it) }
            }

            // Emits for as long as the chosen load flow does.
            emitAll(result)
        }
