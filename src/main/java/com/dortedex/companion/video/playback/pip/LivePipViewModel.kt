/*
 * Turns a stream-resolution source and a stored user toggle into a picture-in-picture state that
 * the UI observes as LiveData. The resolver's resource flow is combined with the stored
 * IsPipActive preference, so a change to either one recomputes the state. The toggle method only
 * writes the preference and lets the combined flow deliver the new state. The menu icon and
 * availability queries read the latest LiveData value synchronously, so they see null until an
 * observer has started the flow.
 */
package com.dortedex.companion.video.playback.pip

import androidx.annotation.DrawableRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dortedex.companion.R
import com.dortedex.companion.user.UserPreferencesDataStore
import com.dortedex.companion.video.streamprofile.StreamProfileRepository
import com.dortedex.domain.analytics.logEvent
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class LivePipViewModel(
    private val livePipResourceResolver: LivePipResourceResolver,
    private val userPreferencesDataStore: UserPreferencesDataStore = UserPreferencesDataStore.instance,
    private val streamProfileRepository: StreamProfileRepository = StreamProfileRepository(),
    private val analyticsManager: DataAnalyticsManager = DataAnalyticsManager.getInstance(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    /**
     * Only On and Off can be toggled; Loading and Error resources both map to Unavailable with
     * NoResolution, whatever the stored preference says.
     */
    val livePipState: LiveData<LivePipState>

    // PiP counts as active when no preference has been stored yet
    private val pipActiveState = userPreferencesDataStore
        .getPreference(UserPreferencesDataStore.UserPreference.IsPipActive)
        .map { it ?: true }

    init {
        // A Success resource yields On with width divided by height (1920 by 1080 gives about
        // 1.78) unless the user turned PiP off. Because On is a data class, distinctUntilChanged
        // drops a new resolution with the same ratio.
        livePipState = livePipResourceResolver.pipResource.combine(pipActiveState) { livePipResource, isActive ->
            when (livePipResource) {
                is LivePipResourceResolver.LivePipResource.Success -> {
                    if (!isActive) {
                        LivePipState.Off
                    } else {
                        try {
                            val aspectRatio = (livePipResource.resolution.width.toFloat() / livePipResource.resolution.height.toFloat())
                            LivePipState.On(aspectRatio = aspectRatio)
                        } catch (exception: ArithmeticException) {
                            AxisLog.e("Failed to create an aspect ratio from ${livePipResource.resolution}")
                            LivePipState.Unavailable(reason = LivePipState.Reason.NoResolution)
                        }
                    }
                }
                is LivePipResourceResolver.LivePipResource.Loading -> {
                    LivePipState.Unavailable(reason = LivePipState.Reason.NoResolution)
                }
                is LivePipResourceResolver.LivePipResource.Error -> {
                    LivePipState.Unavailable(reason = LivePipState.Reason.NoResolution)
                }
            }
        }.distinctUntilChanged().asLiveData()
    }

    /**
     * Reads the preference fresh from the data store rather than from livePipState, so the stored
     * flag flips even while the state is Unavailable.
     */
    fun toggleLivePipActive() {
        // When switching from Off to on, the resolver first fetches fresh stream profiles so a
        // resolution is on hand when the state is recomputed.
        if (livePipState.value is LivePipState.Off) {
            fetchStreamProfiles()
        }
        viewModelScope.launch(ioDispatcher) {
            val isActive = userPreferencesDataStore.getPreference(UserPreferencesDataStore.UserPreference.IsPipActive).first()
                ?: true
            // The logged state is the one being switched to, so a currently active PiP logs Off.
            val toggleState = if (isActive) ToggleState.Off else ToggleState.On
            analyticsManager.logEvent(TogglePipEvent.get(toggleState))
            userPreferencesDataStore.setPreference(
                UserPreferencesDataStore.UserPreference.IsPipActive,
                !isActive
            )
        }
    }

    @DrawableRes
    fun getMenuIconResource(): Int? {
        // Returns null both for Unavailable and before the LiveData has received its first value.
        return when (livePipState.value) {
            is LivePipState.On -> R.drawable.ic_live_view_pip_active
            LivePipState.Off -> R.drawable.ic_live_view_pip_inactive
            is LivePipState.Unavailable, null -> null
        }
    }

    /**
     * True only for On or Off, the two SettableState members.
     */
    fun isPipAvailable() = livePipState.value is LivePipState.SettableState

    private fun fetchStreamProfiles() {
        viewModelScope.launch {
            livePipResourceResolver.refreshStreamProfiles()
        }
    }

    sealed interface LivePipState {
        sealed interface SettableState : LivePipState
        object Off : SettableState
        data class On(
            val aspectRatio: Float
        ) : SettableState

        data class Unavailable(val reason: Reason) : LivePipState

        sealed interface Reason {
            object NoResolution : Reason
        }
    }

    /**
     * Supplies only the resolver, so every other dependency takes its constructor default.
     */
    class LivePipViewModelFactory(
        private val livePipResourceResolver: LivePipResourceResolver
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(LivePipViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return LivePipViewModel(
                    livePipResourceResolver = livePipResourceResolver
                ) as T
            }
            // Reached for any requested class that LivePipViewModel cannot be assigned to.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
