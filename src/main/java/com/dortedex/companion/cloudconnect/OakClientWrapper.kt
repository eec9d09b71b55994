/*
 * Turns the Bolts-based OakClient.getOak task into a suspend call through Deboltsifier and returns
 * an IOResult holding either the oak string or a ResponseError.
 */
package com.dortedex.companion.cloudconnect

import bolts.CancellationTokenSource
import com.dortedex.companion.utilities.Deboltsifier
import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.lib.vapix3.oak.OakClient
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError

class OakClientWrapper(private val oakClient : OakClient = OakClient()) {

    suspend fun getOak(vapixDevice: VapixDevice): IOResult<ResponseError, String> {
        val cancellationTokenSource = CancellationTokenSource()
        // The task is wrapped in a lambda instead of being started here, and it uses the token of
        // the same source that is passed to Deboltsifier.
        val oakTask = {
            oakClient.getOak(
                vapixDevice,
                cancellationTokenSource.token
            )
        }

        // On failure only the error message is kept and passed to ResponseError.from.
        return when (val result = Deboltsifier.deboltsifyResult(cancellationTokenSource, oakTask)) {
            is IOResult.Success -> IOResult.Success(result.value)
            is IOResult.Error -> IOResult.Error(ResponseError.from(result.value.message))
        }
    }
}
