package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Stand-in for the ksoap2 SOAP client's SoapSerializationEnvelope, written from the app's calls
 * and SOAP 1.1 document/literal as .NET web services use it. The body out is a SoapObject: the
 * method element, with each property as a child element holding its value's text (a null value
 * as xsi:nil="true"). With dotNet the parameters are in the method's namespace (declared as the
 * default namespace), otherwise in none. The reply body's first element (methodResponse) is read
 * into a SoapObject whose properties are its children: a SoapPrimitive for a text-only child,
 * a SoapObject for one with elements.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
	public boolean dotNet;
	private SoapObject bodyOut;
	private SoapObject bodyIn;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = (SoapObject) soapObject;
	}

	/** The reply's first result (methodResult), or null when the response element is empty. */
	public Object getResponse() {
		return bodyIn == null || bodyIn.getPropertyCount() == 0 ? null : bodyIn.getProperty(0);
	}

	@Override
	protected void writeBody(XmlSerializer writer) throws IOException {
		String paramNamespace = dotNet ? bodyOut.namespace : "";
		if (dotNet) {
			writer.setPrefix("", bodyOut.namespace);
		}
		writer.startTag(bodyOut.namespace, bodyOut.name);
		for (int i = 0; i < bodyOut.getPropertyCount(); i++) {
			Object value = bodyOut.getProperty(i);
			writer.startTag(paramNamespace, bodyOut.propertyNames.get(i));
			if (value == null) {
				writer.attribute(XSI, "nil", "true");
			} else {
				writer.text(value.toString());
			}
			writer.endTag(paramNamespace, bodyOut.propertyNames.get(i));
		}
		writer.endTag(bodyOut.namespace, bodyOut.name);
	}

	@Override
	protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
		if (parser.getEventType() == XmlPullParser.START_TAG) {
			bodyIn = (SoapObject) read(parser, true);
		}
	}

	/** Reads the element the parser is on, ending on its end tag. */
	private Object read(XmlPullParser parser, boolean complex) throws IOException, XmlPullParserException {
		String namespace = parser.getNamespace();
		String name = parser.getName();
		StringBuilder text = new StringBuilder();
		SoapObject object = complex ? new SoapObject(namespace, name) : null;
		int event;
		while ((event = parser.next()) != XmlPullParser.END_TAG) {
			if (event == XmlPullParser.START_TAG) {
				if (object == null) {
					object = new SoapObject(namespace, name);
				}
				String childName = parser.getName();
				object.addProperty(childName, read(parser, false));
			} else if (event == XmlPullParser.TEXT) {
				text.append(parser.getText());
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unexpected end of document", parser, null);
			}
		}
		return object != null ? object : new SoapPrimitive(text.toString());
	}
}
