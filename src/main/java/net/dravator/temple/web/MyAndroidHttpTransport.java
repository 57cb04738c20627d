package net.dravator.temple.web;

import java.io.IOException;

import net.dravator.temple.app.App;

import org.ksoap2.transport.ServiceConnection;
import org.ksoap2.transport.Transport;

/**
 * The SOAP transport: posts through the app's own ServiceConnectionSE, which also carries the
 * device and version fields of App's ParamEntity as HTTP headers.
 */
public class MyAndroidHttpTransport extends Transport {
	private static final int CONNECT_TIMEOUT = 20 * 1000;

	public MyAndroidHttpTransport(String url) {
		super(url);
	}

	@Override
	protected ServiceConnection getServiceConnection() throws IOException {
		ServiceConnectionSE connection = new ServiceConnectionSE(url);
		connection.setConnectionTimeOut(CONNECT_TIMEOUT);
		connection.setHttpHead(App.getInstance().getParamEntity());
		return connection;
	}
}
