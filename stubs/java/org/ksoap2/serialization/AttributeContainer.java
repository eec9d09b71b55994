// Stands in for org.ksoap2.serialization.AttributeContainer of the ksoap2-android library (not
// served by Maven Central): the XML attributes of a parsed element.
package org.ksoap2.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeContainer {
    private final Map<String, String> attributes = new LinkedHashMap<>();

    public void addAttribute(String name, String value) {
        attributes.put(name, value);
    }

    /** The attribute's value, or null when the element has none of that name. */
    public String getAttributeAsString(String name) {
        return attributes.get(name);
    }
}
