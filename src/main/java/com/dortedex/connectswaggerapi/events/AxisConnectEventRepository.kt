package com.dortedex.connectswaggerapi.events

import com.dortedex.model.entity.Paginatable
import com.dortedex.model.valueobject.ResponseError
import com.dortedex.model.valueobject.UtcTimestamp

/**
 * Get Paginatable repository for Axis connect Events.
 *
 */
interface AxisConnectEventRepository {
    /**
     * Refresh and append failures are reported through separate callbacks.
     */
    fun pageEvents(
        folderId: String,
        batchSize: Int,
        filter: suspend (AxisConnectEvent) -> Boolean,
        onRefreshError: (ResponseError) -> Unit,
        onAppendError: (ResponseError) -> Unit,
        earliestTime: UtcTimestamp? = null,
        latestTime: UtcTimestamp? = null,
    ): Paginatable<AxisConnectEvent>
}
