/*
 * Shows the more-games web page under a continue button, stacked vertically, and hands control
 * back to Main when the button is tapped. The activity to switch to is looked up from a string
 * resource on each tap, and Main.gameActivityClass is the fallback.
 */
package com.hg.android.cocos2dx.moregames;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.hg.android.cocos2dx.R;
import com.hg.android.cocos2dx.hgext.Main;

/**
 * The more-games intro page. Its continue button goes on to the game activity, chosen as Main
 * chooses it when there is no intro.
 */
public class MoreGamesWebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		Button next = new Button(this);
		next.setText(R.string.drateno_continue);
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Main.switchActivity(gameActivityClass());
			}
		});
		layout.addView(next);
		WebView web = new WebView(this);
		web.loadUrl(getString(R.string.moregames_webview_url_prefix));
		// A MATCH_PARENT height makes the WebView take the space left below the button.
		layout.addView(web, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(layout);
	}

	@SuppressWarnings("unchecked")
	private Class<? extends Activity> gameActivityClass() {
		String name = getString(R.string.moregames_webview_game_activity_class);
		// The value "none" falls back to Main.gameActivityClass, and so does any name whose
		// Class.forName lookup throws.
		if (!"none".equals(name)) {
			try {
				return (Class<? extends Activity>) Class.forName(name);
			} catch (Exception e) {}
		}
		return Main.gameActivityClass;
	}
}
