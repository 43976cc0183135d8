package com.drateno.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.drateno.util.Prefs;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class SDKUtils {
	private static final String PREFS_TYPE = "drateno_responses";
	/**
	 * Objects handed from one screen to another: an intent carries only their key.
	 */
	private static final HashMap<String, Object> savedObjects = new HashMap<String, Object>();
	private static int lastKey;

	/**
	 * The SDK's screens need nothing set up beyond Yodo1SDK.init, so this does nothing.
	 */
	public static void sdkInit() {
	}

	public static synchronized String saveObject(Object obj) {
		String key = "obj_" + (++lastKey);
		savedObjects.put(key, obj);
		return key;
	}

	/**
	 * @param remove
	 *            drop the object once read
	 */
	public static synchronized Object getSavedObject(String key, boolean remove) {
		return remove ? savedObjects.remove(key) : savedObjects.get(key);
	}

	public static String loadSavedResponse(Context context, String name) {
		return Prefs.getString(context, PREFS_TYPE, name, null);
	}

	public static void saveResponse(Context context, String name, String json) {
		Prefs.putString(context, PREFS_TYPE, name, json);
	}

	/**
	 * Downloads and decodes the image at url; null when that fails.
	 */
	public static Bitmap getBitmapFromUrl(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			try {
				InputStream in = conn.getInputStream();
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				return bitmap;
			} finally {
				conn.disconnect();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
