// Stands in for org.ksoap2.serialization.SoapObject of the ksoap2-android library (not served by
// Maven Central): an element with child elements, kept in document order as properties.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class SoapObject extends AttributeContainer implements KvmSerializable {
    private final String namespace;
    private final String name;
    private final List<PropertyInfo> properties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    /** Adds a child element in the object's own namespace. */
    public SoapObject addProperty(String name, Object value) {
        PropertyInfo info = new PropertyInfo();
        info.name = name;
        info.namespace = namespace;
        info.setValue(value);
        return addProperty(info);
    }

    public SoapObject addProperty(PropertyInfo info) {
        properties.add(info);
        return this;
    }

    public boolean hasProperty(String name) {
        return indexOf(name) >= 0;
    }

    /** The first child of that name: a SoapObject or SoapPrimitive, or null when there is none. */
    public Object getProperty(String name) {
        int index = indexOf(name);
        return index < 0 ? null : properties.get(index).getValue();
    }

    /** The stored info of the child at index, the same instance on every call. */
    public PropertyInfo getPropertyInfo(int index) {
        return properties.get(index);
    }

    @Override
    public Object getProperty(int index) {
        return properties.get(index).getValue();
    }

    @Override
    public int getPropertyCount() {
        return properties.size();
    }

    @Override
    public void setProperty(int index, Object value) {
        properties.get(index).setValue(value);
    }

    @Override
    public void getPropertyInfo(int index, Hashtable ignored, PropertyInfo info) {
        PropertyInfo stored = properties.get(index);
        info.name = stored.name;
        info.namespace = stored.namespace;
        info.type = stored.type;
        info.setValue(stored.getValue());
    }

    private int indexOf(String name) {
        for (int i = 0; i < properties.size(); i++) {
            if (name.equals(properties.get(i).name)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public String toString() {
        return name + properties;
    }
}
