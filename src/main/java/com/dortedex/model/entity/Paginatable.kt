/*
 * Contract for a paged list source that publishes its state as a Flow.
 */
package com.dortedex.model.entity

import kotlinx.coroutines.flow.Flow

interface Paginatable<ResultType> {

    val data: Flow<PaginationDataState<List<ResultType>>>

    suspend fun refresh()
    suspend fun append()

    fun tearDown()
}
