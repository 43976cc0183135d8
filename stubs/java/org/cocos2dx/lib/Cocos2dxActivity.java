/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity (org.cocos2dx.lib). The engine's native
 * game is not here; this keeps only what the game's Java side calls.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	private static Activity instance;
	private static Context context;
	private static String packageName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		context = this;
	}

	public static Activity getInstance() {
		return instance;
	}

	public static Context getContext() {
		return context;
	}

	/** The engine hands the package's resource path to its native side; here it is only kept. */
	public static void setPackageName(Activity caller, String name) {
		packageName = name;
	}
}
