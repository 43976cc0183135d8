/*
 * Shows an alert dialog for native code on the game's UI thread and sends the pressed button back
 * to native code as an index: 0 for the negative button, 1 for the positive one and 2 for the
 * optional neutral one. The dialog is built inside a Runnable, so the call returns before anything
 * is shown.
 */
package com.hg.android.cocos2dx.hgext;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import org.cocos2dx.lib.Cocos2dxActivity;

public class DialogManager extends Activity
{	
	private static DialogManager sharedInstance = null;
	
	/**
	 * Creates the single instance on first call. The click handlers use it only as the receiver
	 * for the native callback.
	 */
	public static DialogManager sharedInstance() 
	{
		if (sharedInstance == null) { sharedInstance = new DialogManager(); }
		return sharedInstance;
	}
	

	private static void showDialog(final String title, final String message, final String button0, final String button1, final String button2, String link)
	{
		Activity a = Cocos2dxActivity.getInstance();
  	  
		a.runOnUiThread(new Runnable() 
		{
	  	  public void run() 
	  	  {
	  		AlertDialog.Builder dialog = new AlertDialog.Builder(Cocos2dxActivity.getContext());
	  		dialog.setTitle(title);
	  		dialog.setMessage(message);
	  			
	  	    dialog.setNegativeButton(button0, new DialogInterface.OnClickListener() 
	  	    {
	  	      public void onClick(DialogInterface dialog, int whichButton) {sharedInstance().jniOnDialogClicked(0);}
	  	    }).create();
	  	    
	  		dialog.setPositiveButton(button1, new DialogInterface.OnClickListener() 
		    {
		      public void onClick(DialogInterface dialog, int which) {sharedInstance().jniOnDialogClicked(1);}
		    });
	  		  
	  		// The neutral button is added only when button2 is non-empty, so passing "" gives a
	  		// two-button dialog. button2 must not be null.
	  		if(!button2.equals(""))
	  		{	  			
	  			dialog.setNeutralButton(button2, new DialogInterface.OnClickListener() 
			    {
			      public void onClick(DialogInterface dialog, int whichButton) {sharedInstance().jniOnDialogClicked(2);}
			    }).create();
	  		}	  		  		
	  		
	  		dialog.show();
	  	  }
		});
    }
    
	public native void jniOnDialogClicked(int buttonID);
	
	
}
