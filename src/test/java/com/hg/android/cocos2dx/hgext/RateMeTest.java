package com.hg.android.cocos2dx.hgext;

import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.hg.android.cocos2dx.Application;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RateMeTest.ShadowRateMe.class)
public class RateMeTest {

	/** Records what the prompt reports to native code. */
	@Implements(RateMe.class)
	public static class ShadowRateMe extends ShadowActivity {
		static List<Boolean> rated = new ArrayList<Boolean>();

		@Implementation
		public void jniOnRateMeClicked(boolean rate) {
			rated.add(rate);
		}
	}

	private Activity game;

	/** Calls showRateMeDialog as native code does and clicks one button. */
	private void showAndClick(String link, int which) throws Exception {
		ShadowRateMe.rated.clear();
		game = Robolectric.buildActivity(Application.class).setup().get();
		Method m = RateMe.class.getDeclaredMethod("showRateMeDialog", String.class, String.class,
				String.class, String.class, String.class);
		m.setAccessible(true);
		m.invoke(null, "Rate us", "Like it?", "Rate", "Later", link);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void rateOpensMarketPageOfPackage() throws Exception {
		showAndClick("", BUTTON_POSITIVE);
		Intent opened = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("market://details?id=" + game.getPackageName(), opened.getDataString());
		assertEquals(Arrays.asList(true), ShadowRateMe.rated);
	}

	@Test
	public void rateOpensGivenLink() throws Exception {
		showAndClick("https://example.com/rate", BUTTON_POSITIVE);
		assertEquals("https://example.com/rate", shadowOf(game).getNextStartedActivity().getDataString());
	}

	@Test
	public void laterReportsFalseAndOpensNothing() throws Exception {
		showAndClick("https://example.com/rate", BUTTON_NEUTRAL);
		assertNull(shadowOf(game).getNextStartedActivity());
		assertEquals(Arrays.asList(false), ShadowRateMe.rated);
	}
}
