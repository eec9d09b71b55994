// Stands in for org.ksoap2.SoapFault of the ksoap2-android library (not served by Maven Central):
// a fault element of a SOAP response (SOAP 1.1 faultcode/faultstring, SOAP 1.2 Code/Reason).
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    public final String faultcode;
    public final String faultstring;
    /** The Detail (1.2) or detail (1.1) element, null when the fault has none. */
    public final Object detail;

    public SoapFault(String faultcode, String faultstring, Object detail) {
        super(faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
        this.detail = detail;
    }

    @Override
    public String toString() {
        return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring + "'";
    }
}
