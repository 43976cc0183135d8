package com.hg.android.cocos2dx.hgext;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.drateno.game.ui.MoreGamesTest;
import com.drateno.stub.ApiServer;
import com.hg.android.cocos2dx.Application;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A touch or the skip text each leave the splash for the game, once. */
@RunWith(RobolectricTestRunner.class)
public class SplashSkipTest {

	@ClassRule
	public static final ExternalResource server = MainLaunchTest.apiServer();

	@Test
	public void touchDuringTheVideoSwitchesOnce() throws Exception {
		ViewGroup splash = MainLaunchTest.launchToVideo();
		Activity splashActivity = Main.getInstance().getCurrentActivity();
		splashActivity.onTouchEvent(MainLaunchTest.touch());
		Activity game = Main.getInstance().getCurrentActivity();
		assertTrue(game instanceof Application);

		splash.getChildAt(1).performClick();
		shadowOf((VideoView) splash.getChildAt(0)).getOnCompletionListener().onCompletion(null);
		assertSame(game, Main.getInstance().getCurrentActivity());
	}

	/** A touch while the update check is still pending leaves the end of the video to start the game. */
	@Test
	public void touchBeforeTheVideoStillEndsInTheGame() throws Exception {
		ApiServer.stop();
		Main main;
		try (ServerSocket server = new ServerSocket(8650, 1, InetAddress.getLoopbackAddress())) {
			main = MainLaunchTest.launch();
			main.getCurrentActivity().onTouchEvent(MainLaunchTest.touch());
			MoreGamesTest.answer(server, 1, new String(Files.readAllBytes(
					Paths.get("stubs/api-data/games/check_updates.json")), "UTF-8"));
		} finally {
			ApiServer.start(new File("stubs/api-data"), 8650);
		}
		ViewGroup splash = MainLaunchTest.splashVideo(main);
		shadowOf((VideoView) splash.getChildAt(0)).getOnCompletionListener().onCompletion(null);
		assertTrue(Main.getInstance().getCurrentActivity() instanceof Application);
	}

	@Test
	public void skipTextSwitchesOnce() throws Exception {
		ViewGroup splash = MainLaunchTest.launchToVideo();
		splash.getChildAt(1).performClick();
		Activity game = Main.getInstance().getCurrentActivity();
		assertTrue(game instanceof Application);

		shadowOf((VideoView) splash.getChildAt(0)).getOnCompletionListener().onCompletion(null);
		assertSame(game, Main.getInstance().getCurrentActivity());
	}
}
