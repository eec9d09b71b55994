package com.dortedex.lib.micaudio.exception;

/**
 * Setting up the audio pipe failed.
 */
public class AudioSetupException extends AudioException {
    public AudioSetupException(String message) {
        super(message);
    }
}
