package com.hg.android.cocos2dx.hgext;

import android.app.Activity;
import android.os.Handler;

/**
 * Receives the billing answers. ResponseHandler posts each one on the observer's Handler.
 */
public abstract class PurchaseObserver {
	/** The Handler every answer is posted on. */
	final Handler mHandler;

	/** The activity is not needed: the store shows no screen of its own here. */
	public PurchaseObserver(Activity activity, Handler handler) {
		mHandler = handler;
	}

	public abstract void onBillingSupported(boolean supported);

	public abstract void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId, int quantity,
			long purchaseTime, String developerPayload);

	public abstract void onRequestPurchaseResponse(BillingService.RequestPurchase request,
			Consts.ResponseCode responseCode);

	public abstract void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
			Consts.ResponseCode responseCode);
}
