package com.drateno.common.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.drateno.sdk.Yodo1SDK;
import com.drateno.sdk.myenum.Yodo1Orientation;

/**
 * Base of the SDK's screens: they take the orientation set through Yodo1SDK.setOrientation.
 */
public class Yodo1BaseActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Yodo1SDK.getInstance().getOrientation() == Yodo1Orientation.LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}
}
