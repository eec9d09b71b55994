package com.dortedex.lib.micaudio.exception;

/**
 * The audio sink failed.
 */
public class AudioSinkException extends AudioException {
    public AudioSinkException(String message) {
        super(message);
    }
}
