/*
 * Drives AdManager the way native game code does and checks what the player sees. The force-ads
 * dialog is opened through its non-public showForceAdsDialog by reflection, and button clicks are
 * checked against the strings that ShadowAdManager records in place of the native callbacks.
 * Offline banners are placed with setPosition and requested from a separate thread. The main
 * looper is then idled, and the banner is read from the last RelativeLayout laid over the game's
 * content view. Each test starts from a cleared call list and a disposed AdManager, set up in
 * startGame.
 */
package com.hg.android.cocos2dx.hgext;

import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hg.android.cocos2dx.Application;
import com.hg.android.cocos2dx.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The shadow replaces AdManager's two jni callbacks with the recorders below, so clicks can be
 * checked without native code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdManagerTest.ShadowAdManager.class)
public class AdManagerTest {
	// spot ordinals and anchor bits as native code sends them
	static final int PHONE_TOP = 0, PHONE_BOTTOM = 1, TABLET_TOP = 2, TABLET_BOTTOM = 3, BANNER_TOP = 6, BANNER_BOTTOM = 7;
	/**
	 * Anchor bits are ORed into one int, for example LEFT | BOTTOM = 4 + 32 = 36; the spot
	 * ordinals above are a separate value passed alongside.
	 */
	static final int LEFT = 4, RIGHT = 8, TOP = 16, BOTTOM = 32;

	/** Records what the force-ads dialog reports to native code. */
	@Implements(AdManager.class)
	public static class ShadowAdManager {
		/**
		 * Static and shared by every test, so startGame clears it before each one.
		 */
		static List<String> calls = new ArrayList<String>();

		@Implementation
		public void jniOnRequestEnableAds(boolean force) {
			calls.add("enableAds " + force);
		}

		@Implementation
		public void jniOnRequestPurchaseNoAds(boolean force) {
			calls.add("purchase " + force);
		}
	}

	private Activity game;
	private int width;

	@Before
	public void startGame() {
		ShadowAdManager.calls.clear();
		game = Robolectric.buildActivity(Application.class).setup().get();
		// Dispose runs after the game screen is set up, so no banner spot or position from setup
		// or an earlier test carries over.
		AdManager.dispose();
		// The window width in pixels; tests express the horizontal offset for setPosition relative
		// to it.
		width = game.getWindow().getDecorView().getWidth();
	}

	private AlertDialog showForceAds(String purchase) throws Exception {
		// The method is looked up with getDeclaredMethod and made accessible because it is not
		// public; the boolean is the force flag.
		Method m = AdManager.class.getDeclaredMethod("showForceAdsDialog", String.class, String.class,
				String.class, String.class, boolean.class);
		m.setAccessible(true);
		m.invoke(null, "Ads", "Allow ads?", "Allow", purchase, true);
		// The dialog is shown through the main looper, so it exists only after idling.
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Makes the calls from a thread of their own, as the native game does, then runs the UI thread. */
	private static void fromGameThread(Runnable calls) throws Exception {
		// A lambda cannot assign a local, so the worker's failure is kept in a one-slot array and
		// rethrown on the test thread; otherwise an exception there would be lost and the test
		// would pass.
		final Throwable[] thrown = new Throwable[1];
		Thread thread = new Thread(() -> {
			try {
				calls.run();
			} catch (Throwable e) {
				thrown[0] = e;
			}
		});
		thread.start();
		// Joining before idling ensures everything the calls posted is already queued when the
		// looper runs.
		thread.join();
		if (thrown[0] != null) {
			throw new AssertionError(thrown[0]);
		}
		idle();
	}

	/** The banner of the layer laid last over the game. */
	private ImageView lastBanner() {
		ViewGroup content = game.findViewById(android.R.id.content);
		// Relies on each banner layer being a RelativeLayout whose child 0 is the ImageView, with
		// the newest layer last in the content view.
		return (ImageView) ((RelativeLayout) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
	}

	/** Requests the spot's banner; returns it from the layer laid over the game. */
	private ImageView banner(int spot) throws Exception {
		fromGameThread(() -> AdManager.requestOfflineBanner(spot));
		return lastBanner();
	}

	private static boolean rule(ImageView view, int verb) {
		// For boolean verbs getRule returns RelativeLayout.TRUE when the rule is set and 0 when it
		// is not.
		return ((RelativeLayout.LayoutParams) view.getLayoutParams()).getRule(verb) == RelativeLayout.TRUE;
	}

	@Test
	public void forceAdsButtonsReportChoice() throws Exception {
		AlertDialog dialog = showForceAds("Buy");
		// Not cancelable, so the player must pick a button to close it.
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.getButton(BUTTON_NEUTRAL).performClick();
		dialog.getButton(BUTTON_POSITIVE).performClick();
		idle();
		// Neutral reports enableAds and positive reports purchase, each passing the force flag
		// true through; the list order follows the click order.
		assertEquals(Arrays.asList("enableAds true", "purchase true"), ShadowAdManager.calls);
	}

	@Test
	public void forceAdsWithoutPurchaseLabelHasOneButton() throws Exception {
		// An empty purchase label leaves only the neutral button visible.
		assertEquals(View.GONE, showForceAds("").getButton(BUTTON_POSITIVE).getVisibility());
	}

	@Test
	public void offlineBannerShowsAndHidesAtItsPlace() throws Exception {
		// the offset takes the whole width: phone spot
		AdManager.setPosition(BANNER_BOTTOM, LEFT | BOTTOM, 1, 2, 3, 4, width, 0);
		assertEquals(PHONE_BOTTOM, AdManager.mapMetaSpot(BANNER_BOTTOM));
		ImageView view = banner(BANNER_BOTTOM);
		assertEquals(R.drawable.offline_banner_phone, shadowOf(view.getDrawable()).getCreatedFromResId());
		assertTrue(rule(view, RelativeLayout.ALIGN_PARENT_LEFT) && rule(view, RelativeLayout.ALIGN_PARENT_BOTTOM));
		// The four padding arguments of setPosition become the view's padding, in order.
		assertEquals(Arrays.asList(1, 2, 3, 4), Arrays.asList(view.getPaddingLeft(), view.getPaddingTop(),
				view.getPaddingRight(), view.getPaddingBottom()));
		assertEquals(View.VISIBLE, view.getVisibility());

		fromGameThread(() -> AdManager.setOfflineBannerVisibility(BANNER_BOTTOM, false));
		// Hiding also makes the banner unclickable, so a hidden banner cannot take taps.
		assertEquals(View.GONE, view.getVisibility());
		assertFalse(view.isClickable());
		fromGameThread(() -> AdManager.setOfflineBannerVisibility(BANNER_BOTTOM, true));
		assertEquals(View.VISIBLE, view.getVisibility());
		// A repeat request for a banner already shown adds no new layer; the same view is still
		// the last one.
		assertSame(view, banner(BANNER_BOTTOM));

		// hidden at once after its request: the hide waits for the banner
		fromGameThread(() -> {
			// Both calls run on one game thread before the looper idles, so the hide is issued
			// before the banner view exists and must still apply once it is created.
			AdManager.requestOfflineBanner(PHONE_TOP);
			AdManager.setOfflineBannerVisibility(PHONE_TOP, false);
		});
		assertEquals(View.GONE, lastBanner().getVisibility());
	}

	/** A tablet: the 728 dp tablet banner fits beside the offset, with one pixel to spare. */
	@Test
	@Config(qualifiers = "w1024dp-h768dp")
	public void bannerTopWithRoomLeftUsesTabletSpot() throws Exception {
		// At the default density of 1, the space beside the offset is 729 pixels, which is at
		// least the 728 pixels the tablet banner needs.
		AdManager.setPosition(BANNER_TOP, RIGHT | TOP, 0, 0, 0, 0, width - 729, 0);
		assertEquals(TABLET_TOP, AdManager.mapMetaSpot(BANNER_TOP));
		ImageView view = banner(BANNER_TOP);
		assertEquals(R.drawable.offline_banner_tablet, shadowOf(view.getDrawable()).getCreatedFromResId());
		assertTrue(rule(view, RelativeLayout.ALIGN_PARENT_RIGHT) && rule(view, RelativeLayout.ALIGN_PARENT_TOP));
	}

	/** A phone 400 dp wide at density 3 has 1200 pixels, fewer than the tablet banner's 728 dp. */
	@Test
	@Config(qualifiers = "w400dp-h700dp-xxhdpi")
	public void densePhoneUsesPhoneSpot() throws Exception {
		AdManager.setPosition(BANNER_TOP, TOP, 0, 0, 0, 0, 0, 0);
		// At density 3 the tablet banner needs 728 × 3 = 2184 pixels, more than the 1200
		// available, so the phone spot is chosen.
		assertEquals(1200, width);
		assertEquals(PHONE_TOP, AdManager.mapMetaSpot(BANNER_TOP));
	}

	@Test
	public void anchorRules() throws Exception {
		// With no anchor bits, the banner is centred both horizontally and vertically.
		AdManager.setPosition(PHONE_TOP, 0, 0, 0, 0, 0, 0, 0);
		ImageView centred = banner(PHONE_TOP);
		assertTrue(rule(centred, RelativeLayout.CENTER_HORIZONTAL) && rule(centred, RelativeLayout.CENTER_VERTICAL));
		// left wins over right, top over bottom
		AdManager.setPosition(TABLET_BOTTOM, LEFT | RIGHT | TOP | BOTTOM, 0, 0, 0, 0, 0, 0);
		ImageView both = banner(TABLET_BOTTOM);
		assertTrue(rule(both, RelativeLayout.ALIGN_PARENT_LEFT) && rule(both, RelativeLayout.ALIGN_PARENT_TOP));
		assertFalse(rule(both, RelativeLayout.ALIGN_PARENT_RIGHT) || rule(both, RelativeLayout.ALIGN_PARENT_BOTTOM));
		// no position: top centre
		ImageView unplaced = banner(PHONE_BOTTOM);
		assertTrue(rule(unplaced, RelativeLayout.ALIGN_PARENT_TOP) && rule(unplaced, RelativeLayout.CENTER_HORIZONTAL));
	}
}
