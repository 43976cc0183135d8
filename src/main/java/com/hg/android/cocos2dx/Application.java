/*
 * Hosts the game's cocos2dx GL surface view as an activity and keeps a static reference to itself,
 * set in onCreate. Two flags decide when the view may render again: resumeWaitForResume is set on
 * pause and cleared on resume, and resumeWaitForFocus follows window focus. Both must be false
 * before resumeApplication resumes the view. Lifecycle events also go to the analytics agent, and
 * activity results and resumes go to the Facebook session when one exists.
 */
package com.hg.android.cocos2dx;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import com.hg.android.cocos2dx.hgext.CCFacebook;
import com.umeng.analytics.MobclickAgent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Application extends Cocos2dxActivity {
    /**
     * Stays null until onCreate runs, so getInstance and getApplicationInstance return null before
     * that.
     */
    private static Application instance = null;
    private Cocos2dxGLSurfaceView mGLView;
    public boolean resumeWaitForFocus = false;
    public boolean resumeWaitForResume = false;
    
    public static Activity getInstance(){
        return getApplicationInstance();
    }
    
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		
		// Make sure, that notificationsounds / music from this app will always be played at the correct level
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		setContentView(R.layout.main);
	
		mGLView = (Cocos2dxGLSurfaceView)findViewById(R.id.gl_surfaceview);
		mGLView.setTextField((Cocos2dxEditText)findViewById(R.id.textField));
		mGLView.onWindowFocusChanged(true);

		// hide the action bar on devices that have one
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ) {
			if( getActionBar() != null ) {
				getActionBar().hide();
			}
        }
	
	}
	 
	public static void setupResourcePath( Activity caller, String packageName) {		 
		setPackageName(caller, packageName);
	}    

 	public static Application getApplicationInstance() {
		return instance;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Set before the view pauses, so a focus gain that arrives while paused cannot restart
		// rendering through resumeApplication.
		resumeWaitForResume = true;
		mGLView.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		
		if(CCFacebook.mFacebook != null){
			CCFacebook.mFacebook.extendAccessTokenIfNeeded(this, null);
		}
		resumeWaitForResume = false;
		resumeApplication();
	}

	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// For example, a dialog taking focus sets this true, and rendering stays paused until
		// focus returns, even if onResume has already run.
		resumeWaitForFocus = !hasFocus;
		resumeApplication();
	}

	// resume rendering only once the activity is both resumed and focused
	private void resumeApplication() {
		// If onResume runs while focus is still missing, nothing happens here, and the later
		// onWindowFocusChanged(true) call does the resume.
		if (!resumeWaitForResume && !resumeWaitForFocus) {
			mGLView.onResume();
		}
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pKeyEvent) {
		// we take care of button back
		if( pKeyCode == KeyEvent.KEYCODE_BACK ) {
			return true;
		}
		// all other key events are not consumed here
		return false;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(CCFacebook.mFacebook != null){
			// Every activity result is forwarded, but only when a Facebook session object has been
			// created.
			CCFacebook.mFacebook.authorizeCallback(requestCode, resultCode, data);
		}
	}
}
