package com.dortedex.companion.navigation

import android.os.Bundle
import androidx.databinding.ObservableList
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.R
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.connectapi.CompanionFolder
import com.dortedex.companion.devices.DeviceNetworkStatus
import com.dortedex.companion.devices.VideoProviderPopulator
import com.dortedex.companion.offline.OfflineManager
import com.dortedex.companion.tv.TvDiscoveryModel
import com.dortedex.companion.tv.TvSource
import com.dortedex.companion.utilities.ObservableViewModel
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Discovery runs only while the devices screen is shown, the site's user role allows TV
 * configuration and the app is online. Navigation, site, offline state and lifecycle each trigger
 * startDiscovery, which rechecks every condition.
 */
class TvConfigurationButtonViewModel(
    /**
     * Model which provides the required infrastructure to support Discovery of TV's.
     */
    private val tvDiscoveryModel: TvDiscoveryModel,

    /**
     * Navigation controller used to start/stop discovery based on destination.
     */
    private val navigationController: NavController,

    /**
     * Current site, providing the folder and the cameras of the site.
     */
    private val currentSite : LiveData<CurrentSiteManager.CurrentSite> = CurrentSiteManager.instance().currentSiteLiveData,

    /**
     * Used to populate the available cameras before they are returned.
     */
    private val videoProviderPopulator: VideoProviderPopulator = VideoProviderPopulator(),

    private val offlineState: Flow<OfflineManager.OfflineModeState> = OfflineManager.instance().offlineState

) : ObservableViewModel(), LifecycleObserver {

    /**
     * Event which is fired when the list of discovered TVs or the current site changes.
     * The extra buffer lets tryEmit succeed while the event is being collected.
     */
    val toolbarContentChangedEvent = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * Folder which is currently active, or null if there is none.
     */
    private var knownFolder : CompanionFolder? = null

    /**
     * Reacts to [NavController] updates and starts/stops discovery accordingly.
     */
    private val navControllerDestinationChangedListener = object : NavController.OnDestinationChangedListener {
        override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {

            // Start discovery only if we're in the DevicesFragment
            if (destination.id == R.id.devicesFragment) {
                startDiscovery()
            }

            // In other destinations, stop discovery.
            else {
                stopDiscovery()
            }
        }
    }

    /**
     * Reacts to [ObservableList] updates and notifies the observable view model, so that
     * the toolbar can be updated.
     */
    private val tvDiscoveryListener = object: ObservableList.OnListChangedCallback<ObservableList<TvSource>>() {

        @Suppress("UNCHECKED_CAST")
        override fun onChanged(sender: ObservableList<TvSource>?) {
            // tryEmit never suspends, so a callback on any thread returns at once. If the buffer
            // is full the event is dropped, but the Unit still pending will trigger notifyChange.
            toolbarContentChangedEvent.tryEmit(Unit)
        }

        @Suppress("UNCHECKED_CAST")
        override fun onItemRangeRemoved(sender: ObservableList<TvSource>?, positionStart: Int, itemCount: Int) {
            toolbarContentChangedEvent.tryEmit(Unit)
        }

        @Suppress("UNCHECKED_CAST")
        override fun onItemRangeMoved(sender: ObservableList<TvSource>?, fromPosition: Int, toPosition: Int, itemCount: Int) {
            toolbarContentChangedEvent.tryEmit(Unit)
        }

        @Suppress("UNCHECKED_CAST")
        override fun onItemRangeInserted(sender: ObservableList<TvSource>?, positionStart: Int, itemCount: Int) {
            toolbarContentChangedEvent.tryEmit(Unit)
        }

        @Suppress("UNCHECKED_CAST")
        override fun onItemRangeChanged(sender: ObservableList<TvSource>?, positionStart: Int, itemCount: Int) {
            toolbarContentChangedEvent.tryEmit(Unit)
        }
    }

    /**
     * Observes the current site. If the folder has been updated, kick start a discovery session
     * if required.
     */
    private val currentSiteObserver = Observer<CurrentSiteManager.CurrentSite> {

        // If the folder has been updated, the cameras used for filtering may have updated as well.
        if (it.folder != knownFolder) {
            // Recorded before starting discovery so later emissions with the same folder do not
            // restart it.
            knownFolder = it.folder
            AxisLog.d("Current site updated, trying to restart discovery")
            startDiscovery()
        }

        // Propagate any change to listeners.
        toolbarContentChangedEvent.tryEmit(Unit)
    }

    init {

        // Seeded from the current value so a first delivery of the unchanged site only emits a
        // toolbar event and does not restart discovery.
        knownFolder = currentSite.value?.folder

        // Listen to navigation changes
        navigationController.addOnDestinationChangedListener(navControllerDestinationChangedListener)

        // Start observing changes to the site
        observe(currentSite, currentSiteObserver)

        // The collector runs on the main dispatcher of viewModelScope, so notifyChange happens
        // there even when tryEmit came from another thread.
        viewModelScope.launch {
            // Start observing internal events
            toolbarContentChangedEvent.collect {
                notifyChange()
            }
        }

        // Observe any changes to the TV discovery list.
        tvDiscoveryModel.addOnListChangedCallback(tvDiscoveryListener)

        // If offline, then we don't want to allow TV configuration anymore either.
        viewModelScope.launch {
            offlineState.collect {
                // Offline always tears discovery down. Any other state starts it only if the
                // destination and role checks in startDiscovery also pass.
                if (it is OfflineManager.OfflineModeState.Offline) {
                    stopDiscovery()
                }
                else {
                    startDiscovery()
                }
            }
        }
    }

    /**
     * Listeners are removed before tearDown so list changes caused by the teardown reach no
     * callback of this cleared view model.
     */
    override fun onCleared() {
        super.onCleared()

        // Stop observing changes
        navigationController.removeOnDestinationChangedListener(navControllerDestinationChangedListener)

        // Stop observing TV discovery list
        tvDiscoveryModel.removeOnListChangedCallback(tvDiscoveryListener)

        // Tear down any connections with TVs
        tvDiscoveryModel.tearDown()
    }

    /**
     * @return names of all the TVs available for configuration
     */
    fun getTVs(): Array<CharSequence?> {
        // Indices match tvs, so an index picked from this array can be passed to getTvAtIndex
        // while the list is unchanged.
        val tvNames =  arrayOfNulls<CharSequence>(tvDiscoveryModel.tvs.size)
        tvDiscoveryModel.tvs.forEachIndexed { index, item ->
            tvNames[index] = item.name
        }

        return tvNames
    }

    /**
     * @param position index of the TV in the list of discovered TVs
     * @return TVSource object of the TV located at the given position
     */
    fun getTvAtIndex(position: Int): TvSource {
        // The position must be valid for the current list. If TVs were removed since getTVs, an
        // index can be out of range.
        return tvDiscoveryModel.tvs[position]
    }

    /**
     * Populates the cameras of the current site.
     * @return List of cameras of the current site, only the connected ones unless offline
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun getAvailableCameras() : List<CompanionDevice> {
        val isOffline = OfflineManager.instance().isOffline
        // Flattens every camera's companion devices into one list. For example, cameras with 1 and
        // 2 devices give 3. A missing site or camera list gives an empty list.
        val devices = currentSite.value?.getCameras()?.fold(listOf<CompanionDevice>()) { first, second -> first + second.toCompanionDevices() } ?: emptyList()

        // Populated before filtering, so disconnected devices are populated too.
        videoProviderPopulator.populate(devices)

        return if (!isOffline) {
            devices.filter {it.networkStatus == DeviceNetworkStatus.CONNECTED}
        }
        else {
            devices
        }
    }

    /**
     * @return whether the TV configuration button should be visible.
     */
    fun isTvConfigurationButtonVisible() : Boolean {
        // Needs at least one discovered TV and one camera. A null site or camera list hides the
        // button.
        return tvDiscoveryModel.tvs.isNotEmpty() && !currentSite.value?.getCameras().isNullOrEmpty()
    }

    /**
     * Starts discovery if the devices screen is shown, the user role allows TV configuration
     * and the app is not offline.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    internal fun startDiscovery() {
        // A missing site, folder or role denies configuration.
        val allowTvConfiguration = currentSite.value?.folder?.userRole?.allowTvConfiguration() ?: false
        val currentDestination = navigationController.currentDestination

        // currentDestination is null until a graph is set, and then discovery does not start.
        if (currentDestination != null && currentDestination.id == R.id.devicesFragment && allowTvConfiguration && !OfflineManager.instance().isOffline) {
            tvDiscoveryModel.startDiscovery()
        }
    }

    /**
     * If currently discovering, this should be cancelled, no matter what discovery is currently
     * in use.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    internal fun stopDiscovery() {
        // Reached from pause, navigation, offline state and onCleared, so it can run several times
        // in a row.
        tvDiscoveryModel.tearDown()
    }
}
