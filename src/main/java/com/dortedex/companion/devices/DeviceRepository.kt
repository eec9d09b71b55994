package com.dortedex.companion.devices

import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.switchMap

import bolts.CancellationToken
import bolts.Task

import com.dortedex.companion.connectapi.CompanionFolder
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.devices.DeviceData
import com.dortedex.companion.database.devices.DeviceDataDao
import com.dortedex.companion.database.devices.VideoSourceData
import com.dortedex.companion.database.devices.VideoSourceDataDao
import com.dortedex.companion.database.folders.FolderData
import com.dortedex.companion.navigation.sites.AnalyticsSitesValues
import com.dortedex.companion.p2p.P2PManager
import com.dortedex.companion.p2p.ProxyDevice
import com.dortedex.companion.utilities.NetworkBoundResource
import com.dortedex.companion.utilities.NetworkBoundResource.Source
import com.dortedex.companion.valueobject.ApiErrorResponse
import com.dortedex.companion.valueobject.ApiResponse
import com.dortedex.companion.valueobject.ApiSuccessResponse
import com.dortedex.companion.valueobject.Resource
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.valueobject.IOResult

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.runBlocking

/**
 * Manage devices. This class is also responsible for fetching information about devices from the
 * remote server and the local devices database.
 */
class DeviceRepository(
        internal val devicesClient: DevicesClient = DevicesClient(),
        internal val deviceDataDao: DeviceDataDao = CompanionDatabase.getInstance().deviceDataDao(),
        internal val videoSourceDataDao: VideoSourceDataDao = CompanionDatabase.getInstance().videoSourceDataDao(),
        private val p2pManager: P2PManager = P2PManager.getInstance(),
        internal val backgroundThreadexecutor: Executor = Task.BACKGROUND_EXECUTOR,
        internal val uiThreadPoolExecutor: Executor = Task.UI_THREAD_EXECUTOR) {

    /**
     * Load devices for a specific site.
     *
     * This function is complex. It first loads devices, and their video sources, from the
     * database. The lambda [sourceAction] then decides, based on the database data, which source
     * is used: [Source.LOCAL] the database, [Source.REMOTE] the remote server, or
     * [Source.REMOTE_AND_LOCAL] (default) both. Data fetched from the remote server is saved to
     * the database. This function also configures the P2P manager for the devices loaded from the
     * database.
     *
     * @param site The site from whom devices are to be loaded.
     * @param sourceAction A lambda for processing the information fetched from the local database.
     * Return what [Source] the function should use after processing to continue. Default is to
     * [Source.REMOTE_AND_LOCAL].
     * @param analyticsSitesValues Analytics values for the devices request.
     * @param cancellationToken The token to cancel the request.
     *
     * @return A [LiveData] emitting [Resource]s containing loaded devices.
     */
    fun getDevicesInSite(site: CompanionFolder,
                         sourceAction: (List<DeviceInformation>?) -> Source = { _ -> Source.REMOTE_AND_LOCAL },
                         analyticsSitesValues: AnalyticsSitesValues? = null,
                         cancellationToken: CancellationToken? = null)
            : LiveData<Resource<List<DeviceInformation>>> {
        // Using a NetworkBoundResource this function will first load the data from database. Once
        // done it will continue to fetch things from the remote server.
        return object : NetworkBoundResource<List<DeviceInformation>, List<DeviceInformation>>(
                backgroundThreadexecutor,
                uiThreadPoolExecutor) {

            // Query the value of stored in the database, and check what data source should be used
            // to populate the LiveData.
            override fun getDataSource(dbData: List<DeviceInformation>?): Source {
                return sourceAction(dbData)
            }

            // When the data has been loaded from remote, the data needs to be saved to disk (the
            // database). Stored devices that are no longer present remotely are removed and the
            // fetched ones are inserted.
            override fun saveCallResult(item: List<DeviceInformation>) {
                saveDeviceData(item, site)
                saveVideoSourceData(item)
            }

            // LiveData query to fetch data from the local database
            override fun loadFromDb(): LiveData<List<DeviceInformation>> {
                // switchMap rebuilds the result whenever the stored devices for this site change.
                // Each emission gets a new MediatorLiveData, so sources added for an older device
                // list are not carried over.
                return deviceDataDao.get(site.id).switchMap { dbDevices ->

                    val data = MediatorLiveData<List<DeviceInformation>>()
                    // With no devices, no video source LiveData is added and the containsAll check
                    // below never runs, so the empty list has to be emitted here.
                    if (dbDevices.isEmpty()) {
                        data.value = emptyList()
                        return@switchMap data
                    }

                    // Create or add devices to P2P proxy
                    configureP2PProxyWithDevices(dbDevices)

                    // Load devices from database and add this with the video source.
                    val devicesHandled = mutableSetOf<String>()
                    val companionDevicesUpdated = mutableListOf<DeviceInformation>()
                    dbDevices.forEach { device ->
                        val videoSources: LiveData<List<VideoSourceData>> = videoSourceDataDao.getVideoSourcesForDevice(device.id)
                        data.addSource(videoSources) {
                            // The set records which devices have delivered their video sources at
                            // least once. A device that emits again is not counted twice.
                            devicesHandled.add(device.id)
                            val folder = FolderData(site.id,site.organizationId, site.name, site.userRole)
                            // Upsert replaces the entry for this device, so a later video source
                            // change updates it instead of adding a duplicate.
                            upsert(companionDevicesUpdated, DeviceInformation(device, it!!, folder))
                            // if all is loaded
                            if (devicesHandled.containsAll(dbDevices.map { it.id })) {
                                // A copy is emitted so later upserts do not change a list
                                // observers already hold.
                                data.value = companionDevicesUpdated.toList()
                            }
                        }
                    }
                    data
                }
            }

            // Fetch devices from the remote endpoint.
            override fun createCall(): LiveData<ApiResponse<List<DeviceInformation>>> {
                return object : LiveData<ApiResponse<List<DeviceInformation>>>() {
                    private val started = AtomicBoolean(false)
                    override fun onActive() {
                        super.onActive()
                        // Only start the call the first time this LiveData becomes active.
                        if (started.compareAndSet(false, true)) {
                            Task.call({
                                // fetchDevices is a suspend function. runBlocking runs it to
                                // completion on the background executor thread and blocks that
                                // thread meanwhile.
                                runBlocking {
                                    devicesClient.fetchDevices(site, analyticsSitesValues)
                                }
                            }, backgroundThreadexecutor, cancellationToken)
                                    .continueWith({ task ->
                                        if (task.isFaulted) {
                                            AxisLog.e("Failed to fetch devices for site ${site.name}, error: ${task.error.message}")
                                            // The error message can be null, so a fixed text is
                                            // used to keep the error response non-empty.
                                            postValue(ApiErrorResponse(task.error.message ?: "No error message available"))
                                            return@continueWith
                                        }
                                        if (task.isCancelled) {
                                            AxisLog.d("Fetching remote devices request was cancelled")
                                        }

                                        val response: ApiResponse<List<DeviceInformation>> = when (val result = task.result) {
                                            is IOResult.Error -> {
                                                ApiErrorResponse(result.value.reason.toString())
                                            }
                                            is IOResult.Success -> {
                                                AxisLog.d("Successfully fetched ${result.value.size} devices for site ${site.name}.")
                                                ApiSuccessResponse(result.value)
                                            }
                                        }
                                        // postValue hands the value to the main thread, so it can
                                        // be called from whichever thread the continuation runs
                                        // on.
                                        postValue(response)
                                    }, uiThreadPoolExecutor, cancellationToken)
                        }
                    }
                }
            }

            // When downloading from remote server we return the same object as in the success response.
            override fun processResponse(response: ApiSuccessResponse<List<DeviceInformation>>): List<DeviceInformation> {
                return response.data.orEmpty()
            }

        }.asLiveData()
    }

    fun loadDevicesMinimally(companionFolder: CompanionFolder)
            : LiveData<Resource<List<DeviceInformation>>> {
        // If the database holds at least one device, only local data is used. If it is null or
        // empty, the devices are fetched from remote only.
        return getDevicesInSite(
                companionFolder,
                { localData ->
                    if(localData?.isNotEmpty() == true) {
                        AxisLog.d("Found ${localData.size} devices in database for folder ${companionFolder.name}, skipping remote fetch")
                        Source.LOCAL
                    } else {
                        AxisLog.d("No database devices existed for folder ${companionFolder.name}, continuing with" +
                                "remote fetch")
                        Source.REMOTE
                    }
                })
    }

    /**
     * Takes a list of [DeviceInformation] and save all the [DeviceData] to disk.
     *
     * @param devices The devices to save to disk.
     * @param site The site that [devices] are part of.
     */
    @AnyThread
    internal fun saveDeviceData(devices: List<DeviceInformation>, site: CompanionFolder) {
        val deviceData = devices.map { it.deviceData }
        AxisLog.d("Inserting ${devices.size} device data entries into the database for site ${site.name}.")

        // Stored rows are compared with the fetched ones by equals. Any stored device not equal to
        // a fetched entry is deleted, and an empty fetch deletes every device of the site.
        val currentDevices = deviceDataDao.getSynchronously(site.id) ?: emptyList()
        val toBeRemoved = currentDevices.filter { !deviceData.contains(it) }
        if (toBeRemoved.isNotEmpty()) {
            deviceDataDao.delete(toBeRemoved)
        }
        // The inserts after the deletes write the fetched rows back, including ones that were
        // deleted above.
        if (deviceData.isNotEmpty()) {
            deviceDataDao.insert(deviceData)
        }
    }

    /**
     * Takes a list of [DeviceInformation] and save all the [VideoSourceData] to disk.
     *
     * @param devices The devices to save to disk.
     */
    @AnyThread
    internal fun saveVideoSourceData(devices: List<DeviceInformation>) {
        val videoSources = devices.fold(emptyList<VideoSourceData>(), { acc, device -> acc + device.videoSourceData })

        // Only the video sources of fetched devices are read, so toBeRemoved covers those devices
        // alone.
        val dbVideoSources = loadAllVideoSources(devices)
        val toBeRemoved = dbVideoSources.filterNot { videoSources.contains(it) }
        // The merge runs before the delete, so stored sort orders are read before any row is
        // removed.
        val mergedSort = mergeSortOrder(videoSources, dbVideoSources)

        AxisLog.d("Removing ${toBeRemoved.size} video source data entries from the database.")
        videoSourceDataDao.delete(toBeRemoved)

        AxisLog.d("Inserting ${mergedSort.size} video source data entries into the database.")
        videoSourceDataDao.insert(mergedSort)
    }

    /**
     * Keeps the sort order stored in the database for remote video sources that match a database
     * video source by id and video source, so that a refresh does not reset it.
     */
    @AnyThread
    @WorkerThread
    private fun mergeSortOrder(remoteVideoSources: List<VideoSourceData>, dbVideoSources: List<VideoSourceData>)
            : List<VideoSourceData> {
        return remoteVideoSources.map { remote ->
            val local = dbVideoSources.firstOrNull { (it.id == remote.id) && (it.videoSource == remote.videoSource) }

            // A stored non-null sortOrder wins over the remote one, while all other fields come
            // from remote. For example, remote (id 1, source 0, "Front", null) plus stored
            // sortOrder 3 gives (id 1, source 0, "Front", 3). With no match, or a null stored
            // sortOrder, the remote entry is kept as is.
            local?.sortOrder?.let { sortOrder ->
                VideoSourceData(remote.id, remote.deviceId, remote.videoSource, remote.name, sortOrder)
            } ?: remote
        }
    }

    /**
     * Load all [VideoSourceData] for all devices in the [devices] list.
     *
     * @param devices The devices whose video sources are loaded.
     */
    @AnyThread
    @WorkerThread
    private fun loadAllVideoSources(devices: List<DeviceInformation>): List<VideoSourceData> {
        val videoSources = mutableListOf<VideoSourceData>()
        devices.forEach { device ->
            val deviceVideoSource = videoSourceDataDao.getSynchronously(device.deviceData.id)
            videoSources.addAll(deviceVideoSource)
        }
        return videoSources
    }

    /**
     * Creates ProxyDevices from the [devices] and configures P2P ports for the connected ones.
     *
     * @param devices The devices.
     */
    @AnyThread
    internal fun configureP2PProxyWithDevices(devices: List<DeviceData> ?) {
        if (devices == null) AxisLog.d("Devices were null, will not configure ports.")
        if(devices != null) {
            // Every device becomes a ProxyDevice, but only connected ones get a P2P port
            // configured.
            val proxyDevices = devices.map { ProxyDevice.from(it) }
            proxyDevices
                    .filter { it.isConnected }
                    .forEach { p2pManager.configPort(it) }
        }

    }

    /**
     * Replace the [DeviceInformation] with the same device id as [newInformation], or add
     * [newInformation] if there is no match.
     */
    @AnyThread
    @WorkerThread
    internal fun upsert(devices: MutableList<DeviceInformation>,
                        newInformation: DeviceInformation) {
        // Entries match on deviceData.id only. Because every insert goes through here, at most one
        // entry can match.
        val toBeRemoved = devices.firstOrNull { it.deviceData.id == newInformation.deviceData.id }
        if (toBeRemoved != null) {
            devices.remove(toBeRemoved)
        }

        // The new entry always goes to the end. For example, [A, B] upserting A gives [B, A], so
        // the order follows the last update and not the database.
        devices.add(newInformation)
    }

}
