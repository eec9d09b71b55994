package com.dortedex.lib.vapix3;

/**
 * The device answered, but with a body that could not be understood.
 */
public class InvalidServerResponseVapixException extends VapixException {
    public InvalidServerResponseVapixException(String message) {
        super(message);
    }

    public InvalidServerResponseVapixException(Throwable cause) {
        super(cause);
    }

    public InvalidServerResponseVapixException(String message, Throwable cause) {
        super(message, cause);
    }
}
