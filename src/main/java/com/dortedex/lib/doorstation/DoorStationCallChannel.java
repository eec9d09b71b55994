/*
 * Registers the notification channel that door station call notifications use: high importance,
 * ringtone audio usage, shown publicly on the lock screen, no badge, and a vibration pattern sized
 * to the manager's ringing timeout. The name, description and pattern are computed once when the
 * class loads, so a later setRingingTimeout call does not change the pattern. isChannelCreated
 * lets callers check whether the channel exists before relying on it.
 */
package com.dortedex.lib.doorstation;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;

import com.dortedex.lib.log.AxisLog;
import com.dortedex.lib.media.ContextProvider;

/**
 * Door station call notification channel
 */
public class DoorStationCallChannel {

    static final String CHANNEL_ID = "door_station_call_channel_id";
    /**
     * Resolved during class initialization, so ContextProvider.context must already be set when
     * this class is first used.
     */
    static final String NAME = ContextProvider.context.getString(R.string.door_station_notification_channel_name);
    private static final String DESCRIPTION = ContextProvider.context.getString(R.string.door_station_notification_channel_description);
    public static final long[] VIBRATION_PATTERN;

    static {
        // Integer division drops any partial second. The default 80000 ms gives 80, so the array
        // holds 81 entries: a 0 ms lead-in, then 80 one-second entries that Android reads as
        // alternating on and off periods. A timeout under 1000 ms leaves only the lead-in.
        int totalRingingLength = DoorStationCallManager.getInstance().getRingingTimeout() / 1000;
        VIBRATION_PATTERN = new long[totalRingingLength + 1];
        VIBRATION_PATTERN[0] = 0L; // Start immediately
        for (int i = 1; i <= totalRingingLength; ++i) {
            VIBRATION_PATTERN[i] = 1000L; // Vibrate 1 second
        }
    }

    /**
     * If a channel with this ID already exists, Android keeps its original sound and vibration
     * settings and only updates the name and description. When no NotificationManager is
     * available, nothing is registered and the error is only logged.
     */
    static void create(final Context context, final Uri soundUri) {
        final NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        if (notificationManager != null) {
            final NotificationChannel channel = new NotificationChannel(CHANNEL_ID, NAME, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(DESCRIPTION);
            final AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                .build();
            channel.setShowBadge(false);
            channel.enableVibration(true);
            channel.setVibrationPattern(VIBRATION_PATTERN);
            channel.setSound(soundUri, audioAttributes);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(channel);
        } else {
            AxisLog.e("Could not get notification manager, door station call notifications not registered");
        }
    }

    static boolean isChannelCreated(final Context context) {
        final NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        return notificationManager != null && notificationManager.getNotificationChannel(CHANNEL_ID) != null;
    }
}
