/*
 * Runs a foreground service whose call-category notification pops up a ringing door-station call
 * while the app is in the background. The static start and stop methods check and set a shared
 * isRunning flag under IS_RUNNING_LOCK, hold a partial wake lock while starting, and send
 * ACTION_LAUNCH or ACTION_STOP intents to the service. onStartCommand dispatches on that action:
 * on launch it makes sure the notification channel exists, then posts either a full-screen ringing
 * notification or, during a phone call, one vibration and a "cannot handle" notification, and
 * enters the foreground. When background restrictions or Android 12's foreground rules block a
 * start, DoorStationCallManager.failCall is told and isRunning is not left set.
 */
package com.dortedex.lib.doorstation;

import android.app.ActivityManager;
import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.dortedex.lib.log.AxisLog;

import java.util.Random;

/**
 * This service controls the foreground service with a notification used to pop up a ringing call when the application
 * is in background.
 */
public class DoorStationNotificationService extends Service {

    private static final String INTENT_EXTRA_DOOR_STATION_NAME = "door_station_name";
    private static final String INTENT_EXTRA_IS_PHONE_CALL_ONGOING = "is_phone_call_ongoing";
    /**
     * onStartCommand handles only these two action strings; any other action does nothing.
     */
    private static final String ACTION_LAUNCH = "action_launch_service";
    private static final String ACTION_STOP = "action_stop_service";
    /**
     * Makes the check and set of isRunning atomic in start and stop, so two concurrent starts
     * cannot both pass; isRunning is also volatile so isServiceRunning can read it without the
     * lock.
     */
    private static final Object IS_RUNNING_LOCK = new Object();
    // Wake lock to grant us some run time for the service to start
    private static PowerManager.WakeLock startServiceWakeLock;
    private static final String START_SERVICE_WAKE_LOCK_TAG = "DoorStationNotificationService:start";
    /**
     * 10 * 1000 = 10000 ms, so the wake lock releases itself after 10 s even if stop never runs.
     */
    private static final int START_SERVICE_WAKE_LOCK_EXPIRE_TIMEOUT = 10 * 1000; // 10 sec
    private static volatile boolean isRunning = false;

    /**
     * Starts the service unless it is already running.
     */
    public static void start(Context context, DoorStationResource doorStationResource, boolean isPhoneCallOngoing) {
        AxisLog.d("Trigger door station notification service start");
        // isBackgroundRestricted exists from API 28 (P), so older versions skip this check; the
        // call fails here without touching isRunning.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
                ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).isBackgroundRestricted()) {
            AxisLog.w("Door station call ignored due to background execution restrictions");
            DoorStationCallManager.getInstance().failCall("no_background_permission");
            return;
        }

        synchronized (IS_RUNNING_LOCK) {
            // A second start while a call is already ringing returns here without sending another
            // intent.
            if (isRunning) {
                // Service is already running
                AxisLog.d("Tried to launch foreground service when already running");
                return;
            }

            isRunning = true;
        }

        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Held until stop releases it or the 10 s timeout ends, whichever comes first, giving the
        // service time to reach startForeground.
        startServiceWakeLock = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK, START_SERVICE_WAKE_LOCK_TAG);
        startServiceWakeLock.acquire(START_SERVICE_WAKE_LOCK_EXPIRE_TIMEOUT);

        Intent intent = new Intent(context, DoorStationNotificationService.class);
        // The station name travels as an extra and becomes the notification text in
        // onStartCommand.
        intent.putExtra(INTENT_EXTRA_DOOR_STATION_NAME, doorStationResource.getStreamViewResource().getViewItemInfo().getName());
        intent.putExtra(INTENT_EXTRA_IS_PHONE_CALL_ONGOING, isPhoneCallOngoing);
        intent.setAction(ACTION_LAUNCH);
        // ForegroundServiceStartNotAllowedException exists only from API 31 (S), so the catch is
        // used only there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            context.startForegroundService(intent);
        } else {
            // Catch the exception for Android 12+
            try {
                context.startForegroundService(intent);
            } catch (ForegroundServiceStartNotAllowedException ex) {
                synchronized (IS_RUNNING_LOCK) {
                    // Clearing the flag lets a later start try again.
                    isRunning = false;
                }
                AxisLog.e("Door station call failed due to not allowed to start foreground service");
                DoorStationCallManager.getInstance().failCall("foreground_not_allowed");
            }
        }
    }

    /**
     * Returns early without sending an intent when isRunning is false; otherwise clears it, drops
     * the start wake lock and asks the service to stop.
     */
    public static void stop(Context context) {
        AxisLog.d("Trigger door station notification service stop");
        synchronized (IS_RUNNING_LOCK) {
            if (!isRunning) {
                // Service is not running
                AxisLog.d("Tried to stop foreground service when not running");
                return;
            }

            isRunning = false;
        }

        // isHeld skips a lock whose 10 s timeout has already expired, since releasing an unheld
        // wake lock throws.
        if (startServiceWakeLock != null && startServiceWakeLock.isHeld()) {
            AxisLog.d("Releasing wake lock");
            startServiceWakeLock.release();
        }

        Intent intent = new Intent(context, DoorStationNotificationService.class);
        intent.setAction(ACTION_STOP);
        // Stopping goes through startService, which the running service may receive from the
        // background; onStartCommand handles ACTION_STOP by leaving the foreground and stopping.
        context.startService(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only by the start and stop intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system can pass a null intent when it restarts the service; that case is only
        // logged.
        if (intent == null) {
            AxisLog.e("Failed to start DoorStationCallLauncher");
            return super.onStartCommand(null, flags, startId);
        }

        String action = intent.getAction();
        if (action != null) {
            switch (action) {
                case ACTION_LAUNCH:
                    AxisLog.d("Launching door station notification service");
                    String doorStationName = intent.getStringExtra(INTENT_EXTRA_DOOR_STATION_NAME);
                    // The channel is rebuilt with the ringtone URI found now, which is null if
                    // neither the default nor any valid ringtone exists.
                    if (!DoorStationCallChannel.isChannelCreated(this)) {
                        // Attempt to create it if not available
                        AxisLog.d("Creating missing notification channel for door station");
                        DoorStationCallChannel.create(this, new RingtoneRetriever(this).retrieveRingtoneUri());
                    }

                    // Defaults to false, so an intent without the extra takes the normal ringing
                    // path.
                    boolean isPhoneCallOngoing = intent.getBooleanExtra(INTENT_EXTRA_IS_PHONE_CALL_ONGOING, false);
                    if (isPhoneCallOngoing) {
                        launchRingingNotificationDuringPhoneCall(doorStationName);
                    } else {
                        launchRingingNotification(doorStationName);
                    }
                    break;
                case ACTION_STOP:
                    AxisLog.d("Stopping door station notification service");
                    stopForegroundService();
                    break;
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    public static boolean isServiceRunning() {
        return isRunning;
    }

    /**
     * The notification body opens the call activity; its two actions are ignore, a broadcast to
     * DoorStationActionReceiver, and go to app, and the finished notification puts the service in
     * the foreground.
     */
    private void launchRingingNotification(String doorStationName) {

        PendingIntent activityIntent = DoorStationCallActivity.getNotificationIntent(this, 0, false);
        PendingIntent goToAppIntent = DoorStationCallActivity.getNotificationIntent(this, 1, true);
        NotificationCompat.Action goToAppNotificationAction = new NotificationCompat.Action(
                0,
                getString(R.string.door_station_notification_action_go_to_app),
                goToAppIntent
        );

        Intent intent = new Intent(this, DoorStationActionReceiver.class);
        intent.setAction("com.dortedex.lib.doorstation.action.CANCEL_DOOR_STATION_NOTIFICATION");
        // Immutable broadcast with request code 0; the phone-call path builds the same one.
        PendingIntent notificationIgnoredIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Action ignoreNotificationAction = new NotificationCompat.Action(
                0,
                getString(R.string.door_station_notification_action_ignore),
                notificationIgnoredIntent
        );

        // Actions show in the order added: ignore first, then go to app.
        Notification notification = getBaseIncomingCallNotificationBuilder(activityIntent, doorStationName)
                .addAction(ignoreNotificationAction)
                .addAction(goToAppNotificationAction)
                .build();
        startForegroundService(notification);
    }

    /**
     * While a phone call is ongoing the full-screen slot carries the ignore broadcast instead of
     * the call activity, and one short vibration takes the place of the ringing UI.
     */
    private void launchRingingNotificationDuringPhoneCall(String doorStationName) {
        Intent intent = new Intent(this, DoorStationActionReceiver.class);
        intent.setAction("com.dortedex.lib.doorstation.action.CANCEL_DOOR_STATION_NOTIFICATION");
        PendingIntent notificationIgnoredIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        oneShortVibration();

        // The station name fills the format string; BigTextStyle repeats the text so the expanded
        // notification shows all of it.
        String notificationText = String.format(getString(R.string.door_station_notification_cannot_handle), doorStationName);
        Notification notification = getBaseIncomingCallNotificationBuilder(notificationIgnoredIntent, notificationText)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationText))
                .build();

        startForegroundService(notification);
    }

    /**
     * Shared base for both paths: call category, max priority, visible on the lock screen,
     * ongoing, and removed by itself after the call manager's ringing timeout.
     */
    private NotificationCompat.Builder getBaseIncomingCallNotificationBuilder(PendingIntent intent, String contentText) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,
                "door_station_call_channel_id")
                .setContentTitle(DoorStationCallChannel.NAME)
                .setSmallIcon(R.drawable.ic_phone)
                .setContentText(contentText)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setAutoCancel(true)
                .setOngoing(true)
                .setFullScreenIntent(intent, true)
                .setTimeoutAfter(DoorStationCallManager.getInstance().getRingingTimeout());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // FOREGROUND_SERVICE_IMMEDIATE asks Android 12+ to show the notification at once
            // rather than deferring foreground-service notifications for a few seconds.
            builder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE);
        }

        return builder;
    }

    private void oneShortVibration() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A single 500 ms pulse at the device's default amplitude.
        vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
    }

    private void startForegroundService(Notification notification) {
        // The id is not stored because stopForegroundService removes the notification without it.
        final int notificationId = new Random(System.currentTimeMillis()).nextInt();

        // The three-argument startForeground with a service type exists from API 29 (Q); older
        // versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL);
        } else {
            startForeground(notificationId, notification);
        }
    }

    private void stopForegroundService() {
        // true also removes the notification; stopSelf then ends the service.
        stopForeground(true);
        stopSelf();
    }
}
