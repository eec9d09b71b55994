package com.dortedex.lib.streaming.audio;

import com.dortedex.lib.log.AxisLog;
import com.dortedex.lib.util.TimeoutTask;

/**
 * All state here is static, so it is shared by every stream in the process. resetFrameInfo()
 * clears the frame values between streams.
 */
public class AudioSyncHelper {
    /**
     * This threshold is compared with the audio-minus-video difference, in the same units as the
     * timestamps passed to FirstFrameListener.
     */
    private static final long AUDIO_OUT_OF_SYNC_TS = 250000000000L;
    private static final int BUFFERING_TIMEOUT_MILLIS = 5000;

    private static long firstVideoFrame;
    private static boolean hasFirstVideoFrame;
    private static long firstAudioFrame;
    private static boolean hasFirstAudioFrame;

    private static boolean isWaitingForAudio;
    private static boolean hasAudioStream;
    private static AudioSyncListener audioSyncListener;

    public interface AudioSyncListener {
        void onAudioIsOutOfSync();
    }

    /**
     * Sets an AudioSyncListener to be notified of status
     * @param listener
     */
    public static void setAudioSyncListener(AudioSyncListener listener) {
        audioSyncListener = listener;
    }

    /**
     * Get if player is waiting for audio to sync
     * @return boolean reflecting state
     */
    public static boolean isWaitingForAudio() {
        return isWaitingForAudio;
    }

    /**
     * Set if player is waiting for audio to sync
     * @param waitForAudio
     */
    public static void setWaitForAudio(boolean waitForAudio) {
        isWaitingForAudio = waitForAudio;
    }

    /**
     * Set if stream has been confirmed to have audio
     * @param hasAudio
     */
    public static void setHasAudioStream(boolean hasAudio) {
        hasAudioStream = hasAudio;
    }

    /**
     * Get if stream has been confirmed to have audio
     * @return boolean reflecting state
     */
    public static boolean hasAudioStream() {
        return hasAudioStream;
    }

    /**
     * Starts a timeout for video playback if audio-sync has not been done
     */
    public static void startBufferingTimeout() {
        // Each call starts a new task. After 5000 ms it clears the waiting flag, so playback stops
        // waiting for audio even if sync never completed.
        TimeoutTask audioSyncBufferingTask = new TimeoutTask(
                "AudioSyncTimeoutTask",
                new Runnable() {
                    @Override
                    public void run() {
                        setWaitForAudio(false);
                    }
                },
                BUFFERING_TIMEOUT_MILLIS);
        audioSyncBufferingTask.start();
    }

    /**
     * FirstFrameListener used to listen to first video/audio frame value
     * @return FirstFrameListener
     */
    public static FirstFrameListener getFirstFrameListener() {
        return firstFrameListener;
    }

    /**
     * Resets state of the video/audio first frame values
     */
    public static void resetFrameInfo() {
        firstVideoFrame = 0;
        hasFirstVideoFrame = false;
        firstAudioFrame = 0;
        hasFirstAudioFrame = false;
    }

    /**
     * Calculates the time difference between the first video/audio frame, to see if players audio is
     * out of sync.
     *
     * @return boolean reflecting out-of-sync audio
     */
    private static boolean isAudioOutOfSync() {
        // The check only runs once both first frames are known, so whichever frame arrives second
        // triggers it. Only audio that is later than video counts; a negative difference is never
        // out of sync.
        if (hasFirstVideoFrame && hasFirstAudioFrame) {
            AxisLog.d("Audio-video diff: " + (firstAudioFrame - firstVideoFrame));
            AxisLog.d("Audio-video video: " + firstVideoFrame);
            AxisLog.d("Audio-video audio: " + firstAudioFrame);

            if (firstAudioFrame - firstVideoFrame > AUDIO_OUT_OF_SYNC_TS) {
                AxisLog.w("Audio is to much out of sync. Do something!!");
                return true;
            }
        }

        return false;
    }

    /**
     * FirstFrameListener used to listen to first video/audio frame values
     */
    public interface FirstFrameListener {
        void onGotFirstVideoFrame(long videoTs);

        void onGotFirstAudioFrame(long audioTs);
    }

    /**
     * Both callbacks store their timestamp before checking. A repeated callback overwrites the
     * stored value and can notify the listener again.
     */
    private static FirstFrameListener firstFrameListener = new FirstFrameListener() {
        @Override
        public void onGotFirstVideoFrame(long videoTs) {
            firstVideoFrame = videoTs;
            hasFirstVideoFrame = true;
            if (isAudioOutOfSync()) {
                // With no listener set, the out-of-sync result is only logged.
                if (audioSyncListener != null) {
                    audioSyncListener.onAudioIsOutOfSync();
                } else {
                    AxisLog.d("AudioSyncListener is null. No one will never know that audio is out of sync now...");
                }
            }
        }

        @Override
        public void onGotFirstAudioFrame(long audioTs) {
            firstAudioFrame = audioTs;
            hasFirstAudioFrame = true;
            if (isAudioOutOfSync()) {
                if (audioSyncListener != null) {
                    audioSyncListener.onAudioIsOutOfSync();
                } else {
                    AxisLog.d("AudioSyncListener is null. No one will never know that audio is out of sync now...");
                }
            }
        }
    };
}
