package com.hg.android.cocos2dx.hgext;

import android.content.Context;
import android.os.Handler;

import com.android.vending.billing.MarketBillingService;

/**
 * The game's billing client. Each request reaches the store after the call has returned, and every
 * answer of the store is handed to ResponseHandler.
 */
public class BillingService {
	/** A purchase request, handed back with its response code. */
	public static class RequestPurchase {
		final String mProductId;
		final String mDeveloperPayload;

		RequestPurchase(String productId, String developerPayload) {
			mProductId = productId;
			mDeveloperPayload = developerPayload;
		}
	}

	/** A restore request, handed back with its response code. */
	public static class RestoreTransactions {
	}

	/** Runs the store calls on the main thread, after the request has returned. */
	private Handler mHandler;

	public void setContext(Context context) {
		mHandler = new Handler(context.getMainLooper());
	}

	/** Sends the check; the answer reaches onBillingSupported. */
	public boolean checkBillingSupported() {
		mHandler.post(new Runnable() {
			public void run() {
				ResponseHandler.checkBillingSupportedResponse(
						MarketBillingService.checkBillingSupported() == MarketBillingService.RESULT_OK);
			}
		});
		return true;
	}

	/** Sends the request; its response code comes back, then, once accepted, the purchase state. */
	public boolean requestPurchase(String productId, String developerPayload) {
		final RequestPurchase request = new RequestPurchase(productId, developerPayload);
		mHandler.post(new Runnable() {
			public void run() {
				int code = MarketBillingService.requestPurchase(request.mProductId);
				ResponseHandler.responseCodeReceived(request, Consts.ResponseCode.values()[code]);
				if (code == MarketBillingService.RESULT_OK) {
					int state = MarketBillingService.getPurchaseState(request.mProductId);
					ResponseHandler.purchaseResponse(Consts.PurchaseState.values()[state], request.mProductId,
							System.currentTimeMillis(), request.mDeveloperPayload);
				}
			}
		});
		return true;
	}

	/** Sends the restore; its response code comes back, then each owned item as PURCHASED. */
	public void restoreTransactions() {
		mHandler.post(new Runnable() {
			public void run() {
				int code = MarketBillingService.restoreTransactions();
				ResponseHandler.responseCodeReceived(new RestoreTransactions(), Consts.ResponseCode.values()[code]);
				for (String itemId : MarketBillingService.getOwnedItems()) {
					ResponseHandler.purchaseResponse(Consts.PurchaseState.PURCHASED, itemId,
							System.currentTimeMillis(), null);
				}
			}
		});
	}

	/** Drops the answers not yet delivered. */
	public void unbind() {
		mHandler.removeCallbacksAndMessages(null);
	}
}
