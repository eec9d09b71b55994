package com.dortedex.lib.vapix3.nvr;

/**
 * Maps an NVR API error code and description to the exception to throw.
 */
public interface NvrExceptionFactory {
    Exception createException(String code, String description);
}
