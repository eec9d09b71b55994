package com.dortedex.lib.vapix3;

/**
 * The device answered 404: it does not offer the requested API.
 */
public class NotFoundVapixException extends VapixException {
    public NotFoundVapixException(String message) {
        super(message);
    }
}
