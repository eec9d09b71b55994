/*
 * Handles a click on an I/O event. If the device group has a video source, playback opens at the
 * event's time. Otherwise a short toast names the device, the port if one is known, and the event
 * time.
 */
package com.dortedex.companion.navigation.events.eventlist.action

import android.content.Context
import android.widget.Toast

import com.dortedex.companion.R
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.events.Event
import com.dortedex.companion.extensions.getIOPort
import com.dortedex.companion.video.playback.PlaybackActivity

import java.text.SimpleDateFormat
import java.util.Locale

class IOAction(private val device: CompanionDevice, private val event: Event) : ClickAction {

    override fun execute(context: Context): Boolean {
        // Formats the time as month/day hour:minute:second with no zero padding, using the default
        // locale.
        val dateFormat = SimpleDateFormat("M/d H:m:s", Locale.getDefault()).format(event.date)

        // Check if video device
        if (device.deviceGroup.hasVideoSource()) {
            PlaybackActivity.startActivity(context, device, event.date.time)
        } else {
            // If not video device -> inform user
            val portDescription = event.metaData?.getIOPort()
            // The no-port message is chosen when metadata is missing or when getIOPort returns
            // null.
            val text = if (portDescription == null) {
                context.getString(R.string.io_event_clicked_non_video_device_unknown_port, device.videoSourceName, dateFormat)
            } else {
                context.getString(R.string.io_event_clicked_non_video_device, device.videoSourceName, portDescription, dateFormat)
            }
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
        }
        // Returns true in both branches, so a toast shown for a non-video device also counts as
        // handled.
        return true
    }
}
