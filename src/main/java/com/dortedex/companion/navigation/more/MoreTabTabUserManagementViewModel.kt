/*
 * Turns the current-site LiveData into two StateFlows for the More tab: the site's name and
 * whether user management is shown. Both map every site the LiveData emits and are shared in
 * viewModelScope.
 */
package com.dortedex.companion.navigation.more

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.dortedex.appcomposables.navigation.moretab.MoreTabUserManagementViewModelInterface
import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.utilities.ObservableViewModel
import com.dortedex.compose.UiString
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class MoreTabTabUserManagementViewModel(
    currentSite: LiveData<CurrentSiteManager.CurrentSite> = CurrentSiteManager.instance().currentSiteLiveData,
) : ObservableViewModel(), MoreTabUserManagementViewModelInterface {

    /**
     * Collection starts with the first subscriber; a missing folder or name yields UiString.Empty.
     */
    override val currentSiteName: StateFlow<UiString> = currentSite.asFlow()
        .map { currentSite ->
            val siteName = currentSite.folder?.name
            return@map if (siteName != null) UiString.Raw(siteName) else UiString.Empty
        }.stateIn(viewModelScope, SharingStarted.Lazily, initialValue = UiString.Empty)

    /**
     * Collected at once; a missing folder or role yields false.
     */
    override val isVisible: StateFlow<Boolean> = currentSite.asFlow()
        .map { currentSite ->
            return@map currentSite.folder?.userRole?.allowUserManagement() ?: false
        }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

}
