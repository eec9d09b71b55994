/*
 * Loads data for the UI by combining a LiveData database source with a LiveData network call, and
 * publishes loading, success, error or cancelled Resource values through one MediatorLiveData.
 * Construction emits loading(null), reads the database once, and lets getDataSource pick a local,
 * remote or combined path. A successful response is processed and saved on the background
 * executor, then the database is reloaded on the UI executor. Failures re-attach the previous
 * database source with an error. Because the init block calls loadFromDb and getDataSource,
 * overrides must not rely on subclass properties that are set in the subclass's own constructor.
 */
package com.dortedex.companion.utilities

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import bolts.Task
import com.dortedex.companion.valueobject.ApiCancelledResponse
import com.dortedex.companion.valueobject.ApiErrorResponse
import com.dortedex.companion.valueobject.ApiResponse
import com.dortedex.companion.valueobject.ApiSuccessResponse
import com.dortedex.companion.valueobject.Resource
import java.io.IOException
import java.util.concurrent.Executor

abstract class NetworkBoundResource<ResultType, RequestType>
@MainThread constructor(
        private val saveToDbExecutor: Executor = Task.BACKGROUND_EXECUTOR,
        private val uiThreadExecutor: Executor = Task.UI_THREAD_EXECUTOR
) {
    private val result = MediatorLiveData<Resource<ResultType>>()

    init {
        result.value = Resource.loading(null)
        @Suppress("LeakingThis")
        val dbSource = loadFromDb()
        result.addSource(dbSource) { data ->
            result.removeSource(dbSource)
            when (getDataSource(data)) {
                Source.LOCAL -> {
                    result.addSource(dbSource) { newData ->
                        setValue(Resource.success(newData))
                    }
                }
                Source.REMOTE -> fetchFromNetwork(dbSource)
                Source.REMOTE_AND_LOCAL -> {
                    result.addSource(dbSource) { newData ->
                        setValue(Resource.loading(newData))
                    }
                    // In the combined path, cached data is shown as loading while the request
                    // runs.
                    fetchFromNetwork(dbSource)
                }
            }
        }
    }

    enum class Source {
        LOCAL,
        REMOTE,
        REMOTE_AND_LOCAL,
    }

    @MainThread
    internal fun setValue(newValue: Resource<ResultType>?) {
        // The equals check keeps identical Resources from notifying observers a second time.
        if (result.value != newValue) {
            result.value = newValue
        }
    }

    @MainThread
    private fun fetchFromNetwork(dbSource: LiveData<ResultType>) {
        val data = createCall()
        result.addSource(data) { response ->
            result.removeSource(data)
            // Detaching the database source stops the combined path's loading emissions while the
            // response is handled.
            result.removeSource(dbSource)
            when (response) {
                is ApiSuccessResponse -> {
                    // processResponse and saveCallResult run on the background executor. The
                    // continuation runs on the UI executor because addSource must be called on the
                    // main thread.
                    Task.call({
                        saveCallResult(processResponse(response))
                    }, saveToDbExecutor).continueWith({ task ->
                        if (task.isFaulted) {
                            result.addSource(dbSource) { newData ->
                                setValue(Resource.error(IOException(task.error), newData))
                            }
                        } else {
                            // A fresh loadFromDb query is used so that success reflects the rows
                            // just saved.
                            result.addSource(loadFromDb()) { newData ->
                                setValue(Resource.success(newData))
                            }
                        }
                    }, uiThreadExecutor)
                }
                is ApiErrorResponse -> {
                    onFetchFailed()
                    result.addSource(dbSource) { newData ->
                        setValue(Resource.error(IOException(response.errorMessage), newData))
                    }
                }
                is ApiCancelledResponse -> {
                    // Cancellation carries no data and re-attaches no source, so no later updates
                    // follow.
                    setValue(Resource.cancelled())
                }
            }
        }
    }

    protected open fun onFetchFailed() {}

    fun asLiveData() = result as LiveData<Resource<ResultType>>

    @WorkerThread
    protected abstract fun processResponse(response: ApiSuccessResponse<RequestType>): ResultType

    @WorkerThread
    protected abstract fun saveCallResult(item: ResultType)

    @MainThread
    protected abstract fun getDataSource(dbData: ResultType?): Source

    @MainThread
    protected abstract fun loadFromDb(): LiveData<ResultType>

    @MainThread
    protected abstract fun createCall(): LiveData<ApiResponse<RequestType>>
}
