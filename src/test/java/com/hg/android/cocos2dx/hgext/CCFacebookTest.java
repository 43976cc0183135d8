/*
 * Exercises CCFacebook's request methods as native code calls them, with the game activity up.
 * Each request's outcome is recorded as a "type,id,…" string through the shadowed jni callbacks.
 * The Facebook.answer hook scripts what the Facebook library returns for an action or graph path;
 * with no answer set, requests fail with code -1. The session lives in the activity's preferences
 * under access_token and access_expires, and registerAppId restores it from there. Callbacks
 * arrive asynchronously, so await idles the main looper until the expected count is reached.
 */
package com.hg.android.cocos2dx.hgext;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import com.facebook.android.Facebook;
import com.hg.android.cocos2dx.Application;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.IntSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The Facebook bridge as the native game calls it, with the game screen up and no Facebook service. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CCFacebookTest.ShadowCCFacebook.class)
public class CCFacebookTest {
	/** "type,id,ok,response" or "type,id,code,message" for each native callback. */
	static final List<String> calls = new CopyOnWriteArrayList<>();

	/**
	 * Replaces the two static jni callbacks so each answer is kept as a string in calls instead of
	 * reaching native code.
	 */
	@Implements(CCFacebook.class)
	public static class ShadowCCFacebook {
		@Implementation
		protected static void jniOnRequestSuccess(int type, int id, String response) {
			calls.add(type + "," + id + ",ok," + response);
		}

		@Implementation
		protected static void jniOnRequestFailed(int type, int id, int code, String message) {
			calls.add(type + "," + id + "," + code + "," + message);
		}
	}

	private ActivityController<Application> screen;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		// Calls are cleared after the screen is set up, so only callbacks caused by the test body
		// are counted.
		CCFacebook.init();
		screen = Robolectric.buildActivity(Application.class).setup();
		prefs = screen.get().getPreferences(Context.MODE_PRIVATE);
		calls.clear();
	}

	@After
	public void tearDown() {
		// The answer hook is static; resetting it stops one test's scripted answers from reaching
		// the next.
		Facebook.answer = null;
	}

	/** Idles the main looper until n callbacks arrived (or 5 s passed). */
	private static void await(int n) throws InterruptedException {
		// The loop stops as soon as n callbacks are in, and the exact-count assertion below then
		// fails on both too few and too many.
		for (long end = System.currentTimeMillis() + 5000; calls.size() < n && System.currentTimeMillis() < end; ) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(n, calls.size());
	}

	private void register(String token, long expires) {
		// commit writes synchronously, so registerAppId reads the new token and expiry.
		prefs.edit().putString("access_token", token).putLong("access_expires", expires).commit();
		CCFacebook.registerAppId("42", "secret");
	}

	@Test
	public void registerRestoresSavedSession() {
		register("tok", System.currentTimeMillis() + 60000);
		assertEquals("tok", CCFacebook.mFacebook.getAccessToken());
		assertTrue(CCFacebook.isSessionValid());
		register("tok", System.currentTimeMillis() - 1000);
		// The same token with an expiry one second in the past no longer counts as a valid
		// session.
		assertFalse(CCFacebook.isSessionValid());
	}

	@Test
	public void authorizeWithValidSessionSucceedsAtOnceAndSavesToken() throws Exception {
		// An expiry of 0 still leaves "tok" a valid session, as the immediate success below shows;
		// the preferences are then wiped to prove that authorizing saves the token again.
		register("tok", 0);
		prefs.edit().clear().commit();
		CCFacebook.requestAuthorize(false, "email");
		await(1);
		// Authorize reports as type 0 with id 0 and an empty response.
		assertEquals("0,0,ok,", calls.get(0));
		assertEquals("tok", prefs.getString("access_token", null));
	}

	@Test
	public void authorizeWithoutSessionFailsAsUnreachable() throws Exception {
		register(null, 0);
		CCFacebook.requestAuthorize(true, "email");
		await(1);
		// With no session and no scripted answer, authorize fails with -1 and a fixed message.
		assertEquals("0,0,-1,no Facebook service here", calls.get(0));
	}

	@Test
	public void authorizeCanceledSendsTrimmedPermissionsAndCancelCode() throws Exception {
		register(null, 0);
		String[] scope = new String[1];
		Facebook.answer = (action, params) -> {
			scope[0] = action + ":" + params.getString("scope");
			// Returning null for the oauth action is how a cancel is simulated; the recorded scope
			// shows the spaces around each permission were trimmed.
			return null;
		};
		CCFacebook.requestAuthorize(false, " email, user_likes ");
		await(1);
		assertEquals("oauth:email,user_likes", scope[0]);
		// A cancel is reported with code -2 and an empty message.
		assertEquals("0,0,-2,", calls.get(0));
	}

	@Test
	public void eachRequestGetsFreshIdAndOneAnswer() throws Exception {
		register("tok", 0);
		String[] none = {};
		IntSupplier[] requests = {
			() -> CCFacebook.requestMe(null), CCFacebook::requestFriends, CCFacebook::requestAppFriends,
			() -> CCFacebook.requestFriendInvite("hi", "7"), CCFacebook::requestGetAppRequests,
			() -> CCFacebook.requestPostAppRequest("7", "hi", new String[] {"k"}, new String[] {"v"}),
			() -> CCFacebook.requestDeleteAppRequest("1_7"), () -> CCFacebook.requestUploadPhoto(new byte[] {1}),
			() -> CCFacebook.requestRawGraph("me/friends"), () -> CCFacebook.requestRawFQL("SELECT uid FROM user"),
			() -> CCFacebook.requestRawFQLBatch(new String[] {"q"}), () -> CCFacebook.requestPostScore(1500),
			CCFacebook::requestGetScore, () -> CCFacebook.requestPostAction("ns", "beat", none, none),
			() -> CCFacebook.requestGetAction("ns", "beat", null)};
		// The native request type of each entry in requests, in the same order; for example
		// requestPostScore is 6.
		int[] types = {2, 3, 5, 4, 11, 10, 12, 13, 14, 15, 16, 6, 7, 8, 9};
		Set<Integer> ids = new HashSet<>();
		for (int i = 0; i < requests.length; i++) {
			int id = requests[i].getAsInt();
			// Every request returns a positive id not seen before.
			assertTrue(id > 0 && ids.add(id));
			await(i + 1);
			// With no answer scripted, each request fails with -1, tagged with its own type and
			// id.
			assertTrue(calls.get(i), calls.get(i).startsWith(types[i] + "," + id + ",-1,"));
		}
		Thread.sleep(100);
		// After a pause the count must still equal the number of requests, so no request was
		// answered twice.
		await(requests.length);
	}

	@Test
	public void completedFriendInviteAnswersUidArray() throws Exception {
		register("tok", 0);
		Facebook.answer = (action, params) -> {
			Bundle values = new Bundle();
			values.putString("to[0]", "11");
			values.putString("to[1]", params.getString("to"));
			// The dialog's result bundle uses "to[i]" keys; the second echoes the invited id,
			// "22".
			return values;
		};
		int id = CCFacebook.requestFriendInvite("hi", "22");
		await(1);
		// The string uid values are returned as a JSON array of numeric uid objects, in index
		// order.
		assertEquals("4," + id + ",ok,[{\"uid\":11},{\"uid\":22}]", calls.get(0));
	}

	@Test
	public void logoutClearsSessionAndSettings() throws Exception {
		register("tok", System.currentTimeMillis() + 60000);
		int id = CCFacebook.requestLogout();
		// Logout clears the in-memory session and the saved preferences before its callback
		// arrives.
		assertNull(CCFacebook.mFacebook.getAccessToken());
		assertEquals(0, CCFacebook.mFacebook.getAccessExpires());
		assertNull(prefs.getString("access_token", null));
		assertEquals(0, prefs.getLong("access_expires", 0));
		await(1);
		assertEquals("1," + id + ",ok,", calls.get(0));
	}

	@Test
	public void resumeAndActivityResultReachRegisteredFacebook() {
		int[] seen = new int[2];
		// The Facebook instance is replaced by one that counts calls: resuming the screen must
		// reach extendAccessTokenIfNeeded and an activity result must reach authorizeCallback,
		// once each.
		CCFacebook.mFacebook = new Facebook("42") {
			@Override
			public void extendAccessTokenIfNeeded(Context context, Object serviceListener) {
				seen[0]++;
			}

			@Override
			public void authorizeCallback(int requestCode, int resultCode, Intent data) {
				seen[1]++;
			}
		};
		screen.pause().resume();
		screen.get().onActivityResult(1, 0, null);
		assertArrayEquals(new int[] {1, 1}, seen);
	}

	@Test
	public void deleteIdIsCompletedWithUserId() throws Exception {
		register("tok", 0);
		// The "me" path returns the user id 789, and any other path echoes itself, so the response
		// shows which request id was deleted.
		Facebook.answer = (path, params) -> "me".equals(path) ? "{\"id\":\"789\"}" : path;
		int id = CCFacebook.requestDeleteAppRequest("456");
		await(1);
		// The bare id "456" is completed with the user id to "456_789".
		assertEquals("12," + id + ",ok,456_789", calls.get(0));
	}

	@Test
	public void fqlBatchNumbersItsQueries() throws Exception {
		register("tok", 0);
		// Echoing the queries parameter shows its JSON form, numbering the queries from query1.
		Facebook.answer = (path, params) -> params.getString("queries");
		int id = CCFacebook.requestRawFQLBatch(new String[] {"a", "b"});
		await(1);
		assertEquals("16," + id + ",ok,{\"query1\":\"a\",\"query2\":\"b\"}", calls.get(0));
	}
}
