package com.dortedex.lib.vapix3;

import java.io.IOException;

/**
 * The device could not be reached, or answered with a status no other exception covers. The
 * status code is -1 when no response arrived.
 */
public class NoContactVapixException extends VapixException {
    private final int responseCode;

    public NoContactVapixException(int responseCode, String responseMessage) {
        super("HTTP error: " + responseCode + ", '" + responseMessage + "'");
        this.responseCode = responseCode;
    }

    public NoContactVapixException(IOException cause) {
        super(cause);
        this.responseCode = -1;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
