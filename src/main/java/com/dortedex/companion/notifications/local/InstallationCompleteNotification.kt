/*
 * Describes the installation notification as a fixed SimpleNotification with a shared id and tag,
 * its own channel, and a pending intent built once from the application-wide context.
 */
package com.dortedex.companion.notifications.local

import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.R
import com.dortedex.companion.notifications.StackBuilder

/**
 * Each instance creates its PendingIntent when it is constructed, and all instances share the same
 * id and tag.
 */
class InstallationCompleteNotification : SimpleNotification(
    id = INSTALLATION_NOTIFICATION_ID,
    tag = INSTALLATION_NOTIFICATION_TAG,
    titleResourceId = R.string.installation_notification_title,
    contentResourceId = R.string.app_empty,
    channelId = "installation_progress_alert_channel_id",
    channelNameResourceId = R.string.installation_notification_channel_name,
    channelDescriptionResourceId = R.string.installation_notification_channel_description,
    StackBuilder.createInstallationProgressPendingIntent(CompanionApplication.context)
)
