/*
 * Lets callers catch a server-side failure apart from other VapixException cases.
 */
package com.dortedex.lib.vapix3;

/**
 * The device answered 500.
 */
public class InternalServerErrorVapixException extends VapixException {
    public InternalServerErrorVapixException(String message) {
        super(message);
    }
}
