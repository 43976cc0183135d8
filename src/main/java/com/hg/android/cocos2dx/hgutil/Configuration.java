package com.hg.android.cocos2dx.hgutil;

import com.hg.android.cocos2dx.R;
import com.hg.android.cocos2dx.hgext.Main;

/**
 * Build settings that Main reads while it starts.
 */
public class Configuration {

	/**
	 * The more-games intro runs only when the build gives its page address
	 * (moregames_webview_url_prefix).
	 */
	public static boolean hasMoregamesIntro() {
		Main main = Main.getInstance();
		return main != null && main.getString(R.string.moregames_webview_url_prefix).length() > 0;
	}

	/**
	 * When true, the screen may sleep during the game; this build keeps it on.
	 */
	public static boolean getOverrideSleepMode() {
		return false;
	}
}
