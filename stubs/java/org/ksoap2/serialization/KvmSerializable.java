// Stands in for org.ksoap2.serialization.KvmSerializable of the ksoap2-android library (not served
// by Maven Central): an object written to and read from SOAP as indexed, named properties.
package org.ksoap2.serialization;

import java.util.Hashtable;

public interface KvmSerializable {
    Object getProperty(int index);

    int getPropertyCount();

    void setProperty(int index, Object value);

    void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);
}
