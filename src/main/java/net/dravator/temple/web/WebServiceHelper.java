/*
 * Calls a SOAP 1.1 web-service method and returns its result as text. GetResponse builds the
 * request from name/value pairs, attaches the header built by getElement and sends it through
 * MyAndroidHttpTransport; any exception yields null.
 */
package net.dravator.temple.web;

import java.util.List;

import net.dravator.temple.app.App;

import org.apache.http.message.BasicNameValuePair;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

/**
 * ksoap2协议与webserver进行基本的交互
 */
public class WebServiceHelper {

	/**
	 * Eager shared instance; the class keeps no per-call state.
	 */
	private static WebServiceHelper wsHelper = new WebServiceHelper();

	public static WebServiceHelper getInstance() {
		return wsHelper;
	}

	public String GetResponse(String namespace, String method,
			List<BasicNameValuePair> params,String strUrl) {
		SoapObject request = null;
		SoapPrimitive result = null;
		String strResponse = null;
		try {
			request = new SoapObject(namespace, method);
			if (params != null) {
				int len = params.size();
				for (int i = 0; i < len; i++) {
					request.addProperty(params.get(i).getName(), params.get(i)
							.getValue());
				}
			}

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// ksoap2's compatibility switch for .NET-style services.
			envelope.dotNet = true;
			envelope.headerOut = getElement();
			envelope.setOutputSoapObject(request);
			MyAndroidHttpTransport androidHttpTransport = new MyAndroidHttpTransport(strUrl);
			// The SOAP action is the namespace with the method name appended directly, so the
			// namespace must end in its own separator.
			androidHttpTransport.call(namespace + method, envelope);
			// The cast expects a single primitive reply; a complex reply or SOAP error throws, is
			// caught and gives null.
			result = (SoapPrimitive) envelope.getResponse();
			strResponse = result.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return strResponse;
	}

	public Element[] getElement() {
		// 创建SOAP HEADER对象
		Element[] header = new Element[1];
		// One MySoapHeader element with strKey, strValue and strJson children, all in
		// WebParams.NAMESPACE whatever namespace GetResponse was given.
		header[0] = new Element().createElement(WebParams.NAMESPACE,
				"MySoapHeader");
		Element strKey = new Element().createElement(WebParams.NAMESPACE,
				"strKey");
		strKey.addChild(Node.TEXT, "android");
		header[0].addChild(Node.ELEMENT, strKey);
		Element strValues = new Element().createElement(WebParams.NAMESPACE,
				"strValue");
		strValues.addChild(Node.TEXT, "android");
		header[0].addChild(Node.ELEMENT, strValues);
		
		Element strJson = new Element().createElement(WebParams.NAMESPACE,
				"strJson");
		// Read on each call, so the header carries the App's current value.
		strJson.addChild(Node.TEXT, App.getInstance().getStrJson());
		header[0].addChild(Node.ELEMENT, strJson);

		return header;
	}

}
