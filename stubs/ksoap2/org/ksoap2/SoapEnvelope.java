package org.ksoap2;

import java.io.IOException;

import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Stand-in for the ksoap2 SOAP client's SoapEnvelope (ksoap2 is not on Maven Central), written
 * from the app's calls and SOAP 1.1: the envelope with its header blocks (headerOut), written to
 * and read from XML; the body itself is left to the subclass.
 */
public abstract class SoapEnvelope {
	/** SOAP 1.1, the only version this stand-in speaks. */
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	/** Header blocks written into soap:Header, in order. */
	public Element[] headerOut;

	/** version: VER11, the only one spoken. */
	public SoapEnvelope(int version) {
	}

	/** Writes the whole envelope as one XML document. */
	public void write(XmlSerializer writer) throws IOException {
		writer.startDocument("UTF-8", null);
		writer.setPrefix("soap", ENV);
		writer.setPrefix("i", XSI);
		writer.startTag(ENV, "Envelope");
		if (headerOut != null && headerOut.length > 0) {
			writer.startTag(ENV, "Header");
			for (Element element : headerOut) {
				element.write(writer);
			}
			writer.endTag(ENV, "Header");
		}
		writer.startTag(ENV, "Body");
		writeBody(writer);
		writer.endTag(ENV, "Body");
		writer.endTag(ENV, "Envelope");
		writer.endDocument();
	}

	/**
	 * Reads a reply envelope, skipping any header. A soap:Fault in the body is thrown as an
	 * IOException carrying its faultcode and faultstring; anything else goes to parseBody with the
	 * parser on the body's first element (or on the body's end tag when it is empty).
	 */
	public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
		parser.nextTag();
		if (parser.getEventType() == XmlPullParser.START_TAG && ENV.equals(parser.getNamespace())
				&& "Header".equals(parser.getName())) {
			skip(parser);
			parser.nextTag();
		}
		parser.require(XmlPullParser.START_TAG, ENV, "Body");
		parser.nextTag();
		if (parser.getEventType() == XmlPullParser.START_TAG && ENV.equals(parser.getNamespace())
				&& "Fault".equals(parser.getName())) {
			String code = null;
			String text = null;
			while (parser.nextTag() == XmlPullParser.START_TAG) {
				String name = parser.getName();
				if ("faultcode".equals(name)) {
					code = parser.nextText();
				} else if ("faultstring".equals(name)) {
					text = parser.nextText();
				} else {
					skip(parser);
				}
			}
			throw new IOException("SOAP Fault " + code + ": " + text);
		}
		parseBody(parser);
	}

	protected abstract void writeBody(XmlSerializer writer) throws IOException;

	protected abstract void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException;

	/** Skips the element the parser is on, ending on its end tag. */
	protected static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
		int depth = 1;
		while (depth > 0) {
			int event = parser.next();
			if (event == XmlPullParser.START_TAG) {
				depth++;
			} else if (event == XmlPullParser.END_TAG) {
				depth--;
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unexpected end of document", parser, null);
			}
		}
	}
}
