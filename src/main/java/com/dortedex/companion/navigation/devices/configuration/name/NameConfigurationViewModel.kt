/*
 * Holds the editable name of a device or of its video source, picked by the configuration type,
 * and sends accepted changes to the name configuration client. The keyboard's Done action goes to
 * setName, which checks the text, updates the shown name and then launches configureNameAsync with
 * a mutation instruction. A collector started in init turns each Failed state from the client into
 * an event on nameUpdateFailedEvent.
 */
package com.dortedex.companion.navigation.devices.configuration.name

import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dortedex.companion.R
import com.dortedex.companion.navigation.devices.configuration.ConfigurationData
import com.dortedex.companion.navigation.devices.configuration.ConfigurationType
import com.dortedex.companion.navigation.devices.configuration.name.mutationStrategy.NameMutationInstruction
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class NameConfigurationViewModel(
        private val configurationData: ConfigurationData,
        private val nameConfigurationClient: NameConfigurationClient
) : ViewModel() {

    private val device = configurationData.device
    /**
     * The starting value is videoSourceName for VIDEO_SOURCE and deviceName for any other type,
     * and the title below uses the same split.
     */
    private val _name = MutableLiveData<String>(when (configurationData.type) {
        ConfigurationType.VIDEO_SOURCE -> device.videoSourceName
        else -> device.deviceName
    })

    /**
     * Created without replay, so a failure that is emitted while nothing is collecting is not
     * delivered later.
     */
    private val _nameUpdateFailedEvent = MutableSharedFlow<Unit>()

    val name: LiveData<String> = _name
    val title = when (configurationData.type) {
        ConfigurationType.VIDEO_SOURCE -> R.string.configuration_video_source_name_title
        else -> R.string.configuration_device_name_title
    }

    /**
     * Returns true only for IME_ACTION_DONE when setName accepts the text, and false for every
     * other action.
     */
    val onEditorAction: (String, Int, KeyEvent?) -> Boolean = { newDeviceName, i, _ ->
        when (i) {
            EditorInfo.IME_ACTION_DONE -> setName(newDeviceName)
            else -> false
        }
    }

    val nameUpdateFailedEvent: SharedFlow<Unit> = _nameUpdateFailedEvent

    init {
        viewModelScope.launch {
            nameConfigurationClient.currentState.collect { state ->
                if (state is NameConfigurationClient.State.Failed) {
                    _nameUpdateFailedEvent.emit(Unit)
                }
            }
        }
    }

    /**
     * Returns false for null, blank or unchanged input; returns true once the update has been
     * launched.
     */
    fun setName(value: String?): Boolean {
        value?.let {
            if (!isValid(it)) {
                return false
            }
        } ?: return false

        // Submitting the name already shown does nothing, so no request is sent.
        if (value == _name.value) {
            return false
        }

        // The LiveData changes before the request is made, so the new name shows at once and a
        // failure is reported only through nameUpdateFailedEvent.
        _name.value = value
        viewModelScope.launch {
            val mutationInstruction = NameMutationInstruction(
                    value,
                    configurationData.type,
                    device.id,
                    device.videoSource,
                    configurationData.siteId,
                    configurationData.organizationId
            )
            nameConfigurationClient.configureNameAsync(mutationInstruction)
        }
        return true
    }

    fun onClickEraseDeviceName(v: View) {
        // Clears the field directly, without isValid and without sending any mutation.
        _name.value = ""
    }

    private fun isValid(name: String): Boolean {
        // For example, "   " is not empty but trims to length 0, so it is rejected.
        return !(TextUtils.isEmpty(name) || name.trim().length <= 0)
    }
}
