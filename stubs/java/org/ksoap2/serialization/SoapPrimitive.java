/*
 * Stand-in for the ksoap2 SOAP client, which no registry serves: a text value of a reply.
 */
package org.ksoap2.serialization;

public class SoapPrimitive {
	private final String value;

	public SoapPrimitive(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
