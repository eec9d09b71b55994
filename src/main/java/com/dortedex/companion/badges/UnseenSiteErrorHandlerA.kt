/*
 * Error callback passed to the unseen-event fetch that discards every error.
 */
package com.dortedex.companion.badges

import com.dortedex.model.valueobject.ResponseError

internal object UnseenSiteErrorHandlerA : (ResponseError) -> Unit {
    override fun invoke(error: ResponseError) {
        // Errors are ignored.
    }
}
