package com.drateno.sdk;

/**
 * Build settings of the SDK.
 */
public class Build {
	/**
	 * Address of the API server, from the system property drateno.api.url. Endpoints are
	 * appended to it, so it ends with "/". The default is the stand-in server on this machine.
	 */
	public static final String API_SERVER_URL = System.getProperty("drateno.api.url",
			"http://127.0.0.1:8650/");
	/**
	 * 日志开关
	 */
	private static final boolean LOG_ENABLED = false;

	public static boolean isLogEnabled() {
		return LOG_ENABLED;
	}
}
