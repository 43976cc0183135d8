package com.drateno.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drateno.sdk.Yodo1SDK;

import java.util.UUID;

public class AppUtils {
	private static final String PREFS_TYPE = "drateno_sdk";

	/**
	 * A stable id of this install: made once and kept in the preferences of the SDK's context.
	 */
	public static String getClientId() {
		Context context = Yodo1SDK.getInstance().getContext();
		String id = Prefs.getString(context, PREFS_TYPE, "client_id", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			Prefs.putString(context, PREFS_TYPE, "client_id", id);
		}
		return id;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The installed package's versionCode, 0 when it cannot be read.
	 */
	public static int getVersionCode() {
		Context context = Yodo1SDK.getInstance().getContext();
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
