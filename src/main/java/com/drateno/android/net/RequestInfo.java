package com.drateno.android.net;

import com.drateno.sdk.ResponseParser;
import com.drateno.sdk.Yodo1RequestListener;

/**
 * One request to the API server: a GET of the url, or a POST of postParams to it.
 */
public class RequestInfo {
	private String url;
	private String postParams;
	private int requestType;
	private ResponseParser parser;
	private Yodo1RequestListener listener;

	public RequestInfo(String url) {
		this(url, null);
	}

	/**
	 * @param postParams
	 *            url-encoded form body; the request is then a POST
	 */
	public RequestInfo(String url, String postParams) {
		this.url = url;
		this.postParams = postParams;
	}

	public void configure(int requestType, ResponseParser parser, Yodo1RequestListener listener) {
		this.requestType = requestType;
		this.parser = parser;
		this.listener = listener;
	}

	public String getUrl() {
		return url;
	}

	public String getPostParams() {
		return postParams;
	}

	public int getRequestType() {
		return requestType;
	}

	public ResponseParser getParser() {
		return parser;
	}

	public Yodo1RequestListener getListener() {
		return listener;
	}
}
