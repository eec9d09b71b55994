/*
 * Drives the next button on the recorder unlock page. Whether the button is enabled comes from the
 * passphrase input model, the shared unlock state and a dev feature toggle. A click emits the
 * chosen passphrase on a shared flow for whatever collects it.
 */
package com.dortedex.companion.installation.passphrase

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import com.dortedex.companion.ObservablePageBottomButtonViewModel
import com.dortedex.companion.R
import com.dortedex.companion.featuretoggle.FeatureToggles
import com.dortedex.companion.installation.password.PasswordModel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.combine

class UnlockRecordersNextButtonViewModel(
    private val unlockRecorderInputModel: UnlockRecorderInputModel,
    private val unlockState: LiveData<DiskUnlocker.State>,
    private val featureToggles: FeatureToggles = FeatureToggles()
) : ObservablePageBottomButtonViewModel() {
    
    /**
     * No replay and one extra slot with DROP_OLDEST, so tryEmit always succeeds, and a click made
     * while nothing collects is simply lost.
     */
    private val _onButtonClicked = MutableSharedFlow<String>(0, 1, BufferOverflow.DROP_OLDEST)
    val onButtonClicked: SharedFlow<String> = _onButtonClicked
    
    override val textResource: MutableLiveData<Int> = MutableLiveData(R.string.installation_next_button)

    override fun onClick(view: View) {
        // A blank passphrase falls back to the development password
        _onButtonClicked.tryEmit(if (!unlockRecorderInputModel.isBlank) unlockRecorderInputModel.passphrase.value!! else PasswordModel.PASSWORD_DEV)
    }

    /**
     * This is a getter, so every read builds a fresh combined flow and LiveData. Combine emits
     * only once all three sources have produced a value.
     */
    override val isEnabled: LiveData<Boolean> get() {
        // Since && binds tighter than ||, this reads (dev features on and nothing typed yet) or
        // input accepted, and in both cases the unlock must not have started.
        fun isEnabled(devFeaturesEnabled: Boolean, state: DiskUnlocker.State): Boolean = with(unlockRecorderInputModel) {
            (devFeaturesEnabled && !unlockRecorderInputModel.hasEdited || isAccepted) && state == DiskUnlocker.State.NOT_STARTED
        }
        
        // A true format flag enables the button even for an unaccepted passphrase, but an
        // UNLOCKING state always disables it.
        return combine(isWorking(), unlockRecorderInputModel.format.asFlow(), unlockState.asFlow()) { isWorking, format, state ->
            !isWorking && (format || isEnabled(featureToggles.devFeaturesEnabled, state))
        }.asLiveData()
    }
    
    private fun isWorking(): Flow<Boolean> = unlockState.map { it == DiskUnlocker.State.UNLOCKING }.asFlow()
}
