/*
 * Keeps track of which site (a CompanionFolder) is selected and which devices it holds, and
 * publishes both as one mutable CurrentSite through LiveData. A site id pushed into
 * currentSiteIdLiveData by initializeCurrentSite, refreshCurrentSite or switchSite triggers the
 * observer set up in init. That observer drops any folder and device sources in flight, attaches a
 * new folder source, picks the selected folder, and then chains a device source through
 * fetchDevices. Every update changes the held CurrentSite in place and then reassigns it so
 * observers hear about it, which is why initializeCurrentSite has to create that object before
 * anything else.
 */
package com.dortedex.companion

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.distinctUntilChanged
import bolts.CancellationTokenSource
import com.dortedex.companion.connectapi.CompanionFolder
import com.dortedex.companion.devices.DeviceInformation
import com.dortedex.companion.devices.DeviceRepository
import com.dortedex.companion.folders.FolderRepository
import com.dortedex.companion.navigation.sites.AnalyticsSites
import com.dortedex.companion.navigation.sites.AnalyticsSitesValues
import com.dortedex.companion.navigation.sites.CurrentSitePreferences
import com.dortedex.companion.utilities.NetworkBoundResource
import com.dortedex.companion.utilities.ResourceStatus
import com.dortedex.companion.valueobject.Resource
import com.dortedex.domain.device.DeviceGroup
import com.dortedex.lib.log.AxisLog
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The default scope runs on Main with a SupervisorJob, so one failed child coroutine does not
 * cancel the others; the default repositories and preferences are built fresh for each instance.
 */
class CurrentSiteManager(
    private val deviceRepository: DeviceRepository = DeviceRepository(),
    private val folderRepository: FolderRepository = FolderRepository(),
    private val currentSitePreferences: CurrentSitePreferences = CurrentSitePreferences(CompanionApplication.context),
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main),
) : LifecycleObserver {

    /**
     * This holds the device source that is currently attached to the mediator, so it can be
     * removed before a new one replaces it.
     */
    private var deviceSource: LiveData<Resource<List<DeviceInformation>>>? = null
    private var folderSource: LiveData<Resource<List<CompanionFolder>?>>? = null

    /**
     * Every value set here restarts the folder pipeline, even a value equal to the current one,
     * because LiveData does not filter out equal values.
     */
    private val currentSiteIdLiveData = MediatorLiveData<String?>()
    /**
     * These tokens are handed to the repositories when a source is created. A cancelled source
     * stays cancelled, so the cancel helpers swap in a new one after each cancel.
     */
    private var foldersCancellationTokenSource = CancellationTokenSource()
    private var devicesCancellationTokenSource = CancellationTokenSource()

    /**
     * This is reset on each refresh or switch and passed to every repository call made after that.
     */
    private var analyticsSitesValues = AnalyticsSitesValues()
    private val _currentSiteLiveData = MediatorLiveData<CurrentSite>()
    val currentSiteLiveData: LiveData<CurrentSite> = _currentSiteLiveData

    companion object {
        /**
         * The singleton is built lazily with the default constructor arguments, so
         * CompanionApplication.context must be ready before instance() is first called.
         */
        private val currentSiteManager: CurrentSiteManager by lazy {
            CurrentSiteManager()
        }

        fun instance(): CurrentSiteManager {
            return currentSiteManager
        }
    }

    init {
        _currentSiteLiveData.addSource(currentSiteIdLiveData) { siteId ->
            cancelOngoingFolderSource()
            cancelOngoingDevicesSource()
            // Example: if the shown folder has id "a" and "a" is requested again, only REMOTE is
            // fetched and nothing is wiped. If "b" is requested instead, REMOTE_AND_LOCAL is used
            // and the site is wiped to LOADING.
            val source = if (siteId == _currentSiteLiveData.value?.folder?.id) {
                NetworkBoundResource.Source.REMOTE
            } else {
                NetworkBoundResource.Source.REMOTE_AND_LOCAL
            }

            // If switching sites, wipe the current site
            if (siteId != _currentSiteLiveData.value?.folder?.id) {
                wipeCurrentSite(CurrentSite.State.LOADING)
            }

            folderSource = getFolderSource(source, analyticsSitesValues)
            // folderSource was assigned on the line before, so the non-null assertion holds here.
            _currentSiteLiveData.addSource(folderSource!!) {
                if (it == null) return@addSource

                when (it.status) {
                    ResourceStatus.LOADING -> {
                        AxisLog.d("Folder resource loading, proceeding with update...")
                        // A loading update that already carries folders is used at once. If the
                        // selected folder differs from the one shown, that folder is set and its
                        // devices are fetched.
                        if (!it.data.isNullOrEmpty()) {
                            val selectedSite = getSelectedSite(it.data)
                            if (selectedSite == null) {
                                AxisLog.d("Selected site was null, will not proceed with fetching devices.")
                                wipeCurrentSite()
                                return@addSource
                            }

                            if (selectedSite == _currentSiteLiveData.value?.folder) {
                                AxisLog.d("Selected site ${selectedSite.name} was the same as previous one, will not proceed with fetching devices.")
                            } else {
                                tryUpdateFolder(selectedSite)
                                fetchDevices(selectedSite, source)
                            }
                        } else {
                            AxisLog.d("Folder repository sent an update with no data, state determined to be loading.")
                            tryUpdateState(CurrentSite.State.LOADING)
                        }
                    }
                    ResourceStatus.SUCCESS -> {
                        AxisLog.d("Folder resource successfully loaded, proceeding with update...")
                        AnalyticsSites.setUserNumberOfSites(it.data?.size ?: 0)
                        val selectedSite = getSelectedSite(it.data)
                        // getSelectedSite returns null only when the list is null or empty. That
                        // means there are no sites, so the site is wiped to LOADED.
                        if (selectedSite == null) {
                            AxisLog.d("No folder available, finished loading")
                            cancelOngoingDevicesSource()
                            wipeCurrentSite()
                            return@addSource
                        }
                        // If site changed from the one in the previous folder list update
                        if (selectedSite != _currentSiteLiveData.value?.folder) {
                            AxisLog.d("Current folder differs after success response, updating folder and fetching devices for updated folder.")
                            cancelOngoingDevicesSource()
                            currentSitePreferences.siteId = selectedSite.id
                            tryUpdateFolderAndDevices(selectedSite, emptyList())
                            fetchDevices(selectedSite, source)
                        } else {
                            // Under REMOTE_AND_LOCAL, an equal folder means an earlier loading
                            // update in this same pipeline already started the device fetch. Under
                            // REMOTE, which is a refresh of the same site, the devices are fetched
                            // again here.
                            when (source) {
                                NetworkBoundResource.Source.REMOTE_AND_LOCAL -> {
                                    AxisLog.d("No updates for current folder from success response")
                                }
                                else -> {
                                    AxisLog.d("No updates for current folder from success response, fetching devices...")
                                    fetchDevices(selectedSite, source)
                                }
                            }
                        }
                    }
                    ResourceStatus.ERROR -> {
                        AxisLog.e("Folder resource failed to load (${it.error})")
                        if (!it.data.isNullOrEmpty()) {
                            val selectedSite = getSelectedSite(it.data)
                            if (selectedSite == null) {
                                AxisLog.d("Selected site was null, will not proceed with fetching devices.")
                                cancelOngoingDevicesSource()
                                tryUpdateError(CurrentSite.Error.FAILED_LOADING_SITES)
                                AnalyticsSites.logFetchSitesFailed("could_not_extract_valid_site")
                                return@addSource
                            }
                            // On a REMOTE refresh that fails, devices are still fetched with
                            // REMOTE_AND_LOCAL. Under REMOTE_AND_LOCAL, no extra device fetch is
                            // started.
                            if (source != NetworkBoundResource.Source.REMOTE_AND_LOCAL) {
                                AxisLog.d("Folder resource failed, trying to fetch devices for selected site")
                                fetchDevices(selectedSite, NetworkBoundResource.Source.REMOTE_AND_LOCAL)
                            }
                        } else {
                            // Null or empty folder data sets FAILED_LOADING_SITES, and through
                            // setError that also moves the state to FAILED.
                            AxisLog.d("Folder data was null, no sites available.")
                            cancelOngoingDevicesSource()
                            tryUpdateError(CurrentSite.Error.FAILED_LOADING_SITES)
                            AnalyticsSites.logFetchFoldersFailed(it.error?.message)
                        }
                    }
                    else -> {
                        // No operation
                    }
                }
            }
        }
    }

    /**
     * Order matters here: the CurrentSite must exist before the id reaches the observer, because
     * every later update goes through value?. and does nothing on null.
     */
    fun initializeCurrentSite() {
        _currentSiteLiveData.value = CurrentSite()
        currentSiteIdLiveData.value = currentSitePreferences.siteId
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onLifecycleDestroyed() {
        AxisLog.d("Life cycle owner destroyed, cleanup")
        foldersCancellationTokenSource.cancel()
        devicesCancellationTokenSource.cancel()
        scope.cancel()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onLifecycleResumed() {
        // Resuming while a load is in progress does not restart it. A null value, before
        // initialization, is not LOADING, so a refresh is launched in that case.
        if (currentSiteLiveData.value?.state != CurrentSite.State.LOADING) {
            scope.launch {
                refreshCurrentSite()
            }
        }
    }

    /**
     * This sets the stored id again, so the pipeline runs again. When the shown folder already has
     * that id, only REMOTE is fetched. LiveData values must be set on the main thread, which is
     * why withContext(Dispatchers.Main) is used.
     */
    suspend fun refreshCurrentSite() {
        AxisLog.d("Refreshing the current site...")
        analyticsSitesValues = AnalyticsSitesValues()
        withContext(Dispatchers.Main) {
            currentSiteIdLiveData.value = currentSitePreferences.siteId
        }
    }

    /**
     * The id is saved before it is pushed so that getSelectedSite finds it. Unlike
     * refreshCurrentSite, asking for the current id does nothing.
     */
    suspend fun switchSite(siteId: String) {
        if (siteId != currentSitePreferences.siteId) {
            currentSitePreferences.siteId = siteId
            analyticsSitesValues = AnalyticsSitesValues()
            withContext(Dispatchers.Main) {
                currentSiteIdLiveData.value = siteId
            }
        } else {
            AxisLog.d("User attempted to switch to the site which is currently being shown, ignoring...")
        }
    }

    /**
     * The previous device source is always removed first, so updates from an old site cannot
     * overwrite the devices of the new one.
     */
    private fun fetchDevices(folder: CompanionFolder, source: NetworkBoundResource.Source) {
        cancelOngoingDevicesSource()
        deviceSource = getDeviceSource(folder, source, analyticsSitesValues)
        _currentSiteLiveData.addSource(deviceSource!!) {
            if (it == null) return@addSource
            when (it.status) {
                ResourceStatus.LOADING -> {
                    AxisLog.d("Device resource loading, proceeding with update...")
                    // A loading update with devices in it is already shown as LOADED, so a partial
                    // or cached list shows up without waiting for success.
                    if (!it.data.isNullOrEmpty()) {
                        tryUpdateDevices(it.data, CurrentSite.State.LOADED)
                    } else {
                        AxisLog.d("Device repository sent an update with no data, state determined to be loading.")
                        tryUpdateState(CurrentSite.State.LOADING)
                    }
                }
                ResourceStatus.SUCCESS -> {
                    AxisLog.d("Device resource successfully loaded, proceeding with update...")
                    // A successful update with null data counts as a site with no devices.
                    tryUpdateDevices(it.data ?: emptyList(), CurrentSite.State.LOADED)
                }
                ResourceStatus.ERROR -> {
                    AxisLog.e("Device resource failed to load (${it.error?.message}), proceeding with update...")
                    // If the fetch fails but some devices came back, they are kept and no error is
                    // recorded.
                    if (!it.data.isNullOrEmpty()) {
                        AxisLog.w("Device resource failed but got data, using that")
                        tryUpdateDevices(it.data, CurrentSite.State.LOADED)
                    } else {
                        AnalyticsSites.logFetchDevicesFailed(it.error?.message)
                        tryUpdateError(CurrentSite.Error.FAILED_LOADING_DEVICES)
                    }
                }
                else -> {
                    // No operation
                }
            }
        }
    }

    /**
     * distinctUntilChanged drops repeated equal resources, so the mediator lambda does not run
     * twice for the same data. The token is read when this is called, so the cancel helpers must
     * renew it first.
     */
    private fun getFolderSource(source: NetworkBoundResource.Source, analyticsSitesValues: AnalyticsSitesValues): LiveData<Resource<List<CompanionFolder>?>> {
        return folderRepository.getFolders(source, analyticsSitesValues, foldersCancellationTokenSource.token).distinctUntilChanged()
    }

    private fun getDeviceSource(site: CompanionFolder, source: NetworkBoundResource.Source, analyticsSitesValues: AnalyticsSitesValues): LiveData<Resource<List<DeviceInformation>>> {
        return deviceRepository.getDevicesInSite(site, { source }, analyticsSitesValues, devicesCancellationTokenSource.token).distinctUntilChanged()
    }

    /**
     * Example: with the saved id "b" and folders [a, b], the result is b. With the saved id "c",
     * the result falls back to a. With an empty or null list, the result is null.
     */
    private fun getSelectedSite(folders: List<CompanionFolder>?): CompanionFolder? {
        val selectedSiteId = currentSitePreferences.siteId
        var selectedSite = folders?.find { folder ->
            folder.id == selectedSiteId
        }
        if (selectedSite == null) {
            selectedSite = folders?.firstOrNull()
        }
        return selectedSite
    }

    /**
     * A null CurrentSite makes the setter a no-op, but the value is still reassigned.
     */
    private fun tryUpdateState(state: CurrentSite.State) {
        if (_currentSiteLiveData.value?.state == state) {
            AxisLog.d("Already in $state state, ignoring changing...")
            return
        }
        _currentSiteLiveData.value?.setState(state)
        // Only call set values to update the MediatorLiveData
        _currentSiteLiveData.value = _currentSiteLiveData.value
    }

    private fun tryUpdateFolder(folder: CompanionFolder) {
        if (_currentSiteLiveData.value?.folder == folder) {
            AxisLog.d("Tried to update to same folder, ignoring.")
            return
        }
        // Devices and state stay as they are; only the folder changes, and observers are notified
        // of it.
        _currentSiteLiveData.value?.setFolder(folder)
        // Only call set values to update the MediatorLiveData
        _currentSiteLiveData.value = _currentSiteLiveData.value
    }

    private fun tryUpdateFolderAndDevices(folder: CompanionFolder, devices: List<DeviceInformation>) {
        // This compares list order, while setDevices compares membership. So a reordered list
        // passes this check, setDevices then ignores it, and observers are still notified.
        if (_currentSiteLiveData.value?.folder == folder && _currentSiteLiveData.value?.devices == devices) {
            AxisLog.d("Tried to update to same folder and devices, ignoring.")
            return
        }
        _currentSiteLiveData.value?.setFolder(folder)
        _currentSiteLiveData.value?.setDevices(devices)
        // Only call set values to update the MediatorLiveData
        _currentSiteLiveData.value = _currentSiteLiveData.value
    }

    /**
     * setDevices can skip a list with the same members while setState still applies. Either way,
     * the reassignment notifies observers.
     */
    private fun tryUpdateDevices(devices: List<DeviceInformation>, state: CurrentSite.State) {
        if (_currentSiteLiveData.value?.devices == devices && _currentSiteLiveData.value?.state == state) {
            AxisLog.d("Tried to update to same devices in same state, ignoring")
            return
        }
        _currentSiteLiveData.value?.setDevices(devices)
        _currentSiteLiveData.value?.setState(state)
        // Only call set values to update the MediatorLiveData
        _currentSiteLiveData.value = _currentSiteLiveData.value
    }

    private fun tryUpdateError(error: CurrentSite.Error) {
        if (_currentSiteLiveData.value?.error == error) {
            AxisLog.d("Already has $error, ignoring changing...")
            return
        }
        // setError also moves the state to FAILED.
        _currentSiteLiveData.value?.setError(error)
        // Only call set values to update the MediatorLiveData
        _currentSiteLiveData.value = _currentSiteLiveData.value
    }

    /**
     * The steps go cancel, detach, then renew: the old fetch is told to stop, its updates can no
     * longer reach the mediator, and the next getFolderSource gets a token that is not cancelled.
     */
    private fun cancelOngoingFolderSource() {
        AxisLog.d("Cancelling folder source")
        foldersCancellationTokenSource.cancel()
        folderSource?.run {
            _currentSiteLiveData.removeSource(this)
        }
        // Create a new token for the next folders fetch call
        foldersCancellationTokenSource = CancellationTokenSource()
    }

    private fun cancelOngoingDevicesSource() {
        AxisLog.d("Cancelling devices source")
        devicesCancellationTokenSource.cancel()
        deviceSource?.run {
            _currentSiteLiveData.removeSource(this)
        }
        // Create a new token for the next devices fetch call
        devicesCancellationTokenSource = CancellationTokenSource()
    }

    /**
     * The default LOADED means "finished, nothing to show". Switching sites passes LOADING
     * instead.
     */
    private fun wipeCurrentSite(toState: CurrentSite.State = CurrentSite.State.LOADED) {
        fun isWiped(state: CurrentSite.State, currentSite: CurrentSite): Boolean {
            return currentSite.folder == null &&
                    currentSite.devices.isEmpty() &&
                    currentSite.state == state
        }

        val currentSite = _currentSiteLiveData.value
        // A site that is already wiped into the target state is left alone, so observers are not
        // notified again.
        if (currentSite != null && isWiped(toState, currentSite)) {
            return
        }
        _currentSiteLiveData.value?.setFolder(null)
        _currentSiteLiveData.value?.setDevices(emptyList())
        _currentSiteLiveData.value?.setState(toState)
        // Only call set values to update the MediatorLiveData
        _currentSiteLiveData.value = _currentSiteLiveData.value
    }

    /**
     * A mutable snapshot of the site. Each internal setter is synchronized and skips updates that
     * would change nothing, so callers can set values again without harm.
     */
    class CurrentSite : Serializable {
        var folder: CompanionFolder? = null
            private set
        var devices: List<DeviceInformation> = emptyList()
            private set
        var state = State.LOADING
            private set
        var error: Error? = null
            private set

        override fun toString(): String {
            return "CurrentSite(folder=${folder?.name}, state=$state, error=$error)"
        }

        enum class State {
            LOADING, LOADED, FAILED
        }

        @Synchronized
        internal fun setState(state: State) {
            if (this.state == state) {
                AxisLog.d("Already in $state state, ignoring changing...")
                return
            }
            AxisLog.d("Updating current site state to: $state")
            // Any state other than FAILED clears the error, so an error is only present while the
            // state is FAILED.
            if (state != State.FAILED) {
                error = null
            }
            this.state = state
        }

        @Synchronized
        internal fun setDevices(devices: List<DeviceInformation>) {
            // This compares membership, not order or count. Old [A, B] and new [B, A] are ignored
            // as equal, and so are [A, A] and [A].
            val hasAddedDevices = devices.any { !this.devices.contains(it) }
            val hasRemovedDevices = this.devices.any { !devices.contains(it) }
            if (!hasAddedDevices && !hasRemovedDevices) {
                AxisLog.d("Ignoring devices update, tried to update with already existing devices")
                return
            }
            AxisLog.d("Updating current site devices (count = ${devices.size}) to: ")
            devices.map { it.deviceData }.forEach {
                AxisLog.d("(${it.name}, ${it.id}, ${it.type})")
            }
            this.devices = devices
        }

        @Synchronized
        internal fun setFolder(folder: CompanionFolder?) {
            if (this.folder == folder) {
                AxisLog.d("Ignoring folder update, tried to update with already existing folder")
                return
            }
            AxisLog.d("Updating current site folder to: (${folder?.name}, ${folder?.id}, ${folder?.userRole})")
            this.folder = folder
        }

        @Synchronized
        internal fun setError(error: Error) {
            if (this.error == error) {
                AxisLog.d("Error is the same as the one already registered, ignoring update...")
                return
            }
            AxisLog.d("Updating current site error to $error")
            this.error = error
            // setState(FAILED) leaves the error in place. Setting the same error twice changes
            // nothing, not even the state.
            setState(State.FAILED)
        }

        @Synchronized
        internal fun getCameras(): List<DeviceInformation> {
            // Only devices whose type maps to a DeviceGroup that has a video source are kept.
            return devices.filter {
                DeviceGroup.from(it.deviceData.type).hasVideoSource()
            }
        }

        enum class Error {
            FAILED_LOADING_SITES,
            FAILED_LOADING_DEVICES
        }
    }

}
