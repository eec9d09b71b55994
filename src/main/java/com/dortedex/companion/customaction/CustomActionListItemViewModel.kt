/*
 * Backs one list row for a custom action on a device. The activate and deactivate clicks hand
 * viewModelScope to PortClient, whose state LiveData is observed for the view model's whole life.
 * The observer remembers the previous status, and when a LOADING run finishes it shows a success
 * or failure icon, emits Fade.IN and schedules Fade.OUT on the main-looper handler after
 * FADE_OUT_DELAY, which resets the icon to PENDING. Every state change also calls notifyChange so
 * that the bindable properties are read again, and onCleared detaches the observer.
 */
package com.dortedex.companion.customaction

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.databinding.Bindable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.utilities.ObservableViewModel
import com.dortedex.companion.utilities.ResourceStatus
import com.dortedex.companion.valueobject.Resource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class CustomActionListItemViewModel(
        private val customAction: CustomAction,
        private val device: CompanionDevice,
        private val portClient: PortClient = PortClient(customAction, device)
) : ObservableViewModel() {

    companion object {
        const val FADE_OUT_DELAY = 2000L
    }

    /**
     * Uses the action's hashCode, so two actions that compare equal share an id.
     */
    val id get() = customAction.hashCode()
    val name get() = customAction.name
    @get:Bindable
    val isEnabled get() = customAction.enabled

    @get:Bindable

    val isOngoing get() = lastState == ResourceStatus.LOADING
    @get:Bindable

    val isUnlimited get() = customAction.customActionType == CustomActionType.UNLIMITED

    private val _statusIconState = MutableLiveData(StatusIconState.PENDING)
    val statusIconState: LiveData<StatusIconState> = _statusIconState
    // The adapter starts each fade on the status icon as it is emitted.
    private val _fade = MutableSharedFlow<Fade>(extraBufferCapacity = 1)
    val fade: SharedFlow<Fade> = _fade
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    private var lastState: ResourceStatus? = null

    /**
     * Example: LOADING then SUCCESS gives a SUCCESS icon, a fade in, and 2000 ms later a fade out
     * back to PENDING. A non-loading value that does not follow LOADING, such as the first one
     * delivered while lastState is still null, changes no icon.
     */
    private val stateObserver = Observer<Resource<Boolean>>{
        when(it.status) {
            ResourceStatus.LOADING -> {
                _statusIconState.value = StatusIconState.PENDING
                // Cancels a fade-out left over from the previous run so that it cannot reset the
                // icon while this run is pending.
                handler.removeCallbacks(fadeOutRunnable)
            }
            else -> {
                if(lastState == ResourceStatus.LOADING) {
                    // Any status other than SUCCESS is shown as FAILED.
                    _statusIconState.value = if(it.status == ResourceStatus.SUCCESS) StatusIconState.SUCCESS else StatusIconState.FAILED
                    _fade.tryEmit(Fade.IN)
                    handler.postDelayed(fadeOutRunnable,
                            FADE_OUT_DELAY
                    )
                }
            }
        }
        // Set before notifyChange so that bindings reading isOngoing see the new status.
        lastState = it.status
        notifyChange()
    }

    fun onActivateClick(view: View) {
        portClient.activatePort(viewModelScope)
    }

    fun onDeactivateClick(view: View) {
        portClient.deactivatePort(viewModelScope)
    }

    private val fadeOutRunnable = Runnable {
        _fade.tryEmit(Fade.OUT)
        _statusIconState.value = StatusIconState.PENDING
    }

    // Registered after all properties are initialized, since the observer may be invoked immediately
    init {
        portClient.state.observeForever(stateObserver)
    }

    override fun onCleared() {
        super.onCleared()
        // observeForever is not tied to a lifecycle, so without this removal portClient would keep
        // calling this observer after the view model is cleared.
        portClient.state.removeObserver(stateObserver)
    }

    enum class Fade(private val fromAlpha: Float, private val toAlpha: Float) {
        IN(0f, 1f),
        OUT(1f, 0f);

        /**
         * Each read builds a new 300 ms AlphaAnimation; fillAfter keeps the end alpha, so the icon
         * stays hidden after OUT.
         */
        val animation: Animation
            get() = AlphaAnimation(fromAlpha, toAlpha).apply {
                duration = 300L
                fillAfter = true
            }
    }

    enum class StatusIconState {
        SUCCESS,
        FAILED,
        PENDING
    }
}
