/*
 * Wraps a token-paged data source as an observable list: the factory builds a resource and starts
 * the first load in a background scope, refresh reloads from the first page, and append fetches
 * the page after the saved token and adds it to the end. Each success replaces the saved token,
 * and a null token marks the end. After the first load, failures leave the list unchanged and go
 * to the failure callbacks.
 */
package com.dortedex.model.entity

import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class PaginationResource<DataType, TokenType> (
    private val appendFunc: suspend (TokenType) -> IOResult<ResponseError, PaginationSuccessResponse<DataType, TokenType>>,
    private val refreshFunc: suspend () -> IOResult<ResponseError, PaginationSuccessResponse<DataType, TokenType>>,
    private val onAppendFailure: (ResponseError) -> Unit,
    private val onRefreshFailure: (ResponseError)-> Unit,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Token for the next page, replaced on every successful load; while it is null, append does
     * nothing.
     */
    private var lastToken: TokenType? = null
    /**
     * SupervisorJob stops a failed child from cancelling the scope; only fetchInitialData runs
     * here, while refresh and append run in the caller's coroutine.
     */
    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)

    private val _state = MutableStateFlow<PaginationDataState<List<DataType>>> (PaginationDataState.InitialLoading())
    /**
     * Read-only view of the state, so outside code cannot set it.
     */
    val state = _state as Flow<PaginationDataState<List<DataType>>>

    // Loads the first page; a failure here is kept in the state instead of being reported
    internal fun fetchInitialData() {
        scope.launch {
            when (val result = refreshFunc()) {
                is IOResult.Error -> _state.value = PaginationDataState.Error(result.value)
                is IOResult.Success -> {
                    lastToken = result.value.token
                    val moreContentAvailable = result.value.token !== null
                    _state.value = PaginationDataState.Success(result.value.data, moreContentAvailable)
                }
            }
        }
    }

    /**
     * Unlike the first load, a failed refresh keeps the current state and reports through
     * onRefreshFailure.
     */
    suspend fun refresh() {
        when (val result = refreshFunc()) {
            is IOResult.Success -> {
                lastToken = result.value.token
                val moreContentAvailable = result.value.token !== null
                _state.value = PaginationDataState.Success(result.value.data, moreContentAvailable)
            }
            is IOResult.Error -> onRefreshFailure(result.value)
        }
    }

    suspend fun append() {
        // The local copy is non-null and keeps the old token to pass below, even after the field
        // is reassigned.
        val lastToken = lastToken ?: return
        val prevState = _state.value

        if (prevState is PaginationDataState.Error) return
        if (prevState is PaginationDataState.InitialLoading) return
        if (prevState !is PaginationDataState.Success) return
        if (!prevState.moreContentAvailable) return

        when (val result = appendFunc(lastToken)) {
            is IOResult.Success -> {
                this.lastToken = result.value.token
                val moreContentAvailable = result.value.token !== null
                // For example, prevState [a, b] plus page [c] with token null gives Success([a, b,
                // c], false), and later calls then return at the token check.
                _state.value = PaginationDataState.Success(prevState.data + result.value.data, moreContentAvailable)
            }
            is IOResult.Error -> onAppendFailure(result.value)
        }
    }

    /**
     * Cancels only the background first load; refresh and append calls running elsewhere are not
     * stopped.
     */
    fun tearDown() {
        scope.cancel()
    }
}

fun <DataType, TokenType> createPagingResource(
    append: suspend (TokenType) -> IOResult<ResponseError, PaginationSuccessResponse<DataType, TokenType>>,
    refresh: suspend () -> IOResult<ResponseError, PaginationSuccessResponse<DataType, TokenType>>,
    onAppendFailure: (ResponseError) -> Unit,
    onRefreshFailure: (ResponseError)-> Unit,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
): PaginationResource<DataType, TokenType> {

    val resource = PaginationResource<DataType, TokenType>(
        append,
        refresh,
        onAppendFailure,
        onRefreshFailure,
        ioDispatcher)
    // Starts the first load at once, so the returned resource reports InitialLoading until
    // refreshFunc completes.
    resource.fetchInitialData()
    return resource
}

/**
 * Rebuilds loading and error states unchanged and applies transform only to Success data, keeping
 * moreContentAvailable.
 */
fun <DataType, R> PaginationDataState<DataType>.map(transform: (DataType) -> R): PaginationDataState<R> =
    when(this) {
        is PaginationDataState.InitialLoading -> PaginationDataState.InitialLoading()
        is PaginationDataState.Error -> PaginationDataState.Error(error)
        is PaginationDataState.Success -> PaginationDataState.Success(transform(data), moreContentAvailable)
    }
