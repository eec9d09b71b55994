/*
 * Exposes a shared firmware status for the current site, fetched only while the app is in the
 * foreground. Foreground signals switch on collection of the current site, which is reduced to its
 * id, state and folder. Repeats are dropped unless the id changes or a load starts, and each value
 * that gets through replaces any running repository fetch. The result is held in a state flow that
 * starts lazily in a supervisor scope on the given dispatcher.
 */
package com.dortedex.companion.firmware

import androidx.lifecycle.asFlow
import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.CurrentSiteManager.CurrentSite
import com.dortedex.companion.CurrentSiteManager.CurrentSite.State.LOADING
import com.dortedex.companion.ForegroundLiveData
import com.dortedex.companion.connectapi.CompanionFolder
import com.dortedex.model.valueobject.NetworkResource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class FirmwareManager(
        private val firmwareRepository: FirmwareRepository = FirmwareRepository(),
        private val currentSite: Flow<CurrentSite> =
                CurrentSiteManager.instance().currentSiteLiveData.asFlow(),
        inForeground: Flow<Boolean> = ForegroundLiveData.asFlow(),
        ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)

    private data class SiteContent(
            val id: String?,
            val state: CurrentSite.State,
            val folder: CompanionFolder?
    )

    @ExperimentalCoroutinesApi
    val siteFirmwareStatus: Flow<NetworkResource<SiteFirmwareStatus?>> =
            inForeground.filter { it /* is in foreground */ }
                    .flatMapLatest {
                        // Only true foreground values get through, and each one restarts this site
                        // collection. The next step drops a value when its id matches the last
                        // one, unless the state moves from non-LOADING to LOADING. For example,
                        // site A READY then A LOADING emits, but A LOADING then A LOADING does
                        // not.
                        currentSite.map { site ->
                            SiteContent(site.folder?.id, site.state, site.folder)
                        }
                    }
                    .distinctUntilChanged { old, new ->
                        /* Emit when id has changed or we get into a loading state */
                        old.id == new.id && !(old.state != LOADING && new.state == LOADING)
                    }
                    .flatMapLatest {
                        // A site with no folder gives a success with a null status instead of a
                        // fetch.
                        it.folder?.let { folder ->
                            firmwareRepository.getSiteFirmwareStatus(folder)
                        }
                                ?: flowOf(NetworkResource.Success(null))
                    }
                    .stateIn(scope, SharingStarted.Lazily, NetworkResource.Loading(null))
}
