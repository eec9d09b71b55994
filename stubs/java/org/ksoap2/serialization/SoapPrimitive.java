// Stands in for org.ksoap2.serialization.SoapPrimitive of the ksoap2-android library (not served by
// Maven Central): an element that holds text only.
package org.ksoap2.serialization;

public class SoapPrimitive extends AttributeContainer {
    /** Returned by a KvmSerializable for a property that is not to be written. */
    public static final Object NullSkip = new Object();

    private final String namespace;
    private final String name;
    private final String value;

    public SoapPrimitive(String namespace, String name, String value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return value;
    }
}
