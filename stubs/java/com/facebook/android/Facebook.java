package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;
import java.util.function.BiFunction;

/**
 * Stand-in for the Facebook SDK's Facebook class (no service is reached): it keeps the access token
 * and its expiry; authorize and dialogs answer as a service that can't be reached (onError), and
 * requests throw an IOException.
 */
public class Facebook {
	public static final int FORCE_DIALOG_AUTH = -1;

	/**
	 * Set only by a test: answers a dialog ("oauth" for authorize, with the permissions joined in
	 * "scope") or a request (its graph path) with its params. A Bundle completes a dialog, anything
	 * else cancels it; a String is a request's response, anything else fails it as unreachable.
	 */
	public static BiFunction<String, Bundle, Object> answer;

	private final String appId;
	private String accessToken;
	private long accessExpires;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public String getAppId() {
		return appId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}

	/** Valid while a token is set and its expiry is 0 (none) or still ahead. */
	public boolean isSessionValid() {
		return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		authorize(activity, permissions, 0, listener);
	}

	public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
		Bundle params = new Bundle();
		params.putString("scope", String.join(",", permissions));
		dialog(activity, "oauth", params, listener);
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	public void extendAccessTokenIfNeeded(Context context, Object serviceListener) {
	}

	public void dialog(Context context, String action, Bundle params, DialogListener listener) {
		if (answer == null) {
			listener.onError(new DialogError("no Facebook service here"));
			return;
		}
		Object values = answer.apply(action, params);
		if (values instanceof Bundle) {
			listener.onComplete((Bundle) values);
		} else {
			listener.onCancel();
		}
	}

	public String request(String graphPath, Bundle params) throws IOException {
		return request(graphPath, params, "GET");
	}

	public String request(String graphPath, Bundle params, String httpMethod) throws IOException {
		Object response = answer == null ? null : answer.apply(graphPath, params);
		if (response instanceof String) {
			return (String) response;
		}
		throw new IOException("no Facebook service here");
	}

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}
}
