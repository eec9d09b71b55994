package com.dortedex.lib.streaming.audio;

import android.media.AudioManager;

/**
 * The audio stream a stream's sound is played on.
 */
public enum AudioStreamType {
    STREAM_MUSIC(AudioManager.STREAM_MUSIC),
    STREAM_VOICE_CALL(AudioManager.STREAM_VOICE_CALL);

    private final int value;

    AudioStreamType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
