package com.dortedex.lib.vapix3;

/**
 * The device answered 401 and must be unlocked (a first user set) before other requests.
 */
public class LockedDeviceVapixException extends VapixException {
    public LockedDeviceVapixException(String message) {
        super(message);
    }
}
