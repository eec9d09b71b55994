/*
 * Passes its message straight to AudioException; MicReader throws it when setup or starting the
 * mic fails.
 */
package com.dortedex.lib.micaudio.exception;

/**
 * The audio source failed.
 */
public class AudioSourceException extends AudioException {
    public AudioSourceException(String message) {
        super(message);
    }
}
