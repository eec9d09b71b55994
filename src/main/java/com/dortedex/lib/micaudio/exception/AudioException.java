package com.dortedex.lib.micaudio.exception;

/**
 * Checked exception for audio failures. It optionally carries an identifier for analytics, kept
 * separately from the user-facing message.
 */
public class AudioException extends Exception {
    /**
     * Stays empty unless the (userMessage, analyticsIdentifier) constructor is used, so the getter
     * never returns null from the other constructors.
     */
    private String analyticsIdentifier = "";

    public AudioException(String message) {
        super(message);
    }

    public AudioException(String userMessage, Throwable t) {
        super(userMessage, t);
    }

    public AudioException(Throwable t) {
        super(t);
    }

    public AudioException(String userMessage, String analyticsIdentifier) {
        super(userMessage);
        this.analyticsIdentifier = analyticsIdentifier;
    }

    /**
     * @return String value that identifies the AudioException in analytics, or an empty string if none was given
     */
    public String getAnalyticsIdentifier() {
        return analyticsIdentifier;
    }
}
