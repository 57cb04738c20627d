package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the ksoap2 SOAP client's ServiceConnection: the HTTP connection a Transport posts
 * through (the app supplies its own, ServiceConnectionSE).
 */
public interface ServiceConnection {

	void connect() throws IOException;

	void disconnect();

	void setRequestProperty(String key, String value);

	void setRequestMethod(String requestMethod) throws IOException;

	OutputStream openOutputStream() throws IOException;

	InputStream openInputStream() throws IOException;

	InputStream getErrorStream();
}
