package com.dortedex.lib.vapix3.applications;

import com.dortedex.lib.vapix3.InvalidRequestVapixException;

/**
 * The device has no application by that name.
 */
public class VapixApplicationNotFoundException extends InvalidRequestVapixException {
    public VapixApplicationNotFoundException(String message) {
        super(message);
    }
}
