/*
 * Decodes a disk health response body as UTF-8 and deserializes it into the generated Health model
 * with Simple XML, turning both a parse failure and a null result into
 * InvalidServerResponseVapixException.
 */
package com.dortedex.lib.vapix3.disks.health;

import com.dortedex.lib.vapix3.InvalidServerResponseVapixException;
import com.dortedex.lib.vapix3.disks.health.generated.Health;

import java.nio.charset.StandardCharsets;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

class ResponseParser {

    static Health parseHealthXml(byte[] response) throws InvalidServerResponseVapixException {
        String xmlString = new String(response, StandardCharsets.UTF_8);
        Health healths;

        try {
            Serializer serializer = new Persister();
            healths = serializer.read(Health.class, xmlString);
        } catch (Exception e) {
            throw new InvalidServerResponseVapixException(e);
        }

        // Checked outside the try so this message is not mixed up with parse failures; callers get
        // either a Health or an exception.
        if (healths == null) {
            throw new InvalidServerResponseVapixException("No health found in response body.");
        }
        return healths;
    }

}
