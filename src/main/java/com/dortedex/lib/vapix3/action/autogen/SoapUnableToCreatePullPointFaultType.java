package com.dortedex.lib.vapix3.action.autogen;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * UnableToCreatePullPointFaultType
 * A pull point could not be created.
 */
public class SoapUnableToCreatePullPointFaultType extends SoapBaseFaultType implements KvmSerializable {

    /**
     * Builds an empty fault with nothing parsed; this type declares no fields, so all of its state
     * is in the base class.
     */
    public SoapUnableToCreatePullPointFaultType() {
super();
}
    
    /**
     * UnableToCreatePullPointFaultType constructor
     * 
     * @param objSoapResponseProperty The SoapResponseProperty received from the web service
     * @param objSoapEnvelope The soap envelope
     */
    public SoapUnableToCreatePullPointFaultType(Object objSoapResponseProperty, com.dortedex.lib.vapix3.action.autogen.SoapExtendedSoapSerializationEnvelope objSoapEnvelope) {
        // Parsing is done entirely by the base constructor, which runs before the null check and
        // also receives a null response.
        super(objSoapResponseProperty, objSoapEnvelope);
        
        if (objSoapResponseProperty == null)
            return;
        // A non-null response that is not an AttributeContainer throws ClassCastException here,
        // after the base class has parsed it.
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
        // No properties are added here, so both paths delegate and every index is answered by the
        // base class.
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

        // With no own elements the count equals the base count.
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
