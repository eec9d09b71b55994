package com.dortedex.lib.vapix3;

/**
 * Base of every error a VAPIX call reports.
 */
public class VapixException extends Exception {
    public VapixException(String message) {
        super(message);
    }

    public VapixException(Throwable cause) {
        super(cause);
    }

    public VapixException(String message, Throwable cause) {
        super(message, cause);
    }
}
