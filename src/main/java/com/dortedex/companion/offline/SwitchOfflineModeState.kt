package com.dortedex.companion.offline

import androidx.lifecycle.asFlow
import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.CurrentSiteManager.CurrentSite
import com.dortedex.companion.offline.OfflineManager.OfflineModeState
import com.dortedex.companion.utilities.connectivity.InternetState
import com.dortedex.companion.utilities.connectivity.InternetStateObserver
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Whether switching between online and offline mode can be offered: going offline when the
 * internet connection is lost while online and the current site is in a folder (offline sign-in
 * needs one), and going back online when the connection returns while offline. A state set on
 * [MockedSwitchState] is shown instead while it is set.
 */
class SwitchOfflineModeState(
    internetState: Flow<InternetState> = InternetStateObserver.instance.state,
    offlineModeState: Flow<OfflineModeState> = OfflineManager.instance().offlineState,
    currentSite: Flow<CurrentSite?> = CurrentSiteManager.instance().currentSiteLiveData.asFlow(),
    mockedState: Flow<SwitchState?> = MockedSwitchState.state
) {
    val state: Flow<SwitchState> = combine(
        internetState, offlineModeState, currentSite, mockedState
    ) { internet, offlineMode, site, mocked ->
        mocked ?: when (offlineMode) {
            is OfflineModeState.Online ->
                if (internet is InternetState.NoConnection && site?.folder != null) SwitchOffline else CannotSwitch
            is OfflineModeState.Offline ->
                if (internet is InternetState.Connected) SwitchOnline else CannotSwitch
        }
    }.distinctUntilChanged()

    sealed interface SwitchState

    data object CannotSwitch : SwitchState

    data object SwitchOffline : SwitchState

    data object SwitchOnline : SwitchState
}
