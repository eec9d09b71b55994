/*
 * Keeps one process-wide mode that starts as live, is changed by the two setters and is read when
 * video is reopened for a device.
 */
package com.dortedex.companion.video

import android.content.Context

import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.video.live.LiveActivity
import com.dortedex.companion.video.playback.PlaybackActivity

/**
 * This class picks the latest used video activity based on if live or playback have been presented before.
 */
object VideoActivityPicker {

    private enum class VideoMode {
        LIVE,
        PLAYBACK
    }

    const val EXTRA_KEY_FROM_NOTIFICATION = "notification"
    const val EXTRA_KEY_NOTIFICATION_TOPIC = "notification_topic"

    /**
     * Stored in the singleton, so it lasts for the process and is shared by every device.
     */
    private var currentMode = VideoMode.LIVE

    fun setLiveAsLatest() {
        currentMode = VideoMode.LIVE
    }

    fun setPlaybackAsLatest() {
        currentMode = VideoMode.PLAYBACK
    }

    fun startLatestVideoActivity(context: Context?, device: CompanionDevice) {
        // A null context makes the call do nothing.
        context ?: return

        // A missing folder or role counts as no playback right, so such a device opens live even
        // when playback was chosen last.
        val allowPlayback = device.companionFolder?.userRole?.allowPlayback() ?: false

        if (currentMode == VideoMode.LIVE || !allowPlayback) {
            LiveActivity.startActivityAsLatest(context, device)
        } else {
            PlaybackActivity.startActivityAsLatest(context, device, null)
        }
    }

}
