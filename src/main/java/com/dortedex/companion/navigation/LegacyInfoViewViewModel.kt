/*
 * Same contract as the LiveData base, but subclasses return plain values for title, message and
 * visibility, while the icon defaults to null and the install button stays hidden.
 */
package com.dortedex.companion.navigation

import android.graphics.drawable.Drawable
import android.view.View
import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.utilities.ObservableViewModel

abstract class LegacyInfoViewViewModel: ObservableViewModel() {
    open fun isStartSiteInstallationButtonVisible(): Boolean {
        return false
    }

    open fun onInstallSiteButtonClick(view: View) {
        // no-op
    }

    abstract fun getInfoViewTitle(): String
    abstract fun getInfoViewMessage(): String
    abstract fun isInfoViewVisible(): Boolean
    open fun getInfoViewIcon(): Drawable? {
        return null
    }

    /**
     * A site counts as missing when the site itself or its folder is null.
     */
    protected fun userIsMissingSites(currentSite: CurrentSiteManager.CurrentSite?) =
        currentSite?.folder == null

    protected fun userIsMissingDevices(currentSite: CurrentSiteManager.CurrentSite?) =
        currentSite?.devices?.isEmpty() != false

    protected fun userIsMissingCameras(currentSite: CurrentSiteManager.CurrentSite?) =
        currentSite?.getCameras()?.isEmpty() != false
}
