package com.dortedex.lib.vapix3.action.autogen;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * TopicNotSupportedFaultType
 * The topic specified is not supported by this webservice.
 */
public class SoapTopicNotSupportedFaultType extends SoapBaseFaultType implements KvmSerializable {

    /**
     * Builds an empty fault with nothing parsed; the class declares no fields, so all of its state
     * lives in the base class.
     */
    public SoapTopicNotSupportedFaultType() {
super();
}
    
    /**
     * TopicNotSupportedFaultType constructor
     * 
     * @param objSoapResponseProperty The SoapResponseProperty received from the web service
     * @param objSoapEnvelope The soap envelope
     */
    public SoapTopicNotSupportedFaultType(Object objSoapResponseProperty, com.dortedex.lib.vapix3.action.autogen.SoapExtendedSoapSerializationEnvelope objSoapEnvelope) {
        // The base constructor parses the response before the null check, so it must cope with a
        // null response itself.
        super(objSoapResponseProperty, objSoapEnvelope);
        
        if (objSoapResponseProperty == null)
            return;
        // A non-null response that is not an AttributeContainer fails here with
        // ClassCastException, after base parsing has finished.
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
        // This type contributes no properties, so both paths delegate and every index is served by
        // the base class.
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

        // No own elements, so the count is the base count unchanged.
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
