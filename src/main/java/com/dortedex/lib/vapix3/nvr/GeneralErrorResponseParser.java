package com.dortedex.lib.vapix3.nvr;

import com.dortedex.lib.vapix3.InvalidRequestVapixException;
import com.dortedex.lib.vapix3.InvalidServerResponseVapixException;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The GeneralError element every NVR API reply may carry, and the checks shared by all of them.
 * The meaning of each code belongs to the API that sent it, so this only rejects an error without
 * a code; the API's own parser maps the codes.
 */
public class GeneralErrorResponseParser {

    public void handleErrorCode(String code, String description)
            throws InvalidRequestVapixException, InvalidServerResponseVapixException {
        if (code == null || code.trim().isEmpty()) {
            throw new InvalidServerResponseVapixException(createExceptionMessage("Error without code", code, description));
        }
    }

    public String createExceptionMessage(String message, String code, String description) {
        return message + " (code: " + code + ", description: " + description + ")";
    }

    /**
     * Base of the reply roots: the optional GeneralError child.
     */
    @Root(strict = false)
    public static class GeneralErrorXml {
        @Element(name = "GeneralError", required = false)
        public GeneralError generalError;
    }

    @Root(name = "GeneralError", strict = false)
    public static class GeneralError {
        @Element(name = "ErrorCode", required = false)
        public String code;
        @Element(name = "ErrorDescription", required = false)
        public String description;
    }
}
