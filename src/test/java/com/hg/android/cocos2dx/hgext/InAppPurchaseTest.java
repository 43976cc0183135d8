/*
 * Checks InAppPurchaseWrapper's native-facing API against the in-process MarketBillingService.
 * Setup confirms the manifest grants the BILLING permission and creates the Java client; teardown
 * disposes it. Store answers arrive through the main looper and are recorded by ShadowWrapper in
 * place of the jni callbacks. MarketBillingService.markPaid decides whether a purchase completes.
 * Some tests feed ResponseHandler directly and inspect the private purchaseObject through
 * reflection.
 */
package com.hg.android.cocos2dx.hgext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.android.vending.billing.MarketBillingService;
import com.hg.android.cocos2dx.Application;
import com.hg.android.cocos2dx.hgext.BillingService.RequestPurchase;
import com.hg.android.cocos2dx.hgext.Consts.ResponseCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** In-app purchases as the native game calls InAppPurchaseWrapper. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = InAppPurchaseTest.ShadowWrapper.class)
public class InAppPurchaseTest {
	/** Records the native callbacks. */
	@Implements(InAppPurchaseWrapper.class)
	public static class ShadowWrapper {
		/**
		 * Static, so setUp clears it before each test.
		 */
		static final List<String> calls = new ArrayList<String>();

		@Implementation
		protected void jniOnCompleteTransaction(String id) {
			calls.add("complete:" + id);
		}

		@Implementation
		protected void jniOnFailedTransaction(String id, int errorCode) {
			calls.add("failed:" + id);
		}

		@Implementation
		protected void jniOnRestoreTransaction(String id) {
			calls.add("restore:" + id);
		}

		@Implementation
		protected void jniOnInAppPurchaseSupported(boolean supported) {
			calls.add("supported:" + supported);
		}
	}

	/**
	 * The same list as ShadowWrapper.calls, aliased for shorter assertions.
	 */
	private final List<String> calls = ShadowWrapper.calls;
	private Application activity;

	@Before
	public void setUp() {
		calls.clear();
		activity = Robolectric.buildActivity(Application.class).setup().get();
		// the manifest's uses-permission grants it
		assertEquals(PackageManager.PERMISSION_GRANTED, activity.getPackageManager()
				.checkPermission("com.android.vending.BILLING", activity.getPackageName()));
		InAppPurchaseWrapper.setupJavaClient();
	}

	@After
	public void tearDown() {
		// Disposing the client after each test keeps a stale client or observer from answering in
		// the next one.
		InAppPurchaseWrapper.disposeJavaClient();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static InAppPurchase client() {
		// The private purchaseObject field holds the client whose item state and queue the tests
		// inspect.
		return ReflectionHelpers.getField(InAppPurchaseWrapper.sharedInstance(), "purchaseObject");
	}

	@Test
	public void supportedAnswerReachesNative() {
		InAppPurchaseWrapper.requestInAppPurchaseSupported();
		// The answer is posted, so nothing reaches native code before the looper runs.
		assertTrue(calls.isEmpty());
		idle();
		assertEquals(List.of("supported:true"), calls);
	}

	@Test
	public void purchaseIsUnpaidUnlessTheTestPaid() {
		InAppPurchaseWrapper.requestPurchase("coins");
		// A purchase of an item already waiting for an answer is dropped, so only one failure is
		// reported below.
		InAppPurchaseWrapper.requestPurchase("coins"); // still queued: refused
		idle();
		assertEquals(List.of("failed:coins"), calls);
		// An unpaid purchase fails and leaves the item unowned.
		assertFalse(client().isItemPurchased("coins"));
		InAppPurchaseWrapper.requestPurchase("coins"); // answered, so queued no more
		idle();
		assertEquals(List.of("failed:coins", "failed:coins"), calls);

		// Marking the item paid makes the next purchase complete and become owned.
		MarketBillingService.markPaid("coins");
		InAppPurchaseWrapper.requestPurchase("coins");
		idle();
		assertEquals("complete:coins", calls.get(2));
		assertTrue(client().isItemPurchased("coins"));
	}

	@Test
	public void restoreStoresInitAndOwnedItemsComplete() {
		MarketBillingService.markPaid("farm");
		InAppPurchaseWrapper.requestRestorePurchases();
		idle();
		// A successful restore records db_initialized in the activity's preferences and completes
		// each owned item.
		assertTrue(activity.getPreferences(Context.MODE_PRIVATE).getBoolean("db_initialized", false));
		assertTrue(calls.contains("complete:farm"));
		assertTrue(client().isItemPurchased("farm"));
	}

	@Test
	public void disposePurgesTheClient() {
		InAppPurchaseWrapper first = InAppPurchaseWrapper.sharedInstance();
		InAppPurchaseWrapper.requestPurchase("seeds");
		InAppPurchaseWrapper.disposeJavaClient();
		idle();
		// The store's answer to the disposed client reaches neither it nor native code.
		assertTrue(calls.isEmpty()); // the purged client's answer is dropped
		InAppPurchaseWrapper.requestPurchase("seeds"); // not queued in the fresh client
		assertNotSame(first, InAppPurchaseWrapper.sharedInstance());
		idle();
		// The second request fails normally, so the fresh client had no "seeds" already queued.
		assertEquals(List.of("failed:seeds"), calls); // the old observer is unregistered
	}

	/** RESULT_OK keeps the item queued; USER_CANCELED and the error codes dequeue it and report a failure. */
	@Test
	public void purchaseResponseCodes() {
		InAppPurchase client = client();
		// The item is queued by hand, as a pending purchase would be, so the response codes can be
		// fed straight to ResponseHandler.
		client.mSuccessQueue.add("a");
		ResponseHandler.responseCodeReceived(new RequestPurchase("a", null), ResponseCode.RESULT_OK);
		idle();
		assertTrue(calls.isEmpty());
		assertTrue(client.mSuccessQueue.contains("a"));
		ResponseHandler.responseCodeReceived(new RequestPurchase("a", null), ResponseCode.RESULT_USER_CANCELED);
		client.mSuccessQueue.add("b");
		ResponseHandler.responseCodeReceived(new RequestPurchase("b", null), ResponseCode.RESULT_ERROR);
		idle();
		assertEquals(List.of("failed:a", "failed:b"), calls);
		// Both failures are reported and the queue is empty again.
		assertTrue(client.mSuccessQueue.isEmpty());
	}

	/** A refund reports a failure and owns nothing; a failed restore stores nothing. */
	@Test
	public void refundAndFailedRestore() {
		// A refund reports a failure and leaves the item unowned.
		ResponseHandler.purchaseResponse(Consts.PurchaseState.REFUNDED, "c", 0, null);
		ResponseHandler.responseCodeReceived(new BillingService.RestoreTransactions(),
				ResponseCode.RESULT_BILLING_UNAVAILABLE);
		idle();
		assertEquals(List.of("failed:c"), calls);
		assertFalse(client().isItemPurchased("c"));
		assertFalse(activity.getPreferences(Context.MODE_PRIVATE).contains("db_initialized"));
	}

	/** Without the BILLING permission billing is unsupported and no store answer gets through. */
	@Test
	public void withoutPermissionBillingIsUnsupported() {
		InAppPurchaseWrapper.disposeJavaClient();
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.requestedPermissions = new String[0];
		InAppPurchaseWrapper.requestInAppPurchaseSupported();
		idle();
		assertEquals(List.of("supported:false"), calls);
		// without the permission purge leaves the observer registered; drop it for the next tests
		Object client = ReflectionHelpers.getField(InAppPurchaseWrapper.sharedInstance(), "purchaseObject");
		ResponseHandler.unregister(ReflectionHelpers.<PurchaseObserver>getField(client, "mObserver"));
	}
}
