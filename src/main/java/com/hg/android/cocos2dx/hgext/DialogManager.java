package com.hg.android.cocos2dx.hgext;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import org.cocos2dx.lib.Cocos2dxActivity;

public class DialogManager extends Activity
{	
	private static DialogManager sharedInstance = null;
	
	public static DialogManager sharedInstance() 
	{
		if (sharedInstance == null) { sharedInstance = new DialogManager(); }
		return sharedInstance;
	}
	

	/**
	 * Shows an alert on the UI thread of the cocos2dx activity. Each button reports its own index
	 * back through jniOnDialogClicked.
	 */
	private static void showDialog(final String title, final String message, final String button0, final String button1, final String button2, String link)
	{
		final String fTitle = title;
		final String fMessage = message;
		final String fButton0 = button0;
		final String fButton1 = button1;
		final String fButton2 = button2;
		
		Activity a = Cocos2dxActivity.getInstance();
  	  
		a.runOnUiThread(new Runnable() 
		{
	  	  public void run() 
	  	  {
	  		AlertDialog.Builder dialog = new AlertDialog.Builder(Cocos2dxActivity.getContext());
	  		dialog.setTitle(fTitle);
	  		dialog.setMessage(fMessage);
	  			
	  	    dialog.setNegativeButton(fButton0, new DialogInterface.OnClickListener() 
	  	    {
	  	      // Button indices are fixed: negative reports 0, positive reports 1 and neutral
	  	      // reports 2.
	  	      public void onClick(DialogInterface dialog, int whichButton) {sharedInstance().jniOnDialogClicked(0);}
	  	    }).create();
	  	    
	  		dialog.setPositiveButton(fButton1, new DialogInterface.OnClickListener() 
		    {
		      public void onClick(DialogInterface dialog, int which) {sharedInstance().jniOnDialogClicked(1);}
		    });
	  		  
	  		// An empty third label gives a two-button dialog. button2 must not be null, or equals
	  		// throws.
	  		if(!fButton2.equals(""))
	  		{	  			
	  			dialog.setNeutralButton(fButton2, new DialogInterface.OnClickListener() 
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
