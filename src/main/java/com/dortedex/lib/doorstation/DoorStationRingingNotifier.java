/*
 * Alerts the user to an incoming door-station call with a looping vibration, chosen by the ringer
 * mode and the system's vibrate-when-ringing setting. stop cancels any pending lookup in
 * RingtoneRetriever, stops the ringtone if one is held and cancels vibration. The one-argument
 * constructor takes the audio and vibrator services from the context; the other lets them be
 * passed in.
 */
package com.dortedex.lib.doorstation;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.Ringtone;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;

import com.dortedex.lib.log.AxisLog;

class DoorStationRingingNotifier {

    /**
     * One cycle lasts 0 + 1000 + 1000 = 2000 ms.
     */
    private static final long[] VIBRATION_PATTERN = {0, 1000, 1000}; // Start without a delay, vibrate for 1s and sleep for 1s
    /**
     * This is the index where repetition restarts, so the whole pattern loops until stop cancels
     * the vibrator.
     */
    private static final int INFINITE_VIBRATION = 0; // Telling VibrationEffect.createWaveform to vibrate infinitely

    /**
     * Read as a System setting; see shouldVibrateWhenRinging for how its value is read.
     */
    private static final String SYSTEM_SETTING_SHOULD_VIBRATE_FOR_EVENTS = "vibrate_when_ringing";
    // 0 means that the system setting does not exist which means that vibrate for events shall be disabled.
    private static final int SYSTEM_SETTING_DOES_NOT_EXIST = 0;
    private static final int SYSTEM_SETTING_ENABLED = 1;

    private final AudioManager audioManager;
    private final Vibrator vibrator;
    private final RingtoneRetriever ringtoneRetriever;
    private final Context context;
    private Ringtone ringtone;
    private boolean retrievingRingtone = false;
    private boolean routeToBluetooth = false;

    DoorStationRingingNotifier(Context context, AudioManager audioManager, Vibrator vibrator, RingtoneRetriever ringtoneRetriever) {
        this.context = context;
        this.audioManager = audioManager;
        this.vibrator = vibrator;
        this.ringtoneRetriever = ringtoneRetriever;
    }

    DoorStationRingingNotifier(Context context) {
        this(context,
                (AudioManager) context.getSystemService(Context.AUDIO_SERVICE),
                (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE),
                new RingtoneRetriever(context));
    }

    /**
     * Silent gives no vibration, vibrate mode always vibrates, and normal mode vibrates only when
     * the system setting equals 1.
     */
    void start(boolean callAudioRoutedToBluetooth) {
        // Conditionally play vibration depending on the ringer mode
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                startVibrationPattern();
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                if (shouldVibrateWhenRinging()) startVibrationPattern();
                break;
            default:
                AxisLog.w("Unhandled ringer mode: " + audioManager.getRingerMode());
                break;
        }
    }

    /**
     * Each step checks its own state first, so stop may be called even if start never ran;
     * cancelling the retriever also blocks any later ringtone callback.
     */
    void stop() {
        ringtoneRetriever.cancel();
        if (isRingtoneAvailable()) ringtone.stop();
        if (hasVibrator()) vibrator.cancel();
    }

    private void startVibrationPattern() {
        if (hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createWaveform(VIBRATION_PATTERN, INFINITE_VIBRATION));
        }
    }

    private boolean hasVibrator() {
        // A null vibrator or a device without one turns vibration off rather than throwing.
        return vibrator != null && vibrator.hasVibrator();
    }

    private boolean shouldVibrateWhenRinging() {
        // A missing setting reads as 0, so only an explicit 1 enables vibration; any other value
        // counts as off.
        return SYSTEM_SETTING_ENABLED == Settings.System.getInt(
                context.getContentResolver(),
                SYSTEM_SETTING_SHOULD_VIBRATE_FOR_EVENTS,
                SYSTEM_SETTING_DOES_NOT_EXIST);
    }

    private boolean isRingtoneAvailable() {
        return ringtone != null;
    }

    /**
     * Does nothing without a ringtone; otherwise stops whatever the retriever last played before
     * playing this one.
     */
    private void routeRingtoneAudio() {
        if (ringtone != null) {
            ringtoneRetriever.stopPrevious();
            if (routeToBluetooth) {
                // Communication mode with voice usage sends the ringtone down the call audio path
                // instead of the ringer path.
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                ringtone.setAudioAttributes(new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                                .build());
            } else {
                audioManager.setMode(AudioManager.MODE_RINGTONE);
                ringtone.setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .build());
            }
            ringtone.play();
        }
    }
}
