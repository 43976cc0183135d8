package com.hg.android.cocos2dx.hgext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application.ActivityLifecycleCallbacks;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drateno.game.ui.Yodo1GameUI;
import com.drateno.stub.ApiServer;
import com.hg.android.cocos2dx.Application;
import com.hg.android.cocos2dx.R;
import com.hg.android.cocos2dx.moregames.MoreGamesWebActivity;
import com.hg.yodo1Add.AvideoActivity;
import com.hg.yodo1Add.MyVideoView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

/** The launch chain from Main through the splash to the game screen. */
@RunWith(RobolectricTestRunner.class)
public class MainLaunchTest {

	@ClassRule
	public static final ExternalResource server = apiServer();

	/** The stand-in API server on its shipped data, for the class that holds it. */
	static ExternalResource apiServer() {
		return new ExternalResource() {
			protected void before() throws Exception {
				ApiServer.start(new File("stubs/api-data"), 8650);
			}

			protected void after() {
				ApiServer.stop();
			}
		};
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Launches Main as the launcher does and waits for the splash to play its video. */
	static ViewGroup launchToVideo() throws Exception {
		return splashVideo(launch());
	}

	static Main launch() throws Exception {
		// a new start checks for an update again: the check's static debounce time is cleared
		Field debounce = Yodo1GameUI.class.getDeclaredField("lastAppUpdateClickTime");
		debounce.setAccessible(true);
		debounce.setLong(null, 0);
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		return Robolectric.buildActivity(Main.class, launcher).setup().get();
	}

	/** Waits for the splash to play its video. */
	static ViewGroup splashVideo(final Main main) throws InterruptedException {
		assertTrue(main.getCurrentActivity() instanceof AvideoActivity);
		waitFor(() -> main.getCurrentActivity().findViewById(android.R.id.content) != null
				&& ((ViewGroup) main.getCurrentActivity().findViewById(android.R.id.content)).getChildAt(0) != null);
		return (ViewGroup) ((ViewGroup) main.getCurrentActivity().findViewById(android.R.id.content)).getChildAt(0);
	}

	static MotionEvent touch() {
		return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0);
	}

	@Test
	public void splashChecksForUpdateThenPlaysAndEndsInTheGame() throws Exception {
		ViewGroup splash = launchToVideo();
		Activity splashActivity = Main.getInstance().getCurrentActivity();
		MyVideoView video = (MyVideoView) splash.getChildAt(0);
		ShadowVideoView media = shadowOf(video);
		assertEquals(ShadowVideoView.START, media.getCurrentVideoState());
		assertEquals("android.resource://com.drateno.farminvasionfree/" + R.raw.splashlogo,
				media.getVideoURIString());

		media.getOnCompletionListener().onCompletion(null);
		Activity game = Main.getInstance().getCurrentActivity();
		assertTrue(game instanceof Application);
		assertTrue(splashActivity.isFinishing());

		// the skip text and a touch after the switch do nothing more
		((TextView) splash.getChildAt(1)).performClick();
		splashActivity.onTouchEvent(touch());
		assertSame(game, Main.getInstance().getCurrentActivity());
	}

	/** A child of the given class asks Main to switch to next while it is created. */
	private static void switchWhenCreated(final Class<?> child, final Class<? extends Activity> next) {
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity a, Bundle b) {
				if (child.isInstance(a)) {
					Main.switchActivity(next);
				}
			}
			public void onActivityStarted(Activity a) {}
			public void onActivityResumed(Activity a) {}
			public void onActivityPaused(Activity a) {}
			public void onActivityStopped(Activity a) {}
			public void onActivitySaveInstanceState(Activity a, Bundle b) {}
			public void onActivityDestroyed(Activity a) {}
		});
	}

	private static void assertShowsGame(Main main) {
		assertTrue(main.getCurrentActivity() instanceof Application);
		ViewGroup content = (ViewGroup) main.findViewById(android.R.id.content);
		assertEquals(1, content.getChildCount());
		assertSame(main.getCurrentActivity().getWindow().getDecorView(), content.getChildAt(0));
	}

	@Test
	public void switchAskedDuringStartRunsAfterIt() throws Exception {
		switchWhenCreated(AvideoActivity.class, Application.class);
		assertShowsGame(Robolectric.buildActivity(Main.class).create().get());
	}

	/** A child that was switched to and asks for a switch while it starts is replaced in turn. */
	@Test
	public void switchAskedBySwitchedToChildRunsAfterIt() throws Exception {
		Main main = Robolectric.buildActivity(Main.class).create().get();
		switchWhenCreated(MoreGamesWebActivity.class, Application.class);
		Main.switchActivity(MoreGamesWebActivity.class);
		assertShowsGame(main);
	}
}
