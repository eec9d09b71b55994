package com.dortedex.lib.vapix3;

/**
 * The device rejected the request (HTTP 400 or an error in the reply body).
 */
public class InvalidRequestVapixException extends VapixException {
    public InvalidRequestVapixException(String message) {
        super(message);
    }
}
