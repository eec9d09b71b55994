/*
 * Turns a Bolts task call into a suspending Resource, repeating it once when the first attempt
 * fails with invalid credentials.
 */
package com.dortedex.companion.utilities

import bolts.CancellationTokenSource
import bolts.Task
import com.dortedex.companion.valueobject.Resource
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.vapix3.InvalidCredentialsVapixException

class VapixRequestDeboltsifier {
    companion object {
        suspend fun <T : Any> deboltsify401TokenRefresh(cts: CancellationTokenSource, call: () -> Task<T>): Resource<out T> {
            val result = Deboltsifier.deboltsify(cts, call)
            if (result.error is InvalidCredentialsVapixException) {
                AxisLog.d("Request got 401 response, retrying")
                // The second result is returned whatever its error, so no more than one retry
                // happens.
                return Deboltsifier.deboltsify(cts, call)
            }
            return result
        }
    }
}
