/*
 * Builds the query parameters for the NVR disk CGIs; each request sets schemaversion to "1", and
 * disk information also sends the disk id.
 */
package com.dortedex.lib.vapix3.nvr.disk;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final class RequestBuilder {

    private RequestBuilder() {}

    /* package */ static Map<String,String> makeListDisksRequest() {
        return Collections.singletonMap("schemaversion", "1");
    }

    static Map<String,String> getDiskInformationRequest(String diskId) {
        Map<String,String> parameters = new HashMap<>();
        parameters.put("schemaversion", "1");
        parameters.put("id", diskId);
        return parameters;
    }

}
