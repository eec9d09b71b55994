package com.dortedex.appcomposables

import com.dortedex.appcomposables.extensions.toViewState as toResponseErrorViewState
import com.dortedex.model.entity.PaginationDataState

/**
 * A page of a paged list as the screen shows it: its view state, and whether more pages can be
 * appended.
 */
data class PaginationViewState<out EmptyReason, out DataType>(
    val moreContentAvailable: Boolean,
    val viewState: ViewState<EmptyReason, DataType>,
)

/**
 * Error and initial loading always report no more content, so only a Success state can signal
 * further pages.
 */
fun <EmptyReason, DataType> PaginationDataState<DataType>.toViewState(
    emptyReason: EmptyReason
): PaginationViewState<EmptyReason, DataType> = when (this) {
    is PaginationDataState.Error -> {
        PaginationViewState(
            false,
            error.toResponseErrorViewState()
        )
    }
    is PaginationDataState.InitialLoading -> {
        PaginationViewState(
            false,
            ViewState.Loading()
        )
    }
    is PaginationDataState.Success -> {
        // Empty collections and maps count as no data
        val data by lazy {
            // The qualified receiver is needed because the local data shadows the state's own data
            // property.
            when (val content = this@toViewState.data) {
                is Collection<*> -> if (content.isEmpty()) null else content
                is Map<*, *> -> if (content.isEmpty()) null else content
                else -> content
            }
        }
        // moreContentAvailable is kept even when the page maps to Empty.
        PaginationViewState(
            moreContentAvailable,
            data?.let { ViewState.Success(data = it) }
                ?: ViewState.Empty(reason = emptyReason)
        )
    }
}
