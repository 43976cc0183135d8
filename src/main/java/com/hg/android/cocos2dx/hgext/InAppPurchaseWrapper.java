/*
 * Links native code to InAppPurchase through a lazily created single instance. The static request
 * methods forward to the billing object. Its callbacks come back through the on* methods, which
 * pass each result to a matching native method. dispose purges billing and clears the instance, so
 * the next static call builds a fresh one.
 */
package com.hg.android.cocos2dx.hgext;

import com.hg.android.cocos2dx.Application;

public class InAppPurchaseWrapper
{
	private static InAppPurchaseWrapper sharedInstance = null;
	private InAppPurchase purchaseObject;
	
	protected InAppPurchaseWrapper() 
	{
		// Building the wrapper also starts billing setup, so the first static call of any kind
		// schedules createPastDatabase on the UI thread.
		purchaseObject = new InAppPurchase(Application.getApplicationInstance());
		
		// initiate
		purchaseObject.onCreate();
	}
	
	public static InAppPurchaseWrapper sharedInstance()
	{
		if (sharedInstance == null)
		{
			sharedInstance = new InAppPurchaseWrapper();
		}
		return sharedInstance;
	}
	
	/**
	 * Purges only when an instance exists, then always clears the reference.
	 */
	public static void dispose()
	{
		if (sharedInstance != null)
		{
			sharedInstance.purchaseObject.purge();
		}
		sharedInstance = null;
	}
	
	private void requestInAppPurchaseSupportedInternal()
	{
		purchaseObject.requestIsInappPurchaseSupported();
	}
	
	private void requestPurchaseInternal(String identifier)
	{
		// No developer payload is sent, and the boolean result of the request is discarded.
		purchaseObject.requestPurchase(identifier, null);
	}
	
	private void requestRestorePurchasesInternal()
	{
		purchaseObject.restoreDatabase();
	}
	
	// static methods
	// --------------
	public static void setupJavaClient()
	{
		sharedInstance();
	}
	
	public static void disposeJavaClient()
	{
		dispose();
	}	
	
	public static void requestInAppPurchaseSupported()
	{
		sharedInstance().requestInAppPurchaseSupportedInternal();
	}
	
	public static void requestPurchase(String identifier)
	{
		sharedInstance().requestPurchaseInternal(identifier);
	}
	
	public static void requestRestorePurchases()
	{
		sharedInstance().requestRestorePurchasesInternal();
	}
	
	public void onCompleteTransaction(String identifier)
	{
		jniOnCompleteTransaction(identifier);
	}
	public void onFailedTransaction(String identifier)
	{
		// Native code always receives error code 0, whatever response caused the failure.
		jniOnFailedTransaction(identifier, 0);
	}
	public void onRestoreTransaction(String identifier)
	{
		jniOnRestoreTransaction(identifier);
	}
	public void onInAppPurchaseSupported(boolean isSupported)
	{
		jniOnInAppPurchaseSupported(isSupported);
	}
	
	private native void jniOnCompleteTransaction(String identifier);
	private native void jniOnFailedTransaction(String identifier, int errorCode);
	private native void jniOnRestoreTransaction(String identifier);
	private native void jniOnInAppPurchaseSupported(boolean isSupported);
}
