package com.dortedex.lib.vapix3.action.autogen;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * UnacceptableTerminationTimeFaultType
 */
public class SoapUnacceptableTerminationTimeFaultType extends SoapBaseFaultType implements KvmSerializable {

	/** MinimumTime: Element MinimumTime */
    public java.util.Date MinimumTime;
	
	
	/** MaximumTime: Element MaximumTime */
    public java.util.Date MaximumTime;
		
		
    public SoapUnacceptableTerminationTimeFaultType() {
super();
}
    
    /**
     * UnacceptableTerminationTimeFaultType constructor
     * 
     * @param objSoapResponseProperty The SoapResponseProperty received from the web service
     * @param objSoapEnvelope The soap envelope
     */
    public SoapUnacceptableTerminationTimeFaultType(Object objSoapResponseProperty, com.dortedex.lib.vapix3.action.autogen.SoapExtendedSoapSerializationEnvelope objSoapEnvelope) {
        super(objSoapResponseProperty, objSoapEnvelope);
        
        if (objSoapResponseProperty == null)
            return;
        AttributeContainer objInfo = (AttributeContainer) objSoapResponseProperty;
		            
        if(objInfo instanceof org.ksoap2.serialization.SoapObject){
			
			org.ksoap2.serialization.SoapObject objSoapInfo = (org.ksoap2.serialization.SoapObject)objInfo;
			
			int intObjects = objSoapInfo.getPropertyCount();
   			for (int i=0;i<intObjects;i++) {
    			
				//  get property information of soap object
				org.ksoap2.serialization.PropertyInfo objPropertyInfo = objSoapInfo.getPropertyInfo(i);

				Object objClass  = null;
				
				objClass  = objPropertyInfo.getValue();

				if(objPropertyInfo.name.equals("MinimumTime"))
				{
                    if(objClass != null && objClass.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class)){
                    	org.ksoap2.serialization.SoapPrimitive objSoapPrimitive = (org.ksoap2.serialization.SoapPrimitive)objClass;
                    	if(objSoapPrimitive.toString()!=null)
                    	{
                    		this.MinimumTime = com.dortedex.lib.vapix3.action.autogen.SoapHelper.ConvertFromWebService(objSoapPrimitive.toString());
                    	}
                    }else if (objClass != null && objClass instanceof Date)
                    {
                    	this.MinimumTime = (Date) objClass;
                    }
    			// remove this element from the "any"
                    any.remove(objPropertyInfo);
				}
    			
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
        int intBaseFaultCount = super.getPropertyCount();
        
		//base class properties
        if(intIndex<intBaseFaultCount)
        	return super.getProperty(intIndex);
		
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
