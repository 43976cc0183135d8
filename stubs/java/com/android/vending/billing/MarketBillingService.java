package com.android.vending.billing;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Stand-in for the app store's billing service. It answers unpaid: billing is supported, every
 * purchase request is accepted (RESULT_OK) and comes back CANCELED, so no item is bought; a restore
 * (RESULT_OK) lists the items owned. Only a test's own call to markPaid makes it report an item paid.
 */
public class MarketBillingService {
	/** The store's response code of an accepted request. */
	public static final int RESULT_OK = 0;
	/** The store's purchase states. */
	public static final int PURCHASED = 0, CANCELED = 1;

	private static final LinkedHashSet<String> sPaid = new LinkedHashSet<String>();

	public static int checkBillingSupported() {
		return RESULT_OK;
	}

	public static int requestPurchase(String itemId) {
		return RESULT_OK;
	}

	/** The state reported after an accepted request: CANCELED unless the item was marked paid. */
	public static int getPurchaseState(String itemId) {
		return sPaid.contains(itemId) ? PURCHASED : CANCELED;
	}

	public static int restoreTransactions() {
		return RESULT_OK;
	}

	/** The items a restore reports PURCHASED. */
	public static List<String> getOwnedItems() {
		return new ArrayList<String>(sPaid);
	}

	/** For tests only: the store reports the item paid from now on. */
	public static void markPaid(String itemId) {
		sPaid.add(itemId);
	}
}
