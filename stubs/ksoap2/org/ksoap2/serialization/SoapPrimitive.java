package org.ksoap2.serialization;

/**
 * Stand-in for the ksoap2 SOAP client's SoapPrimitive: an element of a reply that holds only
 * text; toString() gives that text.
 */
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
