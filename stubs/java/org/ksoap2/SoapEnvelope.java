/*
 * Stand-in for the ksoap2 SOAP client, which no registry serves: SOAP 1.1 envelopes only.
 * Only the members that the app calls.
 */
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	/** Only SOAP 1.1 is written, whatever the version. */
	public SoapEnvelope(int version) {
	}
}
