package com.dortedex.companion.offline

import androidx.lifecycle.asFlow
import com.dortedex.companion.AuthenticationPreferences
import com.dortedex.companion.AuthenticationPreferences.AuthorizationState
import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.CurrentSiteManager.CurrentSite
import com.dortedex.companion.offline.OfflineManager.OfflineModeState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

/**
 * Contains the state of whether an authentication is needed for the current site
 * when navigating offline.
 */
class OfflineAuthForCurrentSiteState(
    offlineModeState: Flow<OfflineModeState> = OfflineManager.instance().offlineState,
    currentSite: Flow<CurrentSite> = CurrentSiteManager.instance().currentSiteLiveData.asFlow(),
    offlinePreferences: OfflinePreferences = OfflinePreferences.getInstance(),
    authorizationState: Flow<AuthorizationState> = AuthenticationPreferences.instance.authorizationFlow,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Internal marker for whether the current folder has a stored password; it never leaves this
     * class.
     */
    private sealed class SitePasswordState

    private object NoPassword : SitePasswordState()

    private object Password : SitePasswordState()

    /**
     * flowOn moves the password reads upstream of it onto ioDispatcher.
     */
    private val siteOfflineAuth = currentSite
        // Triggers a new state any time the passwords from the current folder
        // is changed. Otherwise a new state is only shown if the site changes
        .transformLatest { site ->
            emitAll(when (val folder = site.folder) {
                // A site outside any folder emits one NoPassword and completes; transformLatest
                // drops it when the site changes.
                null -> flow { emit(NoPassword) }
                else -> offlinePreferences.getPasswordFlow(folder.id)
                    .map {
                        // A null or empty stored password both count as no password, so such a
                        // folder gives MissingAuth.
                        if (it.isNullOrEmpty()) {
                            NoPassword
                        } else Password
                    }
            })
        }
        // Gets the current site every time the site changes, so if you switch from a site
        // which is not part of a folder to a folder with a password he wont have a password
        .combine(currentSite) { sitePasswordState, currentSiteForPassword ->
            when (sitePasswordState) {
                // The folder is read again from the latest site because the password state can
                // still belong to the previous site right after a switch. A site with no folder
                // never needs auth.
                Password -> when (currentSiteForPassword.folder) {
                    null -> OfflineSiteAuth.NotApplicable
                    else -> OfflineSiteAuth.HasEnteredAuth
                }
                NoPassword -> when(currentSiteForPassword.folder) {
                    null -> OfflineSiteAuth.NotApplicable
                    else -> OfflineSiteAuth.MissingAuth
                }
            }
        }
        .flowOn(ioDispatcher)

    /**
     * Stays NotApplicable unless authorized and offline. Nothing is emitted until all three
     * sources have emitted once.
     */
    val state: Flow<OfflineSiteAuth> = combine(
        siteOfflineAuth, offlineModeState, authorizationState
    ) { offlineAuth, offlineModeState, authorizationState -> when (authorizationState) {

            // Doesn't matter when not authorized
            is AuthorizationState.Undetermined,
            AuthorizationState.Unauthorized -> OfflineSiteAuth.NotApplicable

            is AuthorizationState.Authorized -> when (offlineModeState) {
                // Even if you need a password to get online, you don't need one
                // to go back online
                is OfflineModeState.Online -> OfflineSiteAuth.NotApplicable

                // If you go offline, you will need a password if your folder is password protected
                // and you need to check if you've entered the password
                is OfflineModeState.Offline -> offlineAuth
            }
        }
    }
}
