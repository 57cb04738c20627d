package net.dravator.temple.web;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * One web service request as BusinessProcessing builds it: the SOAP method and its parameters,
 * the classes JsonParse fills from the reply, whether the reply is the two-part "boke" shape,
 * and whether a cached reply younger than WebParams.REQUESTWEBDATE may be used (default yes).
 */
public class RequestWebParamEntity {
	private ArrayList<BasicNameValuePair> pairs;
	private Class<?> parentClass;
	private Class<?> childClass;
	private String methodName;
	private boolean isboke = false;
	private boolean isache = true;

	public ArrayList<BasicNameValuePair> getPairs() {
		return pairs;
	}

	/**
	 * Keeps a copy: BusinessProcessing passes its one shared list, which the next request
	 * clears and refills while this one may still be on its way.
	 */
	public void setPairs(ArrayList<BasicNameValuePair> pairs) {
		this.pairs = pairs == null ? null : new ArrayList<BasicNameValuePair>(pairs);
	}

	public Class<?> getParentClass() {
		return parentClass;
	}

	public void setParentClass(Class<?> parentClass) {
		this.parentClass = parentClass;
	}

	public Class<?> getChildClass() {
		return childClass;
	}

	public void setChildClass(Class<?> childClass) {
		this.childClass = childClass;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public boolean isboke() {
		return isboke;
	}

	public void setboke(boolean isboke) {
		this.isboke = isboke;
	}

	public boolean isIsache() {
		return isache;
	}

	public void setIsache(boolean isache) {
		this.isache = isache;
	}

	/** The JSON key of the reply's list; the replies and the push payload all use "data". */
	public String getListKey() {
		return "data";
	}
}
