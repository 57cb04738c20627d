package com.umeng.socialize.controller;

import java.util.HashMap;

/**
 * Stand-in for the Umeng social SDK's UMServiceFactory: one UMSocialService per descriptor.
 */
public class UMServiceFactory {
	private static final HashMap<String, UMSocialService> services = new HashMap<String, UMSocialService>();

	public static synchronized UMSocialService getUMSocialService(String descriptor, RequestType type) {
		UMSocialService service = services.get(descriptor);
		if (service == null) {
			service = new UMSocialService();
			services.put(descriptor, service);
		}
		return service;
	}
}
