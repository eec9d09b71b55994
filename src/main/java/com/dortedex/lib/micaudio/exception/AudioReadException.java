package com.dortedex.lib.micaudio.exception;

/**
 * Reading audio from the source failed.
 */
public class AudioReadException extends AudioException {
    public AudioReadException(String message) {
        super(message);
    }
}
