package com.dortedex.lib.vapix3;

/**
 * The device does not support the requested API version.
 */
public class VersionNotSupportedVapixException extends VapixException {
    public VersionNotSupportedVapixException(String message) {
        super(message);
    }
}
