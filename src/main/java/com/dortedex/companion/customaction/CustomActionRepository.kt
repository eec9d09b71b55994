/*
 * Exposes a device's custom actions as LiveData by subclassing NetworkBoundResource. loadFromDb
 * reads the device's DAO rows, and createCall fetches once from CustomActionClient.
 * processResponse turns a null payload into an empty list, and saveCallResult reconciles the
 * fetched list with what is stored. getDataSource always returns the caller's Source, whatever is
 * cached, and the injected executor (a Bolts background executor by default) is handed to
 * NetworkBoundResource.
 */
package com.dortedex.companion.customaction

import androidx.lifecycle.LiveData
import bolts.Task
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.devices.CustomActionDao
import com.dortedex.companion.utilities.NetworkBoundResource
import com.dortedex.companion.utilities.NetworkBoundResource.Source
import com.dortedex.companion.valueobject.ApiResponse
import com.dortedex.companion.valueobject.ApiSuccessResponse
import com.dortedex.companion.valueobject.Resource
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class CustomActionRepository(
    private val customActionDao: CustomActionDao = CompanionDatabase.getInstance().customActionDataDao(),
    private val customActionClient: CustomActionClient = CustomActionClient(),
    private val executor: Executor = Task.BACKGROUND_EXECUTOR
) {
    fun getCustomActions(
        device: CompanionDevice,
        source: Source = Source.REMOTE_AND_LOCAL
    ): LiveData<Resource<List<CustomAction>>> =
        object : NetworkBoundResource<List<CustomAction>, List<CustomAction>>(executor) {
            override fun saveCallResult(remoteCustomActionData: List<CustomAction>) {
                // An empty remote list clears every stored action for the device and skips both
                // the insert and the analytics.
                if (remoteCustomActionData.isEmpty()) {
                    customActionDao.delete(device.id)
                    return
                }

                val storedCustomActions = customActionDao.getSynchronously(device.id)
                // Stored rows absent from the remote list are deleted, compared with equals. For
                // example, stored [A, B] and remote [B, C] deletes A, then inserts B and C.
                val deleted = storedCustomActions
                    .filterNot { it in remoteCustomActionData }
                    .also(customActionDao::delete)

                customActionDao.insert(remoteCustomActionData)
                // Log only on the first load or when stored actions were removed
                if (remoteCustomActionData.isNotEmpty() && (storedCustomActions.isEmpty() || deleted.isNotEmpty())) {
                    AnalyticsCustomAction.logCustomActionInfo(remoteCustomActionData, device)
                }
            }

            override fun getDataSource(dbData: List<CustomAction>?): Source = source

            override fun loadFromDb(): LiveData<List<CustomAction>> =
                customActionDao.get(device.id)

            override fun createCall(): LiveData<ApiResponse<List<CustomAction>>> =
                object : LiveData<ApiResponse<List<CustomAction>>>() {
                    // Guards against repeated onActive calls, so the request is sent once per
                    // createCall LiveData even if observers detach and reattach.
                    private val started = AtomicBoolean(false)

                    override fun onActive() {
                        super.onActive()
                        if (started.compareAndSet(false, true)) {
                            // The continuation uses postValue, so the response can be delivered
                            // from whatever thread the task completes on.
                            customActionClient.getCustomActionsAsync(device).continueWith { task ->
                                postValue(ApiResponse.create(task))
                            }
                        }
                    }
                }

            override fun processResponse(response: ApiSuccessResponse<List<CustomAction>>): List<CustomAction> {
                // A null payload becomes an empty list, which saveCallResult handles by deleting
                // all of the device's stored actions.
                return response.data ?: emptyList()
            }
        }.asLiveData()
}
