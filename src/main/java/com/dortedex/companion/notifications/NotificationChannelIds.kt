/*
 * Channel id strings, one per alert kind; Android treats a changed value as a new channel.
 */
package com.dortedex.companion.notifications

object NotificationChannelIds {
    const val DOOR_STATION = "door_station_alert_channel_id"
    const val GALLERY = "gallery_notification_channel_id"
    const val MOTION = "motion_alert_channel_id"
    const val INSTALLATION_PROGRESS = "installation_progress_alert_channel_id"
}
