/*
 * Drives Yodo1GameUI.showMoreGames through fetching, caching, showing and paging the games list,
 * and through its result codes. Outcomes are checked on the listener's results and on the intents
 * started from the test activity. Each test builds a fresh activity, initialises Yodo1SDK, and
 * stops ApiServer in tearDown. A server runs only where a test starts one, on port 8650, the port
 * the saved thumbnail URLs name. show clears the static debounce field so calls are never dropped,
 * openController builds the screen from the intent the call started, and answer and waitFor are
 * public for other tests.
 */
package com.drateno.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageSwitcher;
import android.widget.TextView;

import com.drateno.farminvasionfree.R;
import com.drateno.imageloader.ImageDiskCache;
import com.drateno.imageloader.ImageLoaderTest;
import com.drateno.imageloader.ImageUtils;
import com.drateno.sdk.SDKUtils;
import com.drateno.sdk.Yodo1SDK;
import com.drateno.stub.ApiServer;
import com.drateno.widget.WorkSpace;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** More games, through Yodo1GameUI.showMoreGames and the stand-in API server. */
@RunWith(RobolectricTestRunner.class)
public class MoreGamesTest {
	private Activity activity;
	private final ArrayList<Integer> results = new ArrayList<Integer>();
	/**
	 * Each result code is appended, so last() reads the newest and results.toString() shows the
	 * whole sequence.
	 */
	private final Yodo1MoreGamesListener listener = new Yodo1MoreGamesListener() {
		@Override
		public void onMoreGamesResult(int result) {
			results.add(result);
		}
	};

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		Yodo1SDK.init(activity, "key", "secret");
	}

	@After
	public void tearDown() {
		ApiServer.stop();
	}

	@Test
	public void fetchesListAndShowsGamesWithIcons() throws Exception {
		// Serves the stubs/api-data directory, whose first game is Barn Defense.
		ApiServer.start(new File("stubs/api-data"), 8650);
		Yodo1MoreGamesActivity screen = openController(false).get();
		// A successful fetch is saved under more_games with an expiration at least 29 minutes
		// ahead.
		JSONObject cached = new JSONObject(SDKUtils.loadSavedResponse(activity, "more_games"));
		assertTrue(cached.getLong("expiration") > System.currentTimeMillis() + 29 * 60 * 1000);

		// The workspace holds one GridView per page; this is the first item of the first page.
		final View item = ((GridView) workspace(screen).getChildAt(0)).getChildAt(0);
		assertEquals("Barn Defense",
				((TextView) item.findViewById(R.id.drateno_moregames_item_title)).getText().toString());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return iconWidth(item) == 48; // the served icon, the placeholder is 64 wide
			}
		});
		// The downloaded icon is also written to the cache directory under the key
		// ImageUtils.toKey gives its URL.
		assertTrue(new File(activity.getCacheDir(),
				ImageUtils.toKey("http://127.0.0.1:8650/icons/1.png")).exists());

		item.findViewById(R.id.drateno_moregames_item_icon).performClick();
		assertEquals("http://127.0.0.1:8650/games/1",
				shadowOf(screen).getNextStartedActivity().getDataString());

		screen.findViewById(R.id.drateno_moregames_close).performClick();
		// Closing reports 0 exactly once and finishes the screen.
		assertEquals("[0]", results.toString());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void freshCacheOpensWithoutRequestAndPages() throws Exception {
		// no server runs: a request would fail with 3 and open nothing; icons come from the disk cache
		saveCache(10, 29);
		// Only game 1 gets a cached bitmap, 7 pixels wide, so its width tells it apart from the
		// 64-wide placeholder that game 2 keeps.
		ImageDiskCache.save("http://127.0.0.1:8650/icons/1.png",
				Bitmap.createBitmap(7, 7, Bitmap.Config.ARGB_8888), false);
		ActivityController<Yodo1MoreGamesActivity> controller = openController(true);
		Yodo1MoreGamesActivity screen = controller.get();
		WorkSpace workspace = workspace(screen);
		View prev = screen.findViewById(R.id.drateno_moregames_prevpage);
		View next = screen.findViewById(R.id.drateno_moregames_nextpage);
		// Ten games make two pages, nine on the first and game 10 alone on the second, so on the
		// first page prev is disabled and next is enabled.
		assertEquals(2, workspace.getChildCount());
		assertFalse(prev.isEnabled());
		assertTrue(next.isEnabled());
		final GridView page0 = (GridView) workspace.getChildAt(0);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return iconWidth(page0.getChildAt(0)) == 7;
			}
		});
		assertEquals(64, iconWidth(page0.getChildAt(1))); // the placeholder

		next.performClick();
		// Idling lets the page scroll finish, so scrollX equals one page width.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, workspace.getCurrentPage());
		assertEquals(workspace.getWidth(), workspace.getScrollX());
		// The page indicator's private currentPage field is read by reflection.
		assertEquals(1, field(screen.findViewById(R.id.drateno_moregames_pageindicator), "currentPage"));
		assertEquals(1, ((GridView) workspace.getChildAt(1)).getChildCount()); // game 10 of 10
		assertTrue(prev.isEnabled());
		assertFalse(next.isEnabled());

		prev.performClick();
		assertEquals(0, workspace.getCurrentPage());
		assertEquals(0, field(screen.findViewById(R.id.drateno_moregames_pageindicator), "currentPage"));
		assertFalse(prev.isEnabled());

		// a configuration change rebuilds the pages on the first one
		next.performClick();
		// A copy of the current configuration set to landscape, which configurationChange delivers
		// to the running screen.
		Configuration land = new Configuration(screen.getResources().getConfiguration());
		land.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(land);
		shadowOf(Looper.getMainLooper()).idle();
		WorkSpace rebuilt = workspace(screen);
		// The pages are rebuilt, two again, starting on page 0 with prev disabled, although page 1
		// was showing.
		assertEquals(0, rebuilt.getCurrentPage());
		assertEquals(2, rebuilt.getChildCount());
		assertFalse(screen.findViewById(R.id.drateno_moregames_prevpage).isEnabled());
		// No connection-failure toast appeared in the whole test, so no request was made.
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void resultCodes() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network info is kept so it can be restored after the offline case.
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		// Offline fails at once with 3 and the network-unavailable toast.
		show(false, 1);
		assertEquals(3, last());
		assertEquals(activity.getString(R.string.drateno_network_unavailable),
				ShadowToast.getTextOfLatestToast());
		shadowOf(cm).setActiveNetworkInfo(online);

		// a stale cache is fetched again: no server gives the connection failure 10101, so 3
		saveCache(10, -1);
		// The cache expired a minute ago, so it is ignored and a request is made.
		show(false, 2);
		assertEquals(3, last());
		assertEquals(activity.getString(R.string.drateno_connection_failed),
				ShadowToast.getTextOfLatestToast());

		File data = Files.createTempDirectory("api").toFile();
		// An empty data directory: the server runs but has no games file.
		ApiServer.start(data, 8650);
		show(true, 3); // 404
		assertEquals(4, last());

		new File(data, "games").mkdir();
		// An empty games array reports 1 and opens nothing, and the quiet calls added no toast to
		// the two shown above.
		Files.write(new File(data, "games/moregames.json").toPath(), "{\"games\":[]}".getBytes());
		show(true, 4);
		assertEquals(1, last());
		assertEquals(2, ShadowToast.shownToastCount());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/** Two calls whose requests are pending at once each open the screen, with their own intent. */
	@Test
	public void secondCallWhileFirstRequestPendingOpensBoth() throws Exception {
		// The socket holds port 8650 without answering, so both requests stay pending until answer
		// replies to them.
		try (ServerSocket server = new ServerSocket(8650, 2, InetAddress.getLoopbackAddress())) {
			show(true, 0);
			shadowOf(Looper.getMainLooper()).idle();
			show(false, 0);
			shadowOf(Looper.getMainLooper()).idle();
			answer(server, 2, "{\"games\":[{\"title\":\"A\"}]}");
			final ArrayList<Intent> started = new ArrayList<Intent>();
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					// Intents are taken one at a time as they appear, so the two are collected in
					// the order they were started.
					Intent next = shadowOf(activity).getNextStartedActivity();
					if (next != null)
						started.add(next);
					return started.size() == 2;
				}
			});
			assertTrue(started.get(0).hasExtra("data") && started.get(1).hasExtra("data"));
			// one quiet and one not, in the order the answers came
			assertTrue(started.get(0).getBooleanExtra("is_quiet_mode", false)
					!= started.get(1).getBooleanExtra("is_quiet_mode", false));
		}
		// Opening the screen after a fetch reports nothing to the listener.
		assertTrue(results.isEmpty());
	}

	/** Answers count requests held on server, each with body. */
	public static void answer(ServerSocket server, int count, String body) throws Exception {
		// Each round accepts one connection, skips the request up to the blank line that ends its
		// headers, and writes a bare HTTP/1.0 200 response. Closing the socket ends the body,
		// since no Content-Length is sent.
		for (int i = 0; i < count; i++)
			try (Socket s = server.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
				while (!in.readLine().isEmpty()) {
				}
				s.getOutputStream().write(("HTTP/1.0 200 OK\r\n\r\n" + body).getBytes("UTF-8"));
			}
	}

	private void saveCache(int count, int minutes) throws Exception {
		JSONArray games = new JSONArray();
		for (int i = 1; i <= count; i++)
			games.put(new JSONObject().put("title", "Game " + i)
					.put("thumbnail", "http://127.0.0.1:8650/icons/" + i + ".png"));
		// The expiration is now plus the given minutes: 29 gives a fresh cache and -1 one that has
		// already expired. The 60 * 1000L keeps the product in long.
		SDKUtils.saveResponse(activity, "more_games", new JSONObject().put("games", games)
				.put("expiration", System.currentTimeMillis() + minutes * 60 * 1000L).toString());
	}

	private void show(boolean quiet, final int resultCount) throws Exception {
		// lastMoreGamesClickTime is static, so setting it to 0 through null makes each call look
		// far from the last one and never debounced.
		Field debounce = Yodo1GameUI.class.getDeclaredField("lastMoreGamesClickTime");
		debounce.setAccessible(true);
		debounce.setLong(null, 0);
		Yodo1GameUI.getInstance().showMoreGames(activity, quiet, listener);
		// A count of 0 returns at once, for calls whose outcome is awaited in another way.
		if (resultCount > 0)
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return results.size() == resultCount;
				}
			});
	}

	private ActivityController<Yodo1MoreGamesActivity> openController(boolean quiet) throws Exception {
		show(quiet, 0);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(activity).peekNextStartedActivity() != null;
			}
		});
		// get removes the intent from the queue, so later peeks see only newer starts.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Yodo1MoreGamesActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<Yodo1MoreGamesActivity> controller = Robolectric
				.buildActivity(Yodo1MoreGamesActivity.class, intent).setup();
		// Idling once more runs the work posted while the screen was set up before anything is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	private int last() {
		// Throws if no result has arrived yet.
		return results.get(results.size() - 1);
	}

	private static WorkSpace workspace(Activity screen) {
		return (WorkSpace) screen.findViewById(R.id.drateno_moregames_content);
	}

	private static int iconWidth(View item) {
		return ImageLoaderTest.shownWidth((ImageSwitcher) item.findViewById(R.id.drateno_moregames_item_icon));
	}

	private static Object field(Object obj, String name) throws Exception {
		Field f = obj.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(obj);
	}

	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// Polls for at most 10 s and idles the main looper between checks so posted callbacks can
		// meet the condition; a condition already true returns without idling.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
