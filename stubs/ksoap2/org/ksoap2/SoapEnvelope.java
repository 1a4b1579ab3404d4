// Stand-in for ksoap2-android's SoapEnvelope (no registry serves ksoap2 here): only the members this app calls.
package org.ksoap2;

public class SoapEnvelope {

    /** SOAP 1.1, the only version this stand-in speaks. */
    public static final int VER11 = 110;

    public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";

    public Object bodyIn;

    public Object bodyOut;

    public String encodingStyle;

    public SoapEnvelope(int version) {
    }
}
