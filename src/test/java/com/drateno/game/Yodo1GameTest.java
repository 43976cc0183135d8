/*
 * Runs the SDK's app-update check and like requests against a local API server that serves JSON
 * files from a temporary directory. It then checks the result codes passed to the callback, the
 * update screen that opens, dialogs and toasts. The directory and the server are made once per
 * JVM, because the fields are static. Each test gets a fresh activity and initialises Yodo1SDK in
 * landscape. Tests pick the update answer by rewriting check_updates.json through serve, and check
 * waits out the 1000 ms debounce that checkAppUpdate keeps across tests.
 */
package com.drateno.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.drateno.android.net.Yodo1SDKResponse;
import com.drateno.farminvasionfree.R;
import com.drateno.game.ui.Yodo1AppUpdateActivity;
import com.drateno.game.ui.MoreGamesTest;
import com.drateno.game.ui.Yodo1GameUI;
import com.drateno.sdk.Build;
import com.drateno.sdk.Yodo1RequestListener;
import com.drateno.sdk.Yodo1SDK;
import com.drateno.sdk.myenum.Yodo1Orientation;
import com.drateno.stub.ApiServer;
import com.drateno.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app-update check, like and like counts against the stand-in API server on a free port. */
@RunWith(RobolectricTestRunner.class)
public class Yodo1GameTest {
	private static File data;
	private static int port;
	/** When checkAppUpdate last ran: the debounce time is static and System.currentTimeMillis real. */
	private static long lastCheck;
	private Activity activity;
	private final List<Integer> results = new ArrayList<Integer>();

	@Before
	public void setUp() throws Exception {
		// Only the first test in the JVM creates the data and starts the server; later tests reuse
		// them, and tests that stop the server start it again in finally.
		if (data == null) {
			data = Files.createTempDirectory("api").toFile();
			new File(data, "games").mkdir();
			new File(data, "like").mkdir();
			// The like and counts answers are both fixed at 7 here, and
			// likeAndLikeCountsReachTheServer reads them back.
			Files.write(new File(data, "like/like.json").toPath(), "{\"likes\":7}".getBytes());
			Files.write(new File(data, "like/counts.json").toPath(), "{\"counts\":7}".getBytes());
			// Port 0 lets ApiServer pick a free port; the returned port is kept so that restarts
			// bind the same one.
			port = ApiServer.start(data, 0);
			System.setProperty("drateno.api.url", "http://127.0.0.1:" + port + "/");
		}
		// Guards that Build's server URL carries the port just chosen, so every request reaches
		// this server.
		assertTrue(Build.API_SERVER_URL.endsWith(":" + port + "/"));
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		Yodo1SDK.init(activity, "key", "secret");
		Yodo1SDK.getInstance().setOrientation(Yodo1Orientation.LANDSCAPE);
	}

	private static void serve(int current, int min) throws Exception {
		// Overwrites the update answer; failedRequestReports4 deletes this file instead so that
		// the request fails.
		Files.write(new File(data, "games/check_updates.json").toPath(), versions(current, min).getBytes());
	}

	private static String versions(int current, int min) {
		// For example, versions(3, 2) gives current_version_code 3 named "3.0", min_version_code 2
		// named "2.0", and a fixed download_url that the update button must open.
		return "{\"current_version_code\":" + current + ",\"current_version_name\":\"" + current
				+ ".0\",\"min_version_code\":" + min + ",\"min_version_name\":\"" + min
				+ ".0\",\"description\":\"d\",\"download_url\":\"http://127.0.0.1/farm.apk\"}";
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 500 rounds of idling the main looper and sleeping 20 ms, about 10 s, before
		// failing. Idling first lets callbacks posted by background work run before the condition
		// is read.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) return;
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** checkAppUpdate past the debounce of the last call. */
	private void check(boolean showLoading, boolean promptAllInfo) throws InterruptedException {
		// Sleeps until 1000 ms after the last call: a call 300 ms after it waits 700 ms, and a
		// negative wait is clamped to 0.
		Thread.sleep(Math.max(0, lastCheck + 1000 - System.currentTimeMillis()));
		callCheck(showLoading, promptAllInfo);
	}

	private void callCheck(boolean showLoading, boolean promptAllInfo) {
		// The callback appends each result code in order, so tests compare results with the whole
		// expected sequence.
		Yodo1GameUI.getInstance().checkAppUpdate(activity, "GFAN", showLoading, promptAllInfo,
				r -> results.add(r));
		// Idling runs what checkAppUpdate posted to the main thread, such as the loading dialog or
		// an immediate offline result.
		shadowOf(Looper.getMainLooper()).idle();
		// The time is taken after the call, so the next check waits a full 1000 ms from it.
		lastCheck = System.currentTimeMillis();
	}

	/** Waits for the update screen the check opens and starts it. */
	private Yodo1AppUpdateActivity openedScreen() throws InterruptedException {
		// The answer arrives on another thread, so the started activity is polled; peek leaves the
		// intent queued for getNextStartedActivity to take.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Yodo1AppUpdateActivity.class.getName(), intent.getComponent().getClassName());
		// Robolectric does not start the recorded intent itself, so the screen is built from it
		// here, which runs its onCreate with the intent's extras.
		return Robolectric.buildActivity(Yodo1AppUpdateActivity.class, intent).setup().get();
	}

	private static TextView view(Activity a, int id) {
		return (TextView) a.findViewById(id);
	}

	/** A newer version opens the dialog; update opens download_url and reports 0. */
	@Test
	public void newerVersionOpensUpdateDialog() throws Exception {
		serve(2, 1);
		check(true, false);
		Yodo1AppUpdateActivity screen = openedScreen();
		assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading dialog was shown, now hidden
		// The screen follows the orientation set on Yodo1SDK in setUp.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
		// The text is built from the app name and the served current_version_name "2.0".
		assertEquals(screen.getString(R.string.drateno_version_udpate, "Farm Game", "2.0"),
				view(screen, R.id.drateno_appupdate_description).getText().toString());
		view(screen, R.id.drateno_appupdate_update).performClick();
		Intent view = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1/farm.apk", view.getDataString());
		assertEquals(List.of(0), results);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void belowMinimumIsForcedAndCancelReadsExit() throws Exception {
		// serve(1, 1) counts as not newer, so the installed version code is 1; a minimum of 2 puts
		// it below the minimum, which forces the update.
		serve(3, 2);
		check(false, false);
		Yodo1AppUpdateActivity screen = openedScreen();
		TextView cancel = view(screen, R.id.drateno_appupdate_cancel);
		assertEquals("Exit", cancel.getText().toString());
		cancel.performClick();
		// Exit starts no activity, and the forced case reports 3 rather than 0.
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals(List.of(3), results);

		// back closes it as cancel does
		check(false, false);
		screen = openedScreen();
		// Back is sent as a full down-and-up pair through the screen's dispatchKeyEvent.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.isFinishing());
		assertEquals(List.of(3, 3), results);
	}

	/** A second check while the first request is pending: each answer opens the dialog. */
	@Test
	public void secondCheckWhileFirstPendingOpensBoth() throws Exception {
		// The server is stopped so that a bare ServerSocket on the same port can hold both
		// requests unanswered until answer replies to them.
		ApiServer.stop();
		try (ServerSocket server = new ServerSocket(port, 2, InetAddress.getLoopbackAddress())) {
			check(false, false);
			check(false, false);
			// Both held requests get the same answer: version 2 with minimum 1, which is newer but
			// not forced.
			MoreGamesTest.answer(server, 2, versions(2, 1));
			openedScreen();
			openedScreen();
		} finally {
			// Restarted on the same port, which Build's URL already names.
			ApiServer.start(data, port);
		}
	}

	/** Not newer reports 1 and opens nothing; a second call within 1000 ms is dropped. */
	@Test
	public void notNewerReports1AndCallsWithin1000msAreDropped() throws Exception {
		serve(1, 1);
		check(false, false);
		// Called directly without waiting, so it falls within 1000 ms of the first call and is
		// dropped.
		callCheck(false, false);
		waitFor(() -> results.size() > 0);
		// The extra 300 ms and idle give a dropped call time to report before the single [1] is
		// asserted.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(1), results);
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Past the debounce, the same call is accepted again and reports a second result.
		check(false, false);
		waitFor(() -> results.size() == 2);
	}

	@Test
	public void promptAllInfoWithNothingNewShowsOneOk() throws Exception {
		serve(1, 1);
		check(false, true);
		Yodo1AppUpdateActivity screen = openedScreen();
		assertEquals(View.GONE, view(screen, R.id.drateno_appupdate_update).getVisibility());
		assertEquals("You have the newest version.",
				view(screen, R.id.drateno_appupdate_description).getText().toString());
		TextView ok = view(screen, R.id.drateno_appupdate_cancel);
		assertEquals("OK", ok.getText().toString());
		ok.performClick();
		assertEquals(List.of(1), results);
	}

	/** Offline gives 2 at once; the toast comes only with showLoading. */
	@Test
	public void offlineReports2() throws Exception {
		// With no active network the result is 2, and it is read right after check without
		// polling.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		check(false, false);
		assertEquals(List.of(2), results);
		// Without showLoading the offline result shows no toast; with showLoading, one toast shows
		// the no-network text.
		assertEquals(0, ShadowToast.shownToastCount());
		check(true, false);
		assertEquals(List.of(2, 2), results);
		assertEquals("No network connection.", ShadowToast.getTextOfLatestToast());
	}

	/** A server error and an unreachable server both give 4; the prompt tells them apart. */
	@Test
	public void failedRequestReports4() throws Exception {
		// Without the served file, the running server answers with an error instead of JSON.
		new File(data, "games/check_updates.json").delete();
		check(true, false);
		waitFor(() -> results.size() == 1);
		assertEquals("The server could not answer.", ShadowToast.getTextOfLatestToast());
		// With the server stopped, the connection itself fails; both cases report 4 but show
		// different toasts.
		ApiServer.stop();
		try {
			check(true, false);
			waitFor(() -> results.size() == 2);
			assertEquals("Could not connect to the server.", ShadowToast.getTextOfLatestToast());
			assertEquals(List.of(4, 4), results);
		} finally {
			ApiServer.start(data, port);
		}
	}

	/** Like posts client_id; like and counts hand the server's answer, unparsed. */
	@Test
	public void likeAndLikeCountsReachTheServer() throws Exception {
		List<Yodo1SDKResponse> got = new ArrayList<Yodo1SDKResponse>();
		Yodo1RequestListener listener = r -> got.add(r);
		// The request lines the assertions look for are printed to System.out, so it is captured,
		// and the original stream is restored in finally even if a wait times out.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			Yodo1GameHelper.getInstance().netLike(listener);
			waitFor(() -> got.size() == 1);
			Yodo1GameHelper.getInstance().netGetLikeCounts(listener);
			waitFor(() -> got.size() == 2);
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString(), printed.toString()
				.contains("POST /like/like.json client_id=" + AppUtils.getClientId()));
		assertTrue(printed.toString().contains("GET /like/counts.json"));
		// Both answers carry the 7 written in setUp, passed through unchanged.
		assertEquals(7, got.get(0).getResponse().getInt("likes"));
		assertEquals(7, got.get(1).getResponse().getInt("counts"));
		for (Yodo1SDKResponse r : got) {
			assertTrue(r.isSuccess());
			assertNull(r.getParseObj());
		}
	}

	/** A bitmap of a laid-out view. */
	@Test
	public void viewBitmapOfLaidOutView() {
		View v = new View(activity);
		// An exact 40 by 20 measure and layout give the view its size, which the bitmap must
		// match.
		v.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 40, 20);
		Bitmap b = Yodo1GameHelper.getViewBitmap(v);
		assertEquals(40, b.getWidth());
		assertEquals(20, b.getHeight());
	}
}
