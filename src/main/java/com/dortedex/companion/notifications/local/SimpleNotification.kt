/*
 * Holds the installation notification's fixed id and tag and a sealed base carrying everything
 * NotificationUtils needs to post or cancel a notification.
 */
package com.dortedex.companion.notifications.local

import android.app.PendingIntent

const val INSTALLATION_NOTIFICATION_ID = 142
const val INSTALLATION_NOTIFICATION_TAG = "installation_notification_tag"

/**
 * Being sealed, subclasses must live in this package and module.
 */
sealed class SimpleNotification(
	val id: Int,
	val tag: String,
	val titleResourceId: Int,
	val contentResourceId: Int,
	val channelId: String,
	val channelNameResourceId: Int,
	val channelDescriptionResourceId: Int,
	val intent: PendingIntent?
)
