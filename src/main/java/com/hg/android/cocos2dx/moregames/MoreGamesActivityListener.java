package com.hg.android.cocos2dx.moregames;

import android.app.Activity;

/**
 * Named by the resource moregames_webview_activity_listener, it takes over from Main instead of
 * a started child activity. Main passes null as the caller.
 */
public interface MoreGamesActivityListener {
	void onWebviewButton(Activity caller);
}
