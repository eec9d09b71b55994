package com.dortedex.lib.vapix3.applications;

import com.dortedex.lib.vapix3.InvalidRequestVapixException;

/**
 * The application to start is already running.
 */
public class VapixApplicationAlreadyRunningException extends InvalidRequestVapixException {
    public VapixApplicationAlreadyRunningException(String message) {
        super(message);
    }
}
