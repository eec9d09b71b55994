/*
 * Posts notifications through a chain of overloads, each adding one piece before passing on to the
 * next. The simplest overload supplies an empty Intent, and the gallery overload builds an Intent
 * that opens an image. Both go through the Intent overload, which wraps the Intent in a
 * PendingIntent. The PendingIntent overload then builds an auto-cancelling notification on the
 * given channel and posts it under notificationId.
 */
package com.dortedex.lib.ui

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.ColorInt
import androidx.core.app.NotificationCompat

class NotificationHelper {

    fun showNotification(
        context: Context, drawableId: Int, title: String, message: String,
        notificationId: Int, channelId: String,
        style: NotificationCompat.Style? = null,
        @ColorInt color: Int = 0
    ) {
        // The empty Intent goes down the same Intent-to-PendingIntent path as any other intent.
        showNotification(
            context, drawableId, title, message, Intent(), notificationId,
            channelId, style, color
        )

    }

    fun showGalleryNotification(
        context: Context, image: Uri, drawableId: Int, title: String, message: String,
        intentAction: String, notificationId: Int, channelId: String,
        style: NotificationCompat.Style? = null,
        @ColorInt color: Int = 0
    ) {
        val intent = Intent(Intent(intentAction, image)).apply {
            setDataAndType(image, "image/*")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        showNotification(
            context, drawableId, title, message, intent, notificationId,
            channelId, style, color
        )
    }

    fun showNotification(
        context: Context, drawableId: Int, title: String, message: String, intent: Intent,
        notificationId: Int, channelId: String,
        style: NotificationCompat.Style? = null,
        @ColorInt color: Int = 0
    ) {
        // FLAG_ONE_SHOT lets the intent be sent once; FLAG_IMMUTABLE keeps senders from changing
        // it; FLAG_UPDATE_CURRENT carries the latest extras into a reused PendingIntent.
        val intentFlags = PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE or
            PendingIntent.FLAG_UPDATE_CURRENT
        // Request code is the notificationId, so each notification gets its own PendingIntent.
        val pendingIntent = PendingIntent.getActivity(context, notificationId, intent, intentFlags)
        showNotification(
            context, drawableId, title, message, pendingIntent, notificationId,
            channelId, style, color
        )
    }

    /**
     * A null pendingIntent leaves the notification with no content intent.
     */
    fun showNotification(
        context: Context, drawableId: Int, title: String, message: String,
        pendingIntent: PendingIntent?, notificationId: Int, channelId: String,
        style: NotificationCompat.Style? = null,
        @ColorInt color: Int = 0
    ) {
        val notification: Notification = NotificationCompat.Builder(context, channelId)
            .setContentTitle(title)
            .setContentText(message)
            .setSmallIcon(drawableId)
            .setStyle(style)
            .setColor(color)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Posting again with the same notificationId replaces the earlier notification that has
        // that id.
        notificationManager.notify(notificationId, notification)
    }

}
