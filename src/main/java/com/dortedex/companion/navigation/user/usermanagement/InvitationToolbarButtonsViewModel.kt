/*
 * Maps a navigation destination to toolbar state. Only userManagementFragment gets the back arrow
 * and the add icon. The close icon shows on every other destination, including a null one.
 */
package com.dortedex.companion.navigation.user.usermanagement

import android.view.View
import androidx.navigation.NavDestination
import com.dortedex.companion.R
import com.dortedex.companion.utilities.ObservableViewModel

internal class InvitationToolbarButtonsViewModel : ObservableViewModel() {

    fun isBackButtonVisible(destination: NavDestination?): Boolean {
        return when (destination?.id) {
            R.id.userManagementFragment -> true
            else -> false
        }
    }

    /**
     * Returns View visibility constants, so callers assign the result straight to a view's
     * visibility.
     */
    fun addIconVisibility(destination: NavDestination?): Int {
        return when (destination?.id) {
            R.id.userManagementFragment -> View.VISIBLE
            else -> View.GONE
        }
    }

    fun closeIconVisibility(destination: NavDestination?): Int {
        return when (destination?.id) {
            R.id.userManagementFragment -> View.GONE
            else -> View.VISIBLE
        }
    }
}
