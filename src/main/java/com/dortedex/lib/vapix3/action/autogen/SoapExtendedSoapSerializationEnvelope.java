package com.dortedex.lib.vapix3.action.autogen;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * The envelope the generated types are read from: SOAP 1.2, as the device's web services speak it.
 */
public class SoapExtendedSoapSerializationEnvelope extends SoapSerializationEnvelope {

    public SoapExtendedSoapSerializationEnvelope() {
        super(SoapEnvelope.VER12);
    }
}
