package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.ksoap2.SoapEnvelope;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Stand-in for the ksoap2 SOAP client's HTTP transport (ksoap2 is not on Maven Central): call()
 * writes the envelope as UTF-8 XML, POSTs it through the subclass's ServiceConnection with
 * SOAPAction and Content-Type text/xml, and parses the reply into the envelope. A reply with an
 * HTTP error status is parsed too (a SOAP Fault comes back that way); if it holds no fault, the
 * HTTP error is thrown.
 */
public abstract class Transport {
	protected String url;

	public Transport(String url) {
		this.url = url;
	}

	/** The connection to post to url through; a new one for each call. */
	protected abstract ServiceConnection getServiceConnection() throws IOException;

	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		ByteArrayOutputStream request = new ByteArrayOutputStream();
		KXmlSerializer writer = new KXmlSerializer();
		writer.setOutput(request, "UTF-8");
		envelope.write(writer);
		writer.flush();

		ServiceConnection connection = getServiceConnection();
		try {
			connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			connection.setRequestMethod("POST");
			connection.connect();
			OutputStream out = connection.openOutputStream();
			out.write(request.toByteArray());
			out.close();

			InputStream in;
			IOException httpError = null;
			try {
				in = connection.openInputStream();
			} catch (IOException e) {
				in = connection.getErrorStream();
				if (in == null) {
					throw e;
				}
				httpError = e;
			}
			try {
				XmlPullParser parser = new KXmlParser();
				parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
				parser.setInput(in, null);
				envelope.parse(parser);
			} catch (XmlPullParserException e) {
				if (httpError != null) {
					throw httpError;
				}
				throw e;
			} finally {
				in.close();
			}
			if (httpError != null) {
				throw httpError;
			}
		} finally {
			connection.disconnect();
		}
	}
}
