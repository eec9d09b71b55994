/*
 * Serves the folder list as LiveData by plugging local and remote loaders into
 * NetworkBoundResource. Stored FolderData rows are mapped to CompanionFolder for reading. The
 * remote path wraps an asynchronous SitesClient fetch into a one-shot LiveData of ApiResponse.
 * Fetched results are written back through saveFolders, which makes the table match the fetched
 * list, and the caller's Source is returned unchanged from getDataSource whatever the cached data
 * holds.
 */
package com.dortedex.companion.folders

import androidx.lifecycle.LiveData
import androidx.lifecycle.map

import bolts.CancellationToken
import bolts.Task

import com.dortedex.companion.connectapi.CompanionFolder
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.folders.FolderData
import com.dortedex.companion.database.folders.FolderDataDao
import com.dortedex.companion.extensions.toCompanionFolder
import com.dortedex.companion.navigation.sites.AnalyticsSitesValues
import com.dortedex.companion.navigation.sites.SitesClient
import com.dortedex.companion.utilities.NetworkBoundResource
import com.dortedex.companion.utilities.NetworkBoundResource.Source
import com.dortedex.companion.valueobject.ApiResponse
import com.dortedex.companion.valueobject.ApiSuccessResponse
import com.dortedex.companion.valueobject.Resource
import com.dortedex.lib.log.AxisLog

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Defaults wire in a new SitesClient, the database singleton's DAO and the Bolts background and UI
 * executors; passing other values replaces them.
 */
class FolderRepository(

    private val sitesClient: SitesClient = SitesClient(),
    private val folderDataDao: FolderDataDao = CompanionDatabase.getInstance().folderDataDao(),

    private val backgroundThreadExecutor: Executor = Task.BACKGROUND_EXECUTOR,
    private val uiThreadPoolExecutor: Executor = Task.UI_THREAD_EXECUTOR
) {

    /**
     * Get folders from the database or perform a network call if necessary.
     *
     * @param source Where the folders should be loaded from.
     * @param analyticsSitesValues Analytics values to be used in the network call
     * @param cancellationToken The cancellation token used to cancel the network call
     * @return A LiveData list of folder data, wrapped in [Resource]
     */
    fun getFolders(
        source: Source = Source.REMOTE_AND_LOCAL,
        analyticsSitesValues: AnalyticsSitesValues? = null,
        cancellationToken: CancellationToken? = null
    ): LiveData<Resource<List<CompanionFolder>?>> {
        // loadFromDb and processResponse produce the first type argument (a nullable list), while
        // createCall delivers the second, non-null list type.
        return object : NetworkBoundResource<List<CompanionFolder>?, List<CompanionFolder>>(backgroundThreadExecutor, uiThreadPoolExecutor) {
            override fun processResponse(response: ApiSuccessResponse<List<CompanionFolder>>): List<CompanionFolder>? {
                return response.data
            }

            override fun saveCallResult(item: List<CompanionFolder>?) {
                // A null response becomes an empty list, which makes saveFolders delete every
                // stored folder.
                saveFolders(item?.map { it.toInsertableFolder() } ?: emptyList())
            }

            /**
             * The cached dbData is ignored, so the caller's choice alone decides the source.
             */
            override fun getDataSource(dbData: List<CompanionFolder>?): Source {
                return source
            }

            override fun loadFromDb(): LiveData<List<CompanionFolder>?> {
                // A null list from the DAO stays null instead of becoming an empty list.
                return folderDataDao.getAll().map { folderDataList: List<FolderData>? ->
                    return@map folderDataList?.map { folderData -> folderData.toCompanionFolder() }
                }
            }

            override fun createCall(): LiveData<ApiResponse<List<CompanionFolder>>> {
                return object: LiveData<ApiResponse<List<CompanionFolder>>>() {

                    /**
                     * onActive runs each time an observer becomes active, so this flag limits the
                     * remote fetch to one per call object.
                     */
                    private val started = AtomicBoolean(false)

                    override fun onActive() {
                        super.onActive()
                        if (started.compareAndSet(false, true)) {
                            sitesClient.fetchSitesAsync(analyticsSitesValues, cancellationToken).continueWith { task ->
                                val folders = task.result?.map { it.toCompanionFolder() }
                                // Rebuilds the outcome as a new Task for ApiResponse.create: a
                                // fault keeps its error, a cancellation stays cancelled, and
                                // anything else carries the mapped folders.
                                val responseTask = when {
                                    task.isFaulted -> {
                                        AxisLog.e("Failed to fetch folders from remote, error: ${task.error.message}")
                                        Task.forError(task.error)
                                    }

                                    task.isCancelled -> {
                                        AxisLog.d("Fetching remote folders request was cancelled")
                                        Task.cancelled<List<CompanionFolder>>()
                                    }

                                    else -> {
                                        AxisLog.d("Successfully fetched ${task.result?.size} folders from remote")
                                        Task.forResult(folders)
                                    }
                                }

                                // postValue is used because this continuation may run on any
                                // thread.
                                postValue(ApiResponse.create(responseTask))
                            }
                        }
                    }
                }
            }
        }.asLiveData()
    }

    /**
     * Stored rows not equal to any fetched row are deleted, then every fetched row is inserted;
     * for example, stored A and B with fetched B and C deletes A and inserts B and C.
     */
    private fun saveFolders(folders: List<FolderData>) {
        AxisLog.d("Inserting ${folders.size} folders into the database.")

        // Reads synchronously; orEmpty treats a null result as no stored rows.
        val allFolders = folderDataDao.getAllSynchronously().orEmpty()

        val foldersToDelete = allFolders.filterNot { folderData -> folderData in folders }

        // Empty lists skip the DAO calls entirely.
        if (foldersToDelete.isNotEmpty()) {
            folderDataDao.delete(foldersToDelete)
        }
        if (folders.isNotEmpty()) {
            folderDataDao.insert(folders)
        }
    }
}
