package com.dortedex.lib.ptz.presets

import android.widget.CompoundButton
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.ObservableBoolean
import com.dortedex.lib.ptz.BR
import com.dortedex.lib.ptz.communication.PtzCommunicator
import com.dortedex.lib.ptz.communication.PtzModeCommunicator
import com.dortedex.lib.ptz.communication.PtzPreset
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The camera's PTZ presets for the presets panel: fetched from the camera off the main thread,
 * a preset chosen is sent to the camera, and the PTZ mode switch is kept through the mode
 * communicator. Until presets arrive the panel shows its progress wheel; a camera answering none
 * shows the error text.
 */
class PtzPresetsViewModel(
    private val ptzCommunicator: PtzCommunicator,
    private val ptzModeCommunicator: PtzModeCommunicator,
    private val scope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseObservable() {

    val hasPresets = ObservableBoolean(false)
    val hasFailedToFetchPresets = ObservableBoolean(false)

    private val _presets = MutableStateFlow<List<PtzPreset>>(emptyList())
    val presets: StateFlow<List<PtzPreset>> = _presets

    @get:Bindable
    val initialPtzModeState: Boolean
        get() = ptzModeCommunicator.getInitialPtzModeState()

    fun fetchPresets() {
        hasFailedToFetchPresets.set(false)
        scope.launch {
            val presets = withContext(ioDispatcher) { ptzCommunicator.executePtzGetPresets() }
            _presets.value = presets
            hasPresets.set(presets.isNotEmpty())
            hasFailedToFetchPresets.set(presets.isEmpty())
        }
    }

    fun goToPreset(ptzPreset: PtzPreset) {
        scope.launch(ioDispatcher) { ptzCommunicator.executePtzGoToPresetCommand(ptzPreset) }
    }

    @Suppress("UNUSED_PARAMETER")
    fun onSwitchToggled(button: CompoundButton, isChecked: Boolean) {
        ptzModeCommunicator.onPtzModeChanged(isChecked)
        notifyPropertyChanged(BR.initialPtzModeState)
    }
}
