/*
 * Base for view models that feed an info view: subclasses supply the title, message and visibility
 * as LiveData, and may override the icon and the install-site button, which default to a null
 * icon, a hidden button and a click that does nothing. Protected checks report whether a current
 * site lacks a folder, devices or cameras.
 */
package com.dortedex.companion.navigation

import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.utilities.ObservableViewModel

abstract class InfoViewViewModel: ObservableViewModel() {
    open fun isStartSiteInstallationButtonVisible(): Boolean {
        return false
    }

    open fun onInstallSiteButtonClick(view: View) {
        // no-op
    }

    abstract fun getInfoViewTitle(): LiveData<String>
    abstract fun getInfoViewMessage(): LiveData<String>
    abstract fun isInfoViewVisible(): LiveData<Boolean>
    open fun getInfoViewIcon(): LiveData<Drawable?> {
        return MutableLiveData(null)
    }

    protected fun userIsMissingSites(currentSite: CurrentSiteManager.CurrentSite?) =
        currentSite?.folder == null

    protected fun userIsMissingDevices(currentSite: CurrentSiteManager.CurrentSite?) =
        currentSite?.devices?.isEmpty() != false

    protected fun userIsMissingCameras(currentSite: CurrentSiteManager.CurrentSite?) =
        currentSite?.getCameras()?.isEmpty() != false
}
