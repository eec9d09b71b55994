/*
 * A checked exception carrying only a message, with no cause.
 */
package com.dortedex.lib.streaming.internal.ffmpeg;

public class InvalidCodecException extends Exception {
    public InvalidCodecException(String message) {
        super(message);
    }
}
