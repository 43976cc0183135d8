package com.drateno.sdk.net;

import android.os.Handler;
import android.os.Looper;

import com.drateno.android.net.RequestInfo;
import com.drateno.android.net.Yodo1SDKResponse;
import com.drateno.sdk.ResponseParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends requests to the API server off the main thread and hands the outcome to the request's
 * listener on the main thread.
 */
public class RequestHelper {
	private static final int TIMEOUT = 15000;
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public void sendRequest(final RequestInfo request) {
		new Thread() {
			@Override
			public void run() {
				final Yodo1SDKResponse result = execute(request);
				ResponseParser parser = request.getParser();
				if (result.isSuccess() && parser != null) {
					result.setParseObj(parser.parse(result));
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (request.getListener() != null) {
							request.getListener().onYodo1RequestComplete(result);
						}
					}
				});
			}
		}.start();
	}

	/**
	 * GET of the url, or POST of the form params; a failure to connect or read gives
	 * ERROR_CONNECTION, an HTTP error status ERROR_HTTP, an answer not a JSON object ERROR_DATA.
	 */
	private static Yodo1SDKResponse execute(RequestInfo request) {
		int type = request.getRequestType();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			String params = request.getPostParams();
			if (params != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(params.getBytes("UTF-8"));
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return new Yodo1SDKResponse(type, null, false, Yodo1SDKResponse.ERROR_HTTP);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				body.write(buf, 0, n);
			}
			in.close();
			JSONObject json = new JSONObject(body.toString("UTF-8"));
			return new Yodo1SDKResponse(type, json, true, 0);
		} catch (IOException e) {
			return new Yodo1SDKResponse(type, null, false, Yodo1SDKResponse.ERROR_CONNECTION);
		} catch (JSONException e) {
			return new Yodo1SDKResponse(type, null, false, Yodo1SDKResponse.ERROR_DATA);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
