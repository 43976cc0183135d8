/*
 * The static HashSet registry is shared by the whole process, so an observer registered twice
 * still gets one call per answer. Calls across observers come in the set's iteration order, not in
 * the order they were registered.
 */
package com.hg.android.cocos2dx.hgext;

import java.util.HashSet;

/**
 * Hands every answer of BillingService to each registered PurchaseObserver, posted on that
 * observer's Handler.
 */
public class ResponseHandler {
	private static final HashSet<PurchaseObserver> sObservers = new HashSet<PurchaseObserver>();

	public static void register(PurchaseObserver observer) {
		sObservers.add(observer);
	}

	public static void unregister(PurchaseObserver observer) {
		sObservers.remove(observer);
	}

	static void checkBillingSupportedResponse(final boolean supported) {
		for (final PurchaseObserver observer : sObservers) {
			// Only observers registered when the answer arrives receive it, and one unregistered
			// after this post still gets the queued call.
			observer.mHandler.post(new Runnable() {
				public void run() {
					observer.onBillingSupported(supported);
				}
			});
		}
	}

	/**
	 * The two responseCodeReceived overloads are chosen at compile time by the static type of the
	 * request.
	 */
	static void responseCodeReceived(final BillingService.RequestPurchase request,
			final Consts.ResponseCode responseCode) {
		for (final PurchaseObserver observer : sObservers) {
			observer.mHandler.post(new Runnable() {
				public void run() {
					observer.onRequestPurchaseResponse(request, responseCode);
				}
			});
		}
	}

	static void responseCodeReceived(final BillingService.RestoreTransactions request,
			final Consts.ResponseCode responseCode) {
		for (final PurchaseObserver observer : sObservers) {
			observer.mHandler.post(new Runnable() {
				public void run() {
					observer.onRestoreTransactionsResponse(request, responseCode);
				}
			});
		}
	}

	static void purchaseResponse(final Consts.PurchaseState purchaseState, final String itemId,
			final long purchaseTime, final String developerPayload) {
		for (final PurchaseObserver observer : sObservers) {
			observer.mHandler.post(new Runnable() {
				public void run() {
					// Quantity is always passed as 1, whatever the answer.
					observer.onPurchaseStateChange(purchaseState, itemId, 1, purchaseTime, developerPayload);
				}
			});
		}
	}
}
