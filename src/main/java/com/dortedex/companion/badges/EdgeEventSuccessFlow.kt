/*
 * Filters a nullable pagination-state flow down to its Success states, passing each one through
 * unchanged.
 */
package com.dortedex.companion.badges

import com.dortedex.model.entity.PaginationDataState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits only the values that are [PaginationDataState.Success].
 */
class EdgeEventSuccessFlow<T>(
    private val source: Flow<PaginationDataState<T>?>,
) : Flow<PaginationDataState<T>> {
    override suspend fun collect(collector: FlowCollector<PaginationDataState<T>>) {
        source.collect {
            // Nulls and all non-Success states are dropped silently, so a collector may see no
            // emission at all.
            if (it is PaginationDataState.Success) {
                collector.emit(it)
            }
        }
    }
}
