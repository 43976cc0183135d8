/*
 * Tracks in-app purchases for the game through a BillingService and an observer that receives its
 * responses. Each purchase request is queued by item id until a response or a state change
 * resolves it. Purchased ids are kept in memory, and every outcome is forwarded to
 * InAppPurchaseWrapper, which passes it to native code. onCreate must run first: it creates the
 * service, handler and observer on the UI thread, and the purchase, restore, support-check and
 * purge paths all use them.
 */
package com.hg.android.cocos2dx.hgext;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;

import java.util.HashSet;

public class InAppPurchase 
{
    /**
     * Feature identifier for in-app purchases.
     */
    public static final String FEATURE_INAPP_PURCHASE = "inapp.purchase";	

    /** Used for debugging IAP */
    private static final String DEBUG_TAG = "iap";
    private static final boolean DEBUG = false;
	
	/** Indicates whether IAP is allowed or not. */
    private boolean mIapAllowed = true;
        
	/** Indicates whether the in-app purchase service is supported. */
    public boolean mBillingSupported = false;
    
	/**
	 * Ids reported PURCHASED during this run. Only onPurchaseStateChange adds to it and nothing
	 * removes from it, so a later refund still leaves the id here.
	 */
	HashSet<String> mOwnedItems = new HashSet<String>();   
    
    private Activity mActivity;
    Handler mHandler;
    private IapObserver mObserver;
    BillingService mBillingService;
    
    /**
     * Ids with a purchase request still open. requestPurchase adds them; a state change, a user
     * cancel or an error response removes them. While an id is present, a second request for it is
     * refused.
     */
    HashSet<String> mSuccessQueue = new HashSet<String>();

    
    private class IapObserver extends PurchaseObserver
    {
		public IapObserver(Activity iapActivity, Handler iapHandler) 
		{
			super(iapActivity, iapHandler);
		}

		@Override
		public
		void onBillingSupported(boolean isSupported) 
		{
			// Stored for isItemQueued, which answers false until this is true.
			mBillingSupported = isSupported; 
			
			InAppPurchaseWrapper.sharedInstance().onInAppPurchaseSupported(isSupported);
		}

		@Override
		public
		void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId, int quantity, long purchaseTime, String developerPayload) 
		{
			// remove from queue
			mSuccessQueue.remove(itemId);
			
			// Only PURCHASED, REFUNDED and CANCELED reach the game. Other states only take the id
			// out of the queue. REFUNDED and CANCELED are both reported as a failed transaction.
			switch (purchaseState) 
			{
				case PURCHASED:
					mOwnedItems.add(itemId);
					triggerBuySuccess(itemId, quantity, developerPayload);
					break;
				case REFUNDED:
				case CANCELED:
					triggerBuyFail(itemId, developerPayload);
					break;
				default:
					break;
			}
		}

		@Override
		public
		void onRequestPurchaseResponse(BillingService.RequestPurchase request, Consts.ResponseCode responseCode) 
		{
			// handle response
			switch (responseCode) 
			{
				// The id stays queued here. Its outcome arrives later through
				// onPurchaseStateChange, which removes it.
				case RESULT_OK:
					// we're done here
					break;
				case RESULT_USER_CANCELED:
					mSuccessQueue.remove(request.mProductId);
					triggerBuyFail(request.mProductId, request.mDeveloperPayload);
					break;
				case RESULT_SERVICE_UNAVAILABLE:
				case RESULT_BILLING_UNAVAILABLE:
				case RESULT_ITEM_UNAVAILABLE:
				case RESULT_DEVELOPER_ERROR:
				case RESULT_ERROR:
					mSuccessQueue.remove(request.mProductId);
					triggerBuyFail(request.mProductId, request.mDeveloperPayload);
					break;
			}
		}

		@Override
		public
		void onRestoreTransactionsResponse(BillingService.RestoreTransactions request, Consts.ResponseCode responseCode) 
		{
			// handle response
			switch (responseCode) 
			{
				// Only a successful restore writes db_initialized to the activity's private
				// preferences. Every other response code leaves no trace.
				case RESULT_OK:
					// store successful init
					final SharedPreferences prefs = mActivity.getPreferences(Context.MODE_PRIVATE);
			        final SharedPreferences.Editor edit = prefs.edit();
			        edit.putBoolean("db_initialized", true);
			        edit.commit();
			        break;
				case RESULT_USER_CANCELED:
					// User wasn't successful with signing in
					break;
				case RESULT_BILLING_UNAVAILABLE:
					// Billing unavailable
					break;
				case RESULT_ERROR:
				case RESULT_DEVELOPER_ERROR:
				case RESULT_ITEM_UNAVAILABLE:
				default:
					break;
			}
		}

    };	
    
    // Constructors
	// ------------
    public InAppPurchase(Activity app)
    {
    	// mIapAllowed is true only when this package holds the BILLING permission. onConnect,
    	// onDisconnect, purge and the support check all skip billing work when it is false.
    	mActivity = app;
    		
    	// the permission check.
		mIapAllowed = (PackageManager.PERMISSION_GRANTED ==
				 mActivity.getPackageManager().checkPermission("com.android.vending.BILLING", mActivity.getPackageName()));
    }   
    
    /**
     * The setup runs on the UI thread, so the Handler created in createPastDatabase is bound to
     * the main looper. The fields it sets exist only after that Runnable has run.
     */
    public
    void onCreate()
    {
        // Create the in-app billing state.
    	mActivity.runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				createPastDatabase();
			}
		});        
    }
    
    void createPastDatabase() 
    {
    	mBillingService = new BillingService();
		mBillingService.setContext(mActivity.getApplicationContext());
		
        mHandler = new Handler();
        
        // create an observer to handle billing responses
        mObserver = new IapObserver(mActivity, mHandler);
        
        // register the observer to receive billing responses
        ResponseHandler.register(mObserver);
    }
     
    
    /** 
     * Notify the listener with a successful in-app billing purchase.
     */
    public
    void triggerBuySuccess(String itemId, int quantity, String developerPayload)
    {
    	InAppPurchaseWrapper.sharedInstance().onCompleteTransaction(itemId);
    }
    
    /** 
     * Notify the listener with a failed in-app billing purchase.
     */
    public
    void triggerBuyFail(String itemId, String developerPayload)
    {
    	InAppPurchaseWrapper.sharedInstance().onFailedTransaction(itemId);
    }
    
	public
	void onConnect()
	{
		// Registers the observer again. It must already have been created by createPastDatabase.
		if (mIapAllowed) 
		{
			ResponseHandler.register(mObserver);
		}
	}
	
	public
	void onDisconnect()
	{
		if (mIapAllowed) 
		{
		    ResponseHandler.unregister(mObserver);
		}
	}

	public
    void purge() 
    {
		if (mIapAllowed) 
		{
		    // Unbinds the service and then drops the observer. Both were set up by
		    // createPastDatabase.
		    mBillingService.unbind();
		    ResponseHandler.unregister(mObserver);
		}
    }
	
	
	public
	boolean isItemPurchased(String itemID)
	{
		return mOwnedItems.contains(itemID);
	}

	public
	boolean isItemQueued(String itemID)
	{
		// Reports false while billing is unconfirmed or unsupported, even if the id is queued.
		if (!mBillingSupported) { return false; }
		return mSuccessQueue.contains(itemID);
	}
	
	public
    void requestIsInappPurchaseSupported() 
    {
		// Check if billing is supported.
		mActivity.runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				if (mIapAllowed) 
				{
				    // When checkBillingSupported returns true, no callback is made from here.
				    if (!mBillingService.checkBillingSupported()) 
				    {
				    	mObserver.onBillingSupported(false);
				    	return;
				    }
				} else {
					mObserver.onBillingSupported(false);
	            	return;
				}
			}
		});
    }

    /**
     * Launches the purchase intent to the given item.
     * @param itemId
     */
    public
    boolean requestPurchase(String itemId, String data) 
    {
    	// A repeat request for a queued id returns false without contacting the service. Otherwise
    	// the id is queued before the request is sent, so a response that arrives later can remove
    	// it.
    	if (mSuccessQueue.contains(itemId))
    	{
    		return false;
    	}
    	
    	// add to queue
    	mSuccessQueue.add(itemId);
    	
        return mBillingService.requestPurchase(itemId, data);
    }
    
    
    /**
     * Asks the service to replay past transactions. A RESULT_OK answer sets db_initialized in
     * onRestoreTransactionsResponse.
     */
    void restoreDatabase() 
    {
    	mBillingService.restoreTransactions();
    }
}
