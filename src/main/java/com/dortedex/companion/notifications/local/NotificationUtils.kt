/*
 * Posts and cancels this app's local notifications. A SimpleNotification's resources are resolved
 * into strings and passed to the detailed notifyAlert. That method builds the notification and
 * registers its channel, plus an optional channel group, on every call. It checks the post
 * permission on API 33+, trims the app's oldest active notifications and then posts by tag and id.
 * Cancelling uses the same tag and id pair, and reposting with a pair that is already showing
 * replaces that notification.
 */
package com.dortedex.companion.notifications.local

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.media.RingtoneManager
import android.os.Build
import android.service.notification.StatusBarNotification
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.dortedex.companion.AppPermissions
import com.dortedex.companion.R
import com.dortedex.lib.log.AxisLog
import java.util.Collections
import java.util.Comparator

class NotificationUtils(private val context: Context) {

	companion object {
		/**
		 * Trimming leaves at most 23 of this app's notifications before a new one is posted, so 24
		 * at most are visible afterwards.
		 */
		private const val NOTIFICATION_MAX_COUNT: Int = 24
	}

	/**
	 * Group and priority keep their defaults here, so these notifications get no channel group and
	 * default priority.
	 */
	fun notifyAlert(notification: SimpleNotification) {
		val notificationTag = notification.tag
		val notificationId = notification.id
		val title = context.getString(notification.titleResourceId)
		val content = context.getString(notification.contentResourceId)
		val channelId = notification.channelId
		val channelName = context.getString(notification.channelNameResourceId)
		val channelDescription = context.getString(notification.channelDescriptionResourceId)
		val pendingIntent = notification.intent
		notifyAlert(
			notificationTag = notificationTag,
			notificationId = notificationId,
			title = title,
			content = content,
			channelId = channelId,
			channelName = channelName,
			channelDescription = channelDescription,
			pendingIntent = pendingIntent
		)
	}

	@Suppress("SameParameterValue")
	fun notifyAlert(
		notificationTag: String,
		notificationId: Int,
		title: String,
		content: String,
		channelId: String,
		channelName: String,
		channelDescription: String,
		pendingIntent: PendingIntent? = null,
		group: Any? = null,
		priority: Int = NotificationCompat.PRIORITY_DEFAULT
	) {
		val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

		val builder = NotificationCompat.Builder(context, channelId)
			.setSmallIcon(R.drawable.ic_notification_small)
			.setSound(soundUri)
			.setContentTitle(title)
			.setPriority(priority)
			.setAutoCancel(true)
			.setColor(context.resources.getColor(R.color.notification_accent, context.theme))

		if (pendingIntent != null) {
			builder.setContentIntent(pendingIntent)
		}

		// Text and the expanded big-text style are added only for non-empty content; otherwise
		// only the title is shown.
		if (!TextUtils.isEmpty(content)) {
			builder.setContentText(content).setStyle(NotificationCompat.BigTextStyle().bigText(content))
		}

		// The channel is created on every post with high importance; re-registering an existing
		// channel id does not reset the importance it already has.
		val mChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
		mChannel.description = channelDescription
		val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
		if (group != null) {
			// The group parameter is typed Any? but must be a NotificationChannelGroup; any other
			// non-null value makes this cast throw.
			val channelGroup = group as NotificationChannelGroup
			manager.createNotificationChannelGroup(channelGroup)
			mChannel.group = channelGroup.id
		}

		manager.createNotificationChannel(mChannel)

		// On API 33 and above, the user has to explicitly grant permission for posting notifications.
		// Otherwise, the system will block them.
		val notificationsAllowed = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			AppPermissions.hasPermission(context, Manifest.permission.POST_NOTIFICATIONS)
		} else {
			true
		}

		// The channel is registered before this check, so a refused post still leaves the channel
		// in place.
		if (!notificationsAllowed) {
			AxisLog.e("No post notification permission. Aborting post of event with title $title")
			return
		}

		val notificationManagerCompat = NotificationManagerCompat.from(context)
		// Trimming runs before notify so the new notification fits under the cap.
		deleteOldestNotificationIfNecessary(notificationManagerCompat)
		notificationManagerCompat.notify(notificationTag, notificationId, builder.build())
	}

	fun cancel(notification: SimpleNotification) {
		cancel(notification.id, notification.tag)
	}

	/**
	 * Arguments here are id then tag, but the platform call takes tag then id.
	 */
	fun cancel(notificationId: Int, notificationTag: String) {
		NotificationManagerCompat.from(context).cancel(notificationTag, notificationId)
	}

	/**
	 * Ascending postTime puts the oldest notification at index 0; it is built lazily on the first
	 * trim.
	 */
	private val notificationPostTimeComparator: Comparator<StatusBarNotification> by lazy {
		Comparator { o1, o2 -> o1.postTime.compareTo(o2.postTime) }
	}

	private fun deleteOldestNotificationIfNecessary(notificationManagerCompat: NotificationManagerCompat) {
		// If the service is not a NotificationManager, nothing is trimmed.
		val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
			?: return

		val appActiveNotifications = notificationManager.activeNotifications.filter { statusBarNotification ->
			statusBarNotification.packageName == context.packageName
		}
		Collections.sort(appActiveNotifications, notificationPostTimeComparator)

		for (i in appActiveNotifications.indices) {
			// Example with 26 active: i=0 (26), i=1 (25) and i=2 (24) are cancelled, then i=3 sees
			// 23 < 24 and stops, keeping the 23 newest.
			if (appActiveNotifications.size - i < NOTIFICATION_MAX_COUNT) {
				break
			}
			val notificationToRemove = appActiveNotifications[i]
			notificationManagerCompat.cancel(
				notificationToRemove.tag,
				notificationToRemove.id
			)
		}
	}
}
