/*
 * Bridges Bolts Task-returning calls into Kotlin coroutines: each function suspends the caller,
 * starts the task through call, and resumes with a success or error wrapper once the task
 * finishes. Cancellation runs both ways: a cancelled task cancels the coroutine, and a cancelled
 * coroutine cancels the supplied token source. The two functions differ only in the result type
 * they produce.
 */
package com.dortedex.companion.utilities

import bolts.CancellationTokenSource
import bolts.Task
import com.dortedex.companion.valueobject.Resource
import com.dortedex.model.valueobject.IOResult
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class Deboltsifier {

    companion object {

        @Deprecated(message = "Deprecated due to better data structure available")
        suspend fun <T> deboltsify(
                tokenSource: CancellationTokenSource,
                call: () -> Task<T>
        ): Resource<T> {
            return suspendCancellableCoroutine { cont ->
                call().continueWith { task ->
                    if (task.isFaulted) {
                        // The error Resource carries the task's exception and no data.
                        cont.resume(Resource.error(task.error, null))
                    } else if (task.isCancelled) {
                        // Cancelling the continuation makes the suspended caller receive a
                        // CancellationException instead of a result.
                        cont.cancel()
                    } else {
                        cont.resume(Resource.success(task.result))
                    }
                }

                // Only tasks built with this source's token observe the cancel triggered here.
                cont.invokeOnCancellation {
                    tokenSource.cancel()
                }
            }
        }

        suspend fun <T> deboltsifyResult(
                tokenSource: CancellationTokenSource,
                call: () -> Task<T>
        ): IOResult<out Exception, out T> {
            return suspendCancellableCoroutine { cont ->
                call().continueWith { task ->
                    if (task.isFaulted) {
                        cont.resume(IOResult.Error(task.error))
                    } else if (task.isCancelled) {
                        // Same as in deboltsify: the caller gets a CancellationException, not an
                        // IOResult.
                        cont.cancel()
                    } else {
                        cont.resume(IOResult.Success(task.result))
                    }
                }

                cont.invokeOnCancellation {
                    tokenSource.cancel()
                }
            }
        }
    }
}
