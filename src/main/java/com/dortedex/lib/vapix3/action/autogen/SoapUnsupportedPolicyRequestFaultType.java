package com.dortedex.lib.vapix3.action.autogen;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.xml.namespace.QName;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * UnsupportedPolicyRequestFaultType
 */
public class SoapUnsupportedPolicyRequestFaultType extends SoapBaseFaultType implements KvmSerializable {

	/** UnsupportedPolicy: list of QName elements UnsupportedPolicy */
    public ArrayList<QName> UnsupportedPolicy = new ArrayList<QName>();
		
		
    /**
     * Starts with an empty list, so an empty fault reports no policy entries.
     */
    public SoapUnsupportedPolicyRequestFaultType() {
super();
}
    
    /**
     * UnsupportedPolicyRequestFaultType constructor
     * 
     * @param objSoapResponseProperty The SoapResponseProperty received from the web service
     * @param objSoapEnvelope The soap envelope
     */
    public SoapUnsupportedPolicyRequestFaultType(Object objSoapResponseProperty, com.dortedex.lib.vapix3.action.autogen.SoapExtendedSoapSerializationEnvelope objSoapEnvelope) {
        // Base fields are parsed first; the loop then collects every UnsupportedPolicy child in
        // document order.
        super(objSoapResponseProperty, objSoapEnvelope);
        
        if (objSoapResponseProperty == null)
            return;
        AttributeContainer objInfo = (AttributeContainer) objSoapResponseProperty;
		
        // A response that is not a SoapObject leaves the list empty.
        if(objInfo instanceof org.ksoap2.serialization.SoapObject){
			
			org.ksoap2.serialization.SoapObject objSoapInfo = (org.ksoap2.serialization.SoapObject)objInfo;
			
			int intObjects = objSoapInfo.getPropertyCount();
   			for (int i=0;i<intObjects;i++) {
    			
				//  get property information of soap object
				org.ksoap2.serialization.PropertyInfo objPropertyInfo = objSoapInfo.getPropertyInfo(i);

				Object objClass  = null;
				
				objClass  = objPropertyInfo.getValue();

				if(objPropertyInfo.name.equals("UnsupportedPolicy"))
				{
				// The field is public and can be set to null, so the list is recreated before
				// appending.
				if(this.UnsupportedPolicy == null)
                	this.UnsupportedPolicy = new ArrayList<QName>();
    			
                // The one-argument QName constructor takes the whole text as the local part with
                // no namespace, so "p:x" stays "p:x". Duplicate entries are kept.
                if (objClass != null) {
                QName qname = new QName(objClass.toString());
                    this.UnsupportedPolicy.add(qname);
                }
    			// remove this element from the "any"
                    any.remove(objPropertyInfo);
				}
    			
    		}
        }
		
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
        // List entries follow the base slots. With a base count of 2 and three policies, indices
        // 2, 3 and 4 map to list positions 0, 1 and 2.
        int intBaseFaultCount = super.getPropertyCount();
        
		//base class properties
        if(intIndex<intBaseFaultCount)
        	return super.getProperty(intIndex);
		
		
        // Returns the QName object itself rather than a formatted string.
        if(intIndex>=intBaseFaultCount && intIndex<(UnsupportedPolicy.size() + intBaseFaultCount)){
   			return UnsupportedPolicy.get(intIndex - intBaseFaultCount);
        }
        
        return super.getProperty(intIndex);
    }

    /**
     * Get element property count
     * 
     * @return count of properties
     */
    @Override
    public int getPropertyCount() {

        // The count grows with the list, so each policy is written as its own repeated element.
        return super.getPropertyCount() + UnsupportedPolicy.size();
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
        
		int intBaseFaultCount = super.getPropertyCount();

		// Every list slot gets the same element name, which is what makes the entries repeat under
		// one name.
		if(intIndex>=intBaseFaultCount &&  intIndex<=(UnsupportedPolicy.size() + intBaseFaultCount)){
 			objPropertyInfo.type = PropertyInfo.STRING_CLASS;
 			objPropertyInfo.name = "UnsupportedPolicy";
 			objPropertyInfo.namespace = "http://docs.oasis-open.org/wsn/b-2";
		}

        //the base class is always consulted afterwards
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
