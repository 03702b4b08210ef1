/*
 * Stand-in for the ksoap2 SOAP client, which no registry serves: a text value of a reply.
 */
package org.ksoap2.serialization;

public class SoapPrimitive {
	private final String name;
	private final String value;

	public SoapPrimitive(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return value;
	}
}
