/*
 * Builds the PendingIntents that notifications open. An IO event on a device without a video
 * source deep-links to the events screen with the site id. Other events open playback when the
 * site role allows it, and live view otherwise. Installation progress opens the installing-devices
 * screen. Outside the deep-link case, the target activity is stacked above a
 * NavigationWrapperActivity that starts a fresh task.
 */
package com.dortedex.companion.notifications

import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.navigation.NavDeepLinkBuilder
import com.dortedex.companion.R
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.connectapi.CompanionFolder
import com.dortedex.companion.extensions.getMetaDataEventType
import com.dortedex.companion.installation.InstallationInstallingDevicesActivity
import com.dortedex.companion.navigation.NavigationWrapperActivity
import com.dortedex.companion.notifications.remote.connectapi.MetadataEventType
import com.dortedex.companion.video.live.LiveActivity
import com.dortedex.companion.video.playback.PlaybackActivity
import com.dortedex.connectswaggerapi.feedservice.axisconnectevent.GeneratedAxisConnectEvent

class StackBuilder {
    companion object {
        /**
         * Opens playback at the trigger time for the event's source id. The topic falls back to an
         * empty string when any link of the metadata chain is null.
         */
        private val playbackIntent: (Context, Long, GeneratedAxisConnectEvent, CompanionDevice) -> Intent =
            { context, triggerTime, event, companionDevice ->
                Intent(context, PlaybackActivity::class.java).apply {
                    putExtra("timestamp", triggerTime)
                    val eventId = event.sourceEventId
                    putExtra("event_id", eventId)
                    val topic = event.eventData?.current?.metadataEvent?.topic ?: ""
                    putExtra("notification_topic", topic)
                    putExtra("notification", true)
                    putExtra("extraDevice", companionDevice)
                }
            }

        /**
         * Ignores the trigger time and sends no event id, so both lambdas keep one signature for
         * intentProducer.
         */
        private val liveIntent: (Context, Long, GeneratedAxisConnectEvent, CompanionDevice) -> Intent =
            { context, _, event, companionDevice ->
                Intent(context, LiveActivity::class.java).apply {
                    val topic = event.eventData?.current?.metadataEvent?.topic ?: ""
                    putExtra("notification_topic", topic)
                    putExtra("notification", true)
                    putExtra("extraDevice", companionDevice)
                }
            }

        fun createPendingIntentForEvent(
            context: Context,
            event: GeneratedAxisConnectEvent,
            utcTimestamp: Long,
            site: CompanionFolder,
            companionDevice: CompanionDevice
        ): PendingIntent {
            // Only this exact pairing takes the deep link; an IO event on a device with video
            // still opens playback or live.
            return if (event.getMetaDataEventType() == MetadataEventType.IO && !companionDevice.hasVideoSource()) {
                val bundle = bundleOf("siteid" to site.id)
                NavDeepLinkBuilder(context)
                    .setComponentName(NavigationWrapperActivity::class.java)
                    .setGraph(R.navigation.navigation_graph)
                    .setDestination(R.id.eventsFragment)
                    .setArguments(bundle)
                    .createPendingIntent()
            } else {
                // The role decides the screen: a playback-allowed role sees the clip at
                // utcTimestamp, others the live stream.
                val intentProducer = if (site.userRole.allowPlayback()) playbackIntent else liveIntent
                val fullDeviceIntent = intentProducer.invoke(context, utcTimestamp, event, companionDevice)
                createNavigationWrapperPendingIntentStack(context, fullDeviceIntent)
            }
        }

        fun createInstallationProgressPendingIntent(context: Context): PendingIntent {
            val intent = Intent(context, InstallationInstallingDevicesActivity::class.java)
            return createNavigationWrapperPendingIntentStack(context, intent)
        }

        private fun createNavigationWrapperPendingIntentStack(
            context: Context,
            vararg intents: Intent
        ): PendingIntent {
            val taskStackBuilder = TaskStackBuilder.create(context).apply {
                val navigationWrapperIntent =
                    Intent(context, NavigationWrapperActivity::class.java).apply {
                        // NEW_TASK with CLEAR_TASK wipes any existing task, so the stack is
                        // exactly the wrapper, then the given intents.
                        flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    }
                addNextIntent(navigationWrapperIntent)
                intents.forEach { intent ->
                    addNextIntent(intent)
                }
            }

            // The current time truncated to Int serves as the request code, so calls in different
            // milliseconds get distinct PendingIntents. FLAG_UPDATE_CURRENT then does not
            // overwrite an earlier notification's extras.
            return taskStackBuilder.getPendingIntent(
                System.currentTimeMillis().toInt(),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
    }
}
