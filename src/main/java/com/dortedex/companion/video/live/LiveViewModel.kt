/*
 * Exposes a LiveStreamPlayer's state to data binding as visibility flags and a background color,
 * and passes player events to an optional StreamStateListener. The callbacks registered on the
 * player in init call notifyChange. Bindings then re-read every @Bindable getter, and each getter
 * reads the player directly, so no state is cached here. The player is also registered with the
 * P2P manager as a tunnel status listener. cleanUp removes all three registrations and cleans up
 * the player, so call it when the view model is no longer used.
 */
package com.dortedex.companion.video.live

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.Observable
import androidx.databinding.ObservableField

import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.R
import com.dortedex.companion.connectapi.vapixservice.StreamingResources
import com.dortedex.companion.p2p.P2PManager
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.multiview.stream.ConnectionInfo

class LiveViewModel(
    private val liveStreamPlayer: LiveStreamPlayer,
    private val p2pManager: P2PManager = P2PManager.getInstance()
) : BaseObservable() {

    private var streamStateListener: StreamStateListener? = null

    @get:Bindable
    val isLoadingAnimationVisible
        get() = liveStreamPlayer.state == LiveStreamPlayer.State.STARTING

    /**
     * This is the exact complement of isVideoViewVisible, so in any state exactly one of the two
     * views is shown.
     */
    @get:Bindable
    val isNoVideoViewVisible
        get() = !(liveStreamPlayer.state == LiveStreamPlayer.State.STARTED || liveStreamPlayer.state == LiveStreamPlayer.State.TRANSITIONING)

    @get:Bindable
    val isVideoViewVisible
        get() = liveStreamPlayer.state == LiveStreamPlayer.State.STARTED || liveStreamPlayer.state == LiveStreamPlayer.State.TRANSITIONING

    /**
     * Shown only when the player is FAILED or IDLE.
     */
    @get:Bindable
    val isTryAgainButtonVisible
        get() = liveStreamPlayer.state == LiveStreamPlayer.State.FAILED || liveStreamPlayer.state == LiveStreamPlayer.State.IDLE

    /**
     * Every stream type currently resolves to the same color. The when is exhaustive, so a new
     * stream type needs a branch here.
     */
    @get:Bindable
    val backgroundColor
        get() = when (liveStreamPlayer.streamType) {
            ConnectionInfo.StreamType.LOCAL -> CompanionApplication.context.resources.getColor(R.color.video_background,
                null)
            ConnectionInfo.StreamType.P2P -> CompanionApplication.context.resources.getColor(R.color.video_background, null)
            ConnectionInfo.StreamType.TURN, ConnectionInfo.StreamType.OFFLINE_LOCAL, ConnectionInfo.StreamType.OTHER -> CompanionApplication.context.resources.getColor(R.color.video_background, null)
        }

    /**
     * Runs on any player state change. notifyChange refreshes all bindable properties at once, not
     * just one property id.
     */
    private val playerStateChangedListener: Observable.OnPropertyChangedCallback =
        object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val state = liveStreamPlayer.state
                AxisLog.i("New state: ${state.name}")
                notifyChange()

                // On FAILED the listener gets onError with the player's streamError before
                // onStreamStateChanged, so it learns the error before it sees the FAILED state.
                if (state == LiveStreamPlayer.State.FAILED) {
                    streamStateListener?.onError(liveStreamPlayer.streamError)
                }
                streamStateListener?.onStreamStateChanged(state)
            }
        }

    private val streamProfileChangedListener: Observable.OnPropertyChangedCallback =
        object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // The sender must be an ObservableField holding a StreamProfileName; any other
                // sender or value type makes these casts throw.
                val update = sender as ObservableField<*>
                if (streamStateListener != null) {
                    streamStateListener?.onStreamProfileChanged(update.get() as StreamingResources.StreamProfileName)
                }
            }
        }

    private val deviceFeatureChangedListener: Observable.OnPropertyChangedCallback =
        object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                notifyChange()
            }
        }

    init {
        liveStreamPlayer.apply {
            addStateChangedCallback(playerStateChangedListener)
            addStreamProfileChangedCallback(streamProfileChangedListener)
        }

        // The player itself receives tunnel status updates from the P2P manager until cleanUp
        // removes it.
        p2pManager.addTunnelStatusListener(liveStreamPlayer)
    }

    /**
     * Passing null stops events from reaching a listener, but state changes still refresh the
     * bindings.
     */
    fun setStreamStateListener(listener: StreamStateListener?) {
        streamStateListener = listener
    }

    /**
     * The callbacks are removed before the player is cleaned up. Any state change the player
     * raises during its own cleanup then reaches neither this view model nor its listener.
     */
    fun cleanUp() {
        liveStreamPlayer.apply {
            removeStateChangedCallback(playerStateChangedListener)
            removeStreamProfileChangedCallback(streamProfileChangedListener)
            cleanUp()
        }

        p2pManager.removeTunnelStatusListener(liveStreamPlayer)
    }

    interface StreamStateListener {
        fun onStreamStateChanged(state: LiveStreamPlayer.State)
        fun onStreamProfileChanged(streamProfile: StreamingResources.StreamProfileName)
        fun onError(error: LiveStreamPlayer.Error)
    }
}
