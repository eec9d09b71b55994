// Stands in for org.ksoap2.serialization.PropertyInfo of the ksoap2-android library (not served by
// Maven Central): name, namespace, type and value of one property (one child element).
package org.ksoap2.serialization;

public class PropertyInfo {
    public static final Class STRING_CLASS = String.class;
    public static final Class OBJECT_CLASS = Object.class;

    public String name;
    public String namespace;
    public Object type = OBJECT_CLASS;
    private Object value;

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return name + " : " + value;
    }
}
