/*
 * States of a paginated load: initial loading, data with a more-content flag, or a ResponseError.
 */
package com.dortedex.model.entity

import com.dortedex.model.valueobject.ResponseError

sealed interface PaginationDataState<DataType> {
    /**
     * Not a data class, so two separate instances compare unequal.
     */
    class InitialLoading<DataType> : PaginationDataState<DataType>

    data class Success<DataType>(
        val data: DataType,
        val moreContentAvailable: Boolean
    ) : PaginationDataState<DataType>

    data class Error<DataType>(
        val error: ResponseError,
    ) : PaginationDataState<DataType>
}
