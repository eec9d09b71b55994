package com.dortedex.lib.vapix3.action.autogen;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * SubscribeCreationFailedFaultType
 */
public class SoapSubscribeCreationFailedFaultType extends SoapBaseFaultType implements KvmSerializable {

    /**
     * Builds an empty fault with nothing parsed; this type declares no fields of its own, so it
     * holds only what the base class holds.
     */
    public SoapSubscribeCreationFailedFaultType() {
super();
}
    
    /**
     * SubscribeCreationFailedFaultType constructor
     * 
     * @param objSoapResponseProperty The SoapResponseProperty received from the web service
     * @param objSoapEnvelope The soap envelope
     */
    public SoapSubscribeCreationFailedFaultType(Object objSoapResponseProperty, com.dortedex.lib.vapix3.action.autogen.SoapExtendedSoapSerializationEnvelope objSoapEnvelope) {
        // The base constructor runs first and does all parsing, and it receives the response even
        // when that response is null.
        super(objSoapResponseProperty, objSoapEnvelope);
        
        if (objSoapResponseProperty == null)
            return;
        // A non-null response that is not an AttributeContainer throws ClassCastException here,
        // after the base class has already parsed it.
        AttributeContainer objInfo = (AttributeContainer) objSoapResponseProperty;
		
    }

    
	
   /*****************************************************
    * Metadata used to construct objects with KSoap
    *****************************************************/

    /**
     * Get property from element
     * 
     * @param intIndex The property index
     * @return property element
     */
    @Override
    public Object getProperty(int intIndex) {
        // This type adds no properties, so both paths hand the index to the base class and every
        // index resolves there.
        int intBaseFaultCount = super.getPropertyCount();
        
		//base class properties
        if(intIndex<intBaseFaultCount)
        	return super.getProperty(intIndex);
        
        return super.getProperty(intIndex);
    }

    /**
     * Get element property count
     * 
     * @return count of properties
     */
    @Override
    public int getPropertyCount() {

        // With no own elements the count is exactly the base count.
        return super.getPropertyCount() + 0;
    }

    /**
     * Get property info
     * 
     * @param intIndex The property index
     * @param objProperties The hashtable
     * @param objPropertyInfo The PropertyInfo to set 
     */
    @Override
    public void getPropertyInfo(int intIndex, Hashtable objProperties, PropertyInfo objPropertyInfo) {
		
        //all properties belong to the base class
        super.getPropertyInfo(intIndex, objProperties, objPropertyInfo);

    }

    /**
     * Set property; ignored.
     * 
     * @param intIndex The property index
     * @param objValue The value
     */
    @Override
    public void setProperty(int intIndex, Object objValue) {
        
    }
    
}
