/*
 * Decides whether the offline landing view is shown and lets the user request a fresh reachability
 * check.
 */
package com.dortedex.companion.offline

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.dortedex.companion.AuthenticationPreferences
import com.dortedex.companion.ConnectivityTracker
import com.dortedex.companion.utilities.ObservableViewModel

class OfflineLandingViewModel : ObservableViewModel() {
    /**
     * This is true only when connectivity is UNREACHABLE and the user is not authorized.
     * isAuthorized is read only when connectivity emits, so a change in authorization alone does
     * not update the value.
     */
    val isOfflineViewVisible: LiveData<Boolean> =
        ConnectivityTracker.instance().hasInternet().map { connectivity ->
            connectivity == ConnectivityTracker.AxisConnectReachability.UNREACHABLE &&
                    !AuthenticationPreferences.instance.isAuthorized
        }

    fun retry(v: View) {
        ConnectivityTracker.instance().ping(1)
    }
}
