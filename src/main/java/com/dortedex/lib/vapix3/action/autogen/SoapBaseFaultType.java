/*
 * Maps a WS-BaseFaults fault element for ksoap2 in both directions. The parsing constructor sorts
 * a SoapObject's children into Timestamp, Description and any. The KvmSerializable methods expose
 * Timestamp and then each description for writing. Index 0 is Timestamp and indexes 1 through
 * Description.size() are the descriptions. Elements kept in any are not written back.
 */
package com.dortedex.lib.vapix3.action.autogen;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * BaseFaultType (WS-BaseFaults), the base of the notification faults: the time of the fault, its
 * descriptions, and every other child element in "any", which subtypes take their own elements
 * out of.
 */
public class SoapBaseFaultType extends AttributeContainer implements KvmSerializable {

    public Date Timestamp;

    public ArrayList<String> Description = new ArrayList<String>();

    public ArrayList<PropertyInfo> any = new ArrayList<PropertyInfo>();

    public SoapBaseFaultType() {
    }

    public SoapBaseFaultType(Object objSoapResponseProperty, SoapExtendedSoapSerializationEnvelope objSoapEnvelope) {
        // Anything other than a SoapObject leaves every field at its default, which is an empty
        // fault.
        if (!(objSoapResponseProperty instanceof org.ksoap2.serialization.SoapObject))
            return;
        org.ksoap2.serialization.SoapObject objSoapInfo = (org.ksoap2.serialization.SoapObject) objSoapResponseProperty;
        for (int i = 0; i < objSoapInfo.getPropertyCount(); i++) {
            PropertyInfo objPropertyInfo = objSoapInfo.getPropertyInfo(i);
            Object objClass = objPropertyInfo.getValue();
            // A Timestamp text that SoapHelper cannot parse leaves the field null.
            if (objPropertyInfo.name.equals("Timestamp") && objClass instanceof SoapPrimitive) {
                this.Timestamp = SoapHelper.ConvertFromWebService(objClass.toString());
            } else if (objPropertyInfo.name.equals("Description") && objClass != null) {
                this.Description.add(objClass.toString());
            } else {
                any.add(objPropertyInfo);
            }
        }
    }

    @Override
    public Object getProperty(int intIndex) {
        // An absent Timestamp returns NullSkip, which ksoap2 skips when writing, so no empty
        // element is sent.
        if (intIndex == 0)
            return this.Timestamp != null ? SoapHelper.getDateTimeFormat().format(this.Timestamp) : SoapPrimitive.NullSkip;
        if (intIndex > 0 && intIndex <= Description.size())
            return Description.get(intIndex - 1);
        return SoapPrimitive.NullSkip;
    }

    @Override
    public int getPropertyCount() {
        // One slot for Timestamp plus one for each description. For example, two descriptions give
        // a count of 3, and indexes 1 and 2 map to Description.get(0) and Description.get(1).
        return 1 + Description.size();
    }

    @Override
    public void getPropertyInfo(int intIndex, Hashtable objProperties, PropertyInfo objPropertyInfo) {
        if (intIndex == 0) {
            objPropertyInfo.type = PropertyInfo.STRING_CLASS;
            objPropertyInfo.name = "Timestamp";
            objPropertyInfo.namespace = "http://docs.oasis-open.org/wsrf/bf-2";
        } else if (intIndex > 0 && intIndex <= Description.size()) {
            objPropertyInfo.type = PropertyInfo.STRING_CLASS;
            objPropertyInfo.name = "Description";
            objPropertyInfo.namespace = "http://docs.oasis-open.org/wsrf/bf-2";
        }
    }

    @Override
    public void setProperty(int intIndex, Object objValue) {
    }
}
