/*
 * Stand-in for Umeng's analytics SDK: the analytics service is not here, so session starts and
 * ends are not sent anywhere.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}
}
