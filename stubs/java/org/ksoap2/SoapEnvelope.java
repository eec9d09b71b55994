// Stands in for org.ksoap2.SoapEnvelope of the ksoap2-android library (not served by Maven Central):
// the SOAP version and envelope namespaces, and the bodies going out and coming in.
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final int VER12 = 120;

    public static final String ENV2001 = "http://www.w3.org/2001/12/soap-envelope";
    public static final String ENV2003 = "http://www.w3.org/2003/05/soap-envelope";
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** The parsed body: a SoapObject, or a SoapFault when the service answered a fault. */
    public Object bodyIn;
    /** The object written into the request body. */
    public Object bodyOut;
    public final int version;
    /** The envelope namespace of this version. */
    public final String env;

    public SoapEnvelope(int version) {
        this.version = version;
        this.env = version == VER12 ? ENV2003 : ENV;
    }
}
