package com.hg.android.cocos2dx.hgext;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.hg.android.cocos2dx.Application;
import com.hg.android.cocos2dx.R;
import com.hg.android.cocos2dx.hgutil.Configuration;
import com.hg.android.cocos2dx.moregames.MoreGamesActivityListener;
import com.hg.android.cocos2dx.moregames.MoreGamesWebActivity;
import com.hg.yodo1Add.AddHandle;

/**
 * Hosts game screens as child activities of this ActivityGroup. switchActivity replaces the
 * current child with a new one.
 */
public class Main extends ActivityGroup {

	public AddHandle addHandle;
	
	/** essential view we can attach to, i.e. Window.getDecorView() */
	private View contentView;
	
	/** reference to singleton */
	private static Main instance;
	
	/** stores the class for the moregames intro activity */
	public final static Class<? extends Activity> moreGamesActivityClass = MoreGamesWebActivity.class;
	
	/** stores the class for the main game activity */
	public static final Class<? extends Activity> gameActivityClass = Application.class;
	
	/** name of page that was open before */
	private String mLastPageName = null;

	private static int activityID = 0;

	/** local intent that is delayed until main activity starts but needs to be run when the activity starts */
	private Intent pendingIntent;
	private boolean isActivityStarting;
	private boolean switchedStartingActivity;

	/** stores the screen orientation configuration */
	public static int gameOrientation;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// initiate singleton
		instance = this;
		
    	// Native libraries load before any child activity starts, so the children can call native
    	// methods from the start.
    	System.loadLibrary("gnustl_shared");
    	System.loadLibrary("cocosdenshion");
    	System.loadLibrary("ImmEmulatorJ");
    	System.loadLibrary("main");
    	
    	// initiate screen orientation configuration
    	gameOrientation = 0;
    	
		// allows the volume keys to iterate between the application channel
        setVolumeControlStream(android.media.AudioManager.STREAM_MUSIC);
        
        // While this flag is set, switchActivity only stores its intent in pendingIntent, and that
        // intent runs after startup.
        isActivityStarting = true;
        switchedStartingActivity = false;

        final String packageName = getApplication().getPackageName();
        Application.setupResourcePath(this,  packageName);
        
		if (Configuration.hasMoregamesIntro()) {
	        // create elements that are bound to that activity
			final Window w = getLocalActivityManager().startActivity(String.valueOf(activityID++), new Intent(this, moreGamesActivityClass));
			// If the child already asked to switch, its view is skipped; the pending switch below
			// registers the replacement instead.
			if (!switchedStartingActivity)
		        registerContentView(w.getDecorView());
		} else {
			MoreGamesActivityListener mgListener = null;
			String listenerClass = getResources().getString(R.string.moregames_webview_activity_listener);
			// The resource value "none" disables the lookup. Class loading errors are swallowed,
			// and the code falls back to the next option.
			if (!"none".equals(listenerClass)) {
				try {
					final Class<? extends MoreGamesActivityListener> clazz = (Class<? extends MoreGamesActivityListener>) Class.forName(listenerClass);
					mgListener = clazz.newInstance();
				} catch (Exception e) {}
			}
			if (mgListener != null) {
				// The listener takes over, and no child activity is started here.
				mgListener.onWebviewButton(null);
			} else {
				Class<? extends Activity> activityClass = null;
				String activityClassName = getResources().getString(R.string.moregames_webview_game_activity_class);
				if (!"none".equals(activityClassName)) {
					try {
						activityClass = (Class<? extends Activity>) Class.forName(activityClassName);
					} catch (Exception e) {}
				}
				if (activityClass == null) {
					activityClass = gameActivityClass;
				}
		        
		    	// create elements that are bound to that activity
				final Window w = getLocalActivityManager().startActivity(String.valueOf(activityID++), new Intent(this, activityClass));
				if (!switchedStartingActivity)
			        registerContentView(w.getDecorView());
			}
		}
		setWakeLock();
        
		isActivityStarting = false;
		// A switch requested during startup runs now, with the requested orientation applied
		// first.
		if (pendingIntent != null) {
			setRequestedOrientation(gameOrientation);
			switchActivity(pendingIntent);
			pendingIntent = null;
		}
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * Returns the name of the last page that was active before.
	 * @return
	 */
	public String getLastPageName()
	{
		return mLastPageName;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.exit(0); // force complete app to exit
	}
	
	public static Main getInstance() {
		return instance;
	}
	
	/**
	 * Switches to another activity.
	 * @param nextActivity
	 */
	public static void switchActivity(Class<? extends Activity> nextActivity) {
		switchActivity(new Intent(instance, nextActivity));
	}
	
	/**
	 * Requires Main.onCreate to have set instance. Only one intent can be pending; a later call
	 * during startup replaces the earlier one and logs a warning.
	 */
	public static void switchActivity(Intent i) {
		instance.switchedStartingActivity = true;
		if (instance.isActivityStarting) {
			if (instance.pendingIntent != null) {
				Log.w("cc", "Overriding Pending Intent: " + instance.pendingIntent);
			}
			instance.pendingIntent = i;
		} else {
			LocalActivityManager m = instance.getLocalActivityManager();
			// close current activity
			final String runningActivity = m.getCurrentId();
			// The running child is destroyed and finished before the new one starts, so at most
			// one child is alive.
			m.destroyActivity(runningActivity, true);
			// start new activity; a switch it asks for while starting waits in pendingIntent
			instance.pendingIntent = null;
			instance.isActivityStarting = true;
			final Window w = m.startActivity(String.valueOf(activityID++), i);
			instance.isActivityStarting = false;
			
			// trigger windowFocus change on new Activity
			instance.getCurrentActivity().onWindowFocusChanged(true);
			
	        instance.registerContentView(w.getDecorView().getRootView());
	        instance.setWakeLock();
	        // the switch the new activity asked for runs now
	        if (instance.pendingIntent != null) {
	        	switchActivity(instance.pendingIntent);
	        }
		}
	}
	
	private void setWakeLock() {
		// contentView is null until a view is registered. The screen stays on unless the sleep
		// mode override is set.
		if (contentView != null)
			contentView.setKeepScreenOn(!Configuration.getOverrideSleepMode());
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void registerContentView(View v) {
		
		contentView = v;
		
		// setSystemUiVisibility and getActionBar need API level 11, hence the version checks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// dim the system bars
	    	instance.contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
		}
    	
        setContentView(v);
        
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && getActionBar() != null) {
			// hide the action bar
			getActionBar().hide();
		}
    	
	}
	
}
