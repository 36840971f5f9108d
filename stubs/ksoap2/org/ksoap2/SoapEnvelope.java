/*
 * Stand-in for ksoap2's SoapEnvelope (ksoap2 is not served by any registry reachable here):
 * a small replacement written from the app's calls, holding only what it uses.
 */
package org.ksoap2;

public class SoapEnvelope {
    /** SOAP 1.1. */
    public static final int VER11 = 110;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public SoapEnvelope(int version) {
    }
}
