/*
 * Exposes one onboarding client's name, model and status to a data-bound row, caching the readable
 * status text and refreshing it whenever the client's status emits.
 */
package com.dortedex.companion.installation.onboarding

import androidx.databinding.Bindable
import androidx.lifecycle.Observer
import com.dortedex.companion.utilities.ObservableViewModel
import com.dortedex.lib.log.AxisLog

class OnboardingListItemViewModel(
        private val onboardingClient: OnboardingClient
) : ObservableViewModel() {

    private var statusNiceName: String? = onboardingClient.statusNiceName

    /**
     * Rereads the readable text from the client rather than the emitted value, then notifies all
     * bindable properties at once.
     */
    private val statusObserver = Observer<OnboardingClient.Status> {
        statusNiceName = onboardingClient.statusNiceName
        AxisLog.v("New status: $statusNiceName")
        notifyChange()
    }

    @get:Bindable
    val name: String
        get() = onboardingClient.device.discoveredName.rawName

    @get:Bindable
    val status: String?
        get() = statusNiceName

    val modelName: String by lazy {
        onboardingClient.device.discoveredName.model()
    }

    init {
        observe(onboardingClient.status, statusObserver)
    }
}
