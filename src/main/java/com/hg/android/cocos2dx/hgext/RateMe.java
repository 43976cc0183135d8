/*
 * Shows a rate-this-app dialog for native code and reports the player's choice back through a
 * native callback. Choosing the positive button opens a store or web link and reports true. The
 * neutral button, the back key or a touch outside the dialog all report false. Building and
 * showing the dialog happens on the game's UI thread.
 */
package com.hg.android.cocos2dx.hgext;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;

public class RateMe extends Activity
{	
	private static RateMe sharedInstance = null;
	
	/**
	 * Creates the single instance on first call. It serves only as the receiver for
	 * jniOnRateMeClicked.
	 */
	public static RateMe sharedInstance() 
	{
		if (sharedInstance == null) { sharedInstance = new RateMe(); }
		return sharedInstance;
	}
	
	private static void showRateMeDialog(final String title, final String message, final String button1, final String button2, final String link)
	{
		Activity a = Cocos2dxActivity.getInstance();
  	  
		a.runOnUiThread(new Runnable() 
		{
			public void run() 
			{
		  		AlertDialog.Builder dialog = new AlertDialog.Builder(Cocos2dxActivity.getContext());
		  		dialog.setTitle(title);
		  		dialog.setMessage(message);
		  		
		  	    dialog.setNeutralButton(button2, new DialogInterface.OnClickListener() 
		  	    {
		  	        public void onClick(DialogInterface dialog, int whichButton) 
		  	          {
		  	          		// declined
		  	        		RateMe.sharedInstance().jniOnRateMeClicked(false);
		  	          }
		  	    }).create();
		  	    
		  		// startRateMe runs before the callback, so native code hears true even when no app
		  		// could open the link and the failure was only logged.
		  		dialog.setPositiveButton(button1, new DialogInterface.OnClickListener() 
			  	{
			  		public void onClick(DialogInterface dialog, int which) 
			  		{
			  			// rate me!
			  			RateMe.startRateMe(link);
			  			RateMe.sharedInstance().jniOnRateMeClicked(true);
			  		}
			  	});
		  		  		  		
		  		// dismissed with back or a touch outside: declined
		  		dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		  		{
		  			public void onCancel(DialogInterface dialog)
		  			{
		  				RateMe.sharedInstance().jniOnRateMeClicked(false);
		  			}
		  		});
		  		dialog.show();
		  	  }
			});
    }
	
	
	public static void startRateMe(String link) 
	{
		try {
			Uri uri;
			if (link.length() > 0) {
				uri = Uri.parse(link);
			} else {
				final ApplicationInfo info = Cocos2dxActivity.getContext().getApplicationInfo();
				uri = Uri.parse("market://details?id=" + info.packageName);
			}
			Cocos2dxActivity.getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
			Log.i("rate me", "open rate-url: " + uri);
		} catch (ActivityNotFoundException e) {
			Log.e("rate me", "Cannot launch market to rate the application.", e);
		}
	}

	public native void jniOnRateMeClicked(boolean rate);
	
	
}
