package com.dortedex.lib.vapix3.action.autogen;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * UnacceptableInitialTerminationTimeFaultType
 */
public class SoapUnacceptableInitialTerminationTimeFaultType extends SoapBaseFaultType implements KvmSerializable {

	/** MinimumTime: Element MinimumTime */
    public java.util.Date MinimumTime;
	
	
	/** MaximumTime: Element MaximumTime */
    public java.util.Date MaximumTime;
		
		
    /**
     * Leaves both times null; if they stay unset, getProperty skips them when the object is
     * serialized.
     */
    public SoapUnacceptableInitialTerminationTimeFaultType() {
super();
}
    
    /**
     * UnacceptableInitialTerminationTimeFaultType constructor
     * 
     * @param objSoapResponseProperty The SoapResponseProperty received from the web service
     * @param objSoapEnvelope The soap envelope
     */
    public SoapUnacceptableInitialTerminationTimeFaultType(Object objSoapResponseProperty, com.dortedex.lib.vapix3.action.autogen.SoapExtendedSoapSerializationEnvelope objSoapEnvelope) {
        // Base fields are parsed first; the loop below then pulls out only MinimumTime and
        // MaximumTime.
        super(objSoapResponseProperty, objSoapEnvelope);
        
        if (objSoapResponseProperty == null)
            return;
        AttributeContainer objInfo = (AttributeContainer) objSoapResponseProperty;
		            
        // A response that is an AttributeContainer but not a SoapObject keeps both times null.
        if(objInfo instanceof org.ksoap2.serialization.SoapObject){
			
			org.ksoap2.serialization.SoapObject objSoapInfo = (org.ksoap2.serialization.SoapObject)objInfo;
			
			// Every child is scanned and names are matched exactly, including case. If a name
			// appears twice, the later value wins.
			int intObjects = objSoapInfo.getPropertyCount();
   			for (int i=0;i<intObjects;i++) {
    			
				//  get property information of soap object
				org.ksoap2.serialization.PropertyInfo objPropertyInfo = objSoapInfo.getPropertyInfo(i);

				Object objClass  = null;
				
				objClass  = objPropertyInfo.getValue();

				// A null value, or a value that is neither a primitive nor a Date, leaves
				// MinimumTime unchanged. The element is still removed below.
				if(objPropertyInfo.name.equals("MinimumTime"))
				{
                    // Only the exact class SoapPrimitive takes the string path. A subclass of
                    // SoapPrimitive is not a Date either, so it falls through and leaves the field
                    // unchanged.
                    if(objClass != null && objClass.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class)){
                    	org.ksoap2.serialization.SoapPrimitive objSoapPrimitive = (org.ksoap2.serialization.SoapPrimitive)objClass;
                    	if(objSoapPrimitive.toString()!=null)
                    	{
                    		this.MinimumTime = com.dortedex.lib.vapix3.action.autogen.SoapHelper.ConvertFromWebService(objSoapPrimitive.toString());
                    	}
                    }else if (objClass != null && objClass instanceof Date)
                    {
                    	// The value may already have been turned into a Date, so it is taken as it
                    	// is, with no conversion.
                    	this.MinimumTime = (Date) objClass;
                    }
    			// remove this element from the "any"
                    any.remove(objPropertyInfo);
				}
    			
				// Same handling as MinimumTime, but it is a separate if, so one child is checked
				// against both names.
				if(objPropertyInfo.name.equals("MaximumTime"))
				{
                    if(objClass != null && objClass.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class)){
                    	org.ksoap2.serialization.SoapPrimitive objSoapPrimitive = (org.ksoap2.serialization.SoapPrimitive)objClass;
                    	if(objSoapPrimitive.toString()!=null)
                    	{
                    		this.MaximumTime = com.dortedex.lib.vapix3.action.autogen.SoapHelper.ConvertFromWebService(objSoapPrimitive.toString());
                    	}
                    }else if (objClass != null && objClass instanceof Date)
                    {
                    	this.MaximumTime = (Date) objClass;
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
        // Own slots follow the base slots. With a base count of 3, MinimumTime is index 3 and
        // MaximumTime is index 4.
        int intBaseFaultCount = super.getPropertyCount();
        
		//base class properties
        if(intIndex<intBaseFaultCount)
        	return super.getProperty(intIndex);
		
 		// Dates are written as strings through SoapHelper's formatter, which matches STRING_CLASS
 		// in getPropertyInfo. A null time returns NullSkip so the element is skipped.
 		if(intIndex==intBaseFaultCount + 0)
 			return (this.MinimumTime!=null ? com.dortedex.lib.vapix3.action.autogen.SoapHelper.getDateTimeFormat().format(this.MinimumTime) : SoapPrimitive.NullSkip);
		
 		if(intIndex==intBaseFaultCount + 1)
 			return (this.MaximumTime!=null ? com.dortedex.lib.vapix3.action.autogen.SoapHelper.getDateTimeFormat().format(this.MaximumTime) : SoapPrimitive.NullSkip);
        
        return super.getProperty(intIndex);
    }

    /**
     * Get element property count
     * 
     * @return count of properties
     */
    @Override
    public int getPropertyCount() {

        // The count always includes both slots, even when the times are null; getProperty returns
        // NullSkip for the unset ones.
        return super.getPropertyCount() + 2;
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
        
		// Must use the same base offset as getProperty, or names and values end up on different
		// indices.
		int intBaseFaultCount = super.getPropertyCount();

		if(intIndex==intBaseFaultCount + 0 )
 		{
 			objPropertyInfo.type = PropertyInfo.STRING_CLASS;
 			objPropertyInfo.name = "MinimumTime";
 			objPropertyInfo.namespace = "http://docs.oasis-open.org/wsn/b-2";
		}
 		if(intIndex==intBaseFaultCount + 1 )
 		{
 			objPropertyInfo.type = PropertyInfo.STRING_CLASS;
 			objPropertyInfo.name = "MaximumTime";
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
