/*
 * Drives the discovery page's Next button. Its text is fixed, and each click is sent as an event
 * on a shared flow. It is enabled only when at least one device is selected, the version response
 * has HTTP 200, and neither storage assignment nor disk checking is running. The enabled state
 * combines the four LiveData inputs as flows.
 */
package com.dortedex.companion.installation.discovery

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import com.dortedex.companion.ObservablePageBottomButtonViewModel
import com.dortedex.companion.R
import com.dortedex.companion.installation.passphrase.DiskChecker
import com.dortedex.companion.installation.storage.StorageAssigner
import com.dortedex.companion.installation.version.VersionResponse
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.combine
import java.net.HttpURLConnection

class DiscoveryNextButtonViewModel(
    private val selectedDevices: LiveData<Collection<DiscoveredDevice>>,
    private val storageAssignerState: LiveData<StorageAssigner.State>,
    private val diskCheckerState: LiveData<DiskChecker.State>,
    private val versionResponse: LiveData<VersionResponse?>,
) : ObservablePageBottomButtonViewModel() {
    /**
     * No replay, so a collector that starts late never sees earlier clicks. The one extra slot
     * with DROP_OLDEST lets tryEmit from the click handler succeed without suspending.
     */
    private val _onButtonClicked = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    val onButtonClicked: SharedFlow<Unit> = _onButtonClicked

    override fun onClick(view: View) {
        _onButtonClicked.tryEmit(Unit)
    }

    override val textResource: LiveData<Int> =
            MutableLiveData(R.string.installation_next_button)

    /**
     * combine emits only after every source has a value, so the button has no enabled value until
     * devices, response and both states have been set.
     */
    override val isEnabled: LiveData<Boolean>
        get() =
            combine(
                    selectedDevices.asFlow(), versionResponse.asFlow(), isWorking(),
            ) { devices, response, isWorking ->
                !devices.isEmpty() && !isWorking &&
                        ((response != null) && (response.responseCode == HttpURLConnection.HTTP_OK))
            }.asLiveData()

    private fun isWorking(): Flow<Boolean> =
            combine(
                    storageAssignerState.asFlow(), diskCheckerState.asFlow(),
            ) { storageAssignerState, diskCheckerState ->
                storageAssignerState == StorageAssigner.State.ASSIGNING ||
                        diskCheckerState == DiskChecker.State.CHECKING

            }

}
