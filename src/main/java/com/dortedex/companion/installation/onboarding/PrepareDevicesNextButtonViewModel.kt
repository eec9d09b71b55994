/*
 * Backs the page's bottom button. It gives a fixed label and is always enabled, and it turns
 * clicks into a one-shot event stream that PrepareDevicesFragment collects.
 */
package com.dortedex.companion.installation.onboarding

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dortedex.companion.ObservablePageBottomButtonViewModel
import com.dortedex.companion.R
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class PrepareDevicesNextButtonViewModel : ObservablePageBottomButtonViewModel() {

    /**
     * With no replay, a collector that starts later never receives old clicks. The single buffer
     * slot with DROP_OLDEST means tryEmit never fails, and quick repeated taps collapse into one
     * pending event.
     */
    private val _onButtonClicked = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val onButtonClicked: SharedFlow<Unit> = _onButtonClicked

    override fun onClick(view: View) {
        _onButtonClicked.tryEmit(Unit)
    }

    override val textResource = MutableLiveData(R.string.installation_done_button)

    /**
     * Each read builds a new LiveData holding true.
     */
    override val isEnabled: LiveData<Boolean> get() = MutableLiveData(true)
}
