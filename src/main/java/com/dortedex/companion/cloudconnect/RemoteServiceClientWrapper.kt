/*
 * Wraps the Bolts-based RemoteServiceClient.setConfig call in a suspending function that returns
 * an IOResult. Deboltsifier.deboltsifyResult runs the call with a new CancellationTokenSource, and
 * its result is then re-mapped so that failures carry a ResponseError.
 */
package com.dortedex.companion.cloudconnect

import bolts.CancellationTokenSource
import com.dortedex.companion.utilities.Deboltsifier
import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.lib.vapix3.remoteservice.RemoteServiceClient
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError

class RemoteServiceClientWrapper(private val remoteServiceClient: RemoteServiceClient = RemoteServiceClient()) {
    suspend fun setConfig(device: VapixDevice, config: Map<String, String>): IOResult<ResponseError, Unit> {
        // A new token source is made for each call, and the same source goes to both the helper
        // and the client call.
        val cancellationTokenSource = CancellationTokenSource()
        // On failure, only the error's message reaches ResponseError.from. On success, the value
        // is rewrapped unchanged.
        return when (
            val result = Deboltsifier.deboltsifyResult(cancellationTokenSource) {
                remoteServiceClient.setConfig(
                    device,
                    cancellationTokenSource.token,
                    config
                )
            }
        ) {
            is IOResult.Error -> IOResult.Error(ResponseError.from(result.value.message))
            is IOResult.Success -> IOResult.Success(result.value)
        }
    }
}
