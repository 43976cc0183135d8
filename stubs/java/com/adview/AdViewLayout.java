package com.adview;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the AdView ad SDK: no ads are fetched. The banner is a solid 320x50 dp bar reading
 * "AD", so that its place over the game is seen.
 */
public class AdViewLayout extends FrameLayout {
	public AdViewLayout(Activity activity, String keyAdView) {
		super(activity);
		float dp = activity.getResources().getDisplayMetrics().density;
		TextView bar = new TextView(activity);
		bar.setText("AD");
		bar.setGravity(Gravity.CENTER);
		bar.setTextColor(Color.WHITE);
		bar.setBackgroundColor(0xFF3F51B5);
		addView(bar, new FrameLayout.LayoutParams((int) (320 * dp), (int) (50 * dp)));
	}
}
