/*
 * Binds one stream cell, forwarding lifecycle and playback calls to its StreamView and reporting
 * overlay taps to the item click listener. The adapter calls configure on bind; activate,
 * deactivate and deConfigure follow attach, detach and recycle. A tap reaches the listener only
 * after configure has stored a resource.
 */
package com.dortedex.lib.multiview

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.multiview.playback.StreamViewPlaybackEvents
import com.dortedex.lib.multiview.playback.StreamViewPlaybackState
import com.dortedex.lib.multiview.stream.StreamView
import com.dortedex.lib.multiview.stream.StreamViewResource
import android.view.View

class StreamViewViewHolder(
    private val streamView: StreamView,
    private val listener: MultiviewAdapter.MultiviewItemClickListener?
) : RecyclerView.ViewHolder(streamView), View.OnClickListener {

    /**
     * Null until configure runs, and onClick ignores taps while it is null. deConfigure does not
     * clear it, so it keeps the last bound item.
     */
    private var streamViewResource: StreamViewResource? = null
    private val overlay: RelativeLayout

    init {
        // setOnClickListener also makes the overlay clickable, so the TV check in configure runs
        // after this and can turn that off.
        overlay = itemView.findViewById<RelativeLayout>(R.id.stream_view_overlay).also {
            it.setOnClickListener(this)
        }
    }

    fun getInfoName(): String = streamView.streamInfoName

    fun getStreamViewPlaybackState(): StreamViewPlaybackState = streamView.getStreamViewPlaybackState()

    fun getStreamViewPlaybackEvents(): StreamViewPlaybackEvents? = streamView.getStreamViewPlaybackEvents()

    fun getPlaybackStartTime(): Long = streamView.playbackStartTime

    fun configure(streamViewResource: StreamViewResource) {
        this.streamViewResource = streamViewResource
        streamView.configure(streamViewResource)
        (itemView.context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager)?.let {
            // On a television UI mode the overlay is made non-clickable on every bind; nothing
            // here turns it back on.
            if (it.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
                // Running on a TV, disable the overlay clickable.
                AxisLog.d("Running on a TV - disable overlay clickable.")
                overlay.isClickable = false
            }
        }
    }

    fun activate() {
        streamView.activate()
    }

    fun deactivate() {
        streamView.deactivate()
    }

    fun deConfigure() {
        streamView.deConfigure()
    }

    fun start() {
        streamView.start()
    }

    fun stop() {
        streamView.stop()
    }

    fun pausePlayback() {
        streamView.pausePlayback()
    }

    fun requestScrubFrame(timeStamp: Long) {
        streamView.requestScrubFrame(timeStamp)
    }

    fun updatePlaybackMasterTime(time: Long) {
        streamView.updatePlaybackMasterTime(time)
    }

    override fun onClick(v: View) {
        streamViewResource?.let {
            listener?.onItemClicked(it.viewItemInfo, streamView)
        }
    }
}
