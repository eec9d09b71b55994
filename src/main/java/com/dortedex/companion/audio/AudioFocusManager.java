package com.dortedex.companion.audio;

import android.media.AudioManager;

import com.dortedex.lib.log.AxisLog;

public class AudioFocusManager {

  private final AudioManager audioManager;
  private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;

  public AudioFocusManager(AudioManager audioManager) {
    this.audioManager = audioManager;
  }

  /**
   * Attempts to request audio focus (regardless of previous attempts).
   *
   * @return <code>true</code> if audio focus was successfully granted, <code>false</code> if not.
   */
  public boolean requestFocus() {
    // The listener is kept across calls. abandonFocus must pass this same instance, so a later
    // request reuses the listener an earlier grant was tied to.
    if (audioFocusChangeListener == null) {
      audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
          AxisLog.v("Audio focus change: " + focusChange);
        }
      };
    }

    // Transient gain on the music stream asks other audio to yield only for a while, not for good.
    int focus = audioManager.requestAudioFocus(audioFocusChangeListener,
        AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

    if (focus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
      AxisLog.i("Obtained audio focus");
      return true;
    }

    AxisLog.w("Failed to obtain audio focus");
    return false;
  }

  /**
   * Abandons audio focus.
   */
  public void abandonFocus() {
    if (audioFocusChangeListener == null) {
      AxisLog.d("No audio focus changed listener to report a change to.");
      return;
    }

    if (audioManager.abandonAudioFocus((audioFocusChangeListener))
        == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
      AxisLog.i("Audio focus abandoned");
    } else {
      AxisLog.w("Failed to abandon audio focus");
    }
    // Cleared even when abandoning fails, so a repeated call just logs and returns.
    audioFocusChangeListener = null;
  }
}
