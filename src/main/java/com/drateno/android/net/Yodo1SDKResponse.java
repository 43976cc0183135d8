package com.drateno.android.net;

import org.json.JSONObject;

/**
 * The outcome of a request: its type, the JSON answer, and the error code when it failed.
 */
public class Yodo1SDKResponse {
	/**
	 * The server could not be reached.
	 */
	public static final int ERROR_CONNECTION = 10101;
	/**
	 * The server answered with an HTTP error status.
	 */
	public static final int ERROR_HTTP = 10102;
	/**
	 * The answer was not a JSON object.
	 */
	public static final int ERROR_DATA = 10103;

	private int requestType;
	private JSONObject response;
	private boolean success;
	private int errorCode;
	private Object parseObj;

	public Yodo1SDKResponse(int requestType, JSONObject response, boolean success, int errorCode) {
		this.requestType = requestType;
		this.response = response;
		this.success = success;
		this.errorCode = errorCode;
	}

	public int getRequestType() {
		return requestType;
	}

	public JSONObject getResponse() {
		return response;
	}

	public boolean isSuccess() {
		return success;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public Object getParseObj() {
		return parseObj;
	}

	public void setParseObj(Object parseObj) {
		this.parseObj = parseObj;
	}
}
