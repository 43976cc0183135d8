/*
 * Control runs from onCreate, which creates the shared AddHandle on Main and starts the Drateno
 * update check, to onAppUpdateResult. That callback either posts Message_PLAYVEDIO at once or sets
 * isContinueOnResumePlayIfHasUpdate, so that onResume posts it later. playVedio shows the video
 * with a skip label. Video completion, a tap on the label or enough screen touches each lead to
 * startGame, and the shared isVideoView/isTextView flags let only the first of these switch
 * activity.
 */
package com.hg.yodo1Add;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.hg.android.cocos2dx.Application;
import com.hg.android.cocos2dx.hgext.Main;
import com.umeng.analytics.MobclickAgent;
import com.drateno.game.ui.Yodo1AppUpdateListener;
import com.drateno.game.ui.Yodo1GameUI;

/**
 * Splash screen: it sets up Drateno and waits for the app-update check. It then plays the splashlogo
 * video before switching to the game activity.
 */
public class AvideoActivity extends Activity implements Yodo1AppUpdateListener {
	public static final int Message_PLAYVEDIO = 1;
	private VideoView mVideoView;
	private MediaController mMediaController;
	private Uri mUri;
	private boolean isVideoView;
	/**
	 * -1 means no saved position: onPause stores the playback position, and onResume seeks to it
	 * and resets the field to -1.
	 */
	private int mPositionWhenPaused = -1;
	private int clickSum;
	/**
	 * Set for update results 0 and 3, so that playback starts from onResume instead of at once.
	 */
	private boolean isContinueOnResumePlayIfHasUpdate;
	private int DRATENO_SKIPSPLASHCLICK = 1;
	public String RAW_SPLASHLOGO = "splashlogo";
	private boolean isTextView;

	/**
	 * Resolves a raw resource id from the qualified "package:raw/name" form; getIdentifier gives 0
	 * when the resource is missing.
	 */
	public final int getResRaw(Context context, String name) {
		return context.getResources().getIdentifier(
				context.getPackageName() + ":raw/" + name, null, null);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Must be set before anything calls AddHandle's static methods, and creating it here binds
		// its Handler to this UI thread.
		Main.getInstance().addHandle = new AddHandle();
		Main.getInstance().addHandle
				.drateno_init(AvideoActivity.this);
		Yodo1GameUI game = Yodo1GameUI.getInstance();
		// Nothing starts the video until the check reports back through onAppUpdateResult, the
		// only path that leads to Message_PLAYVEDIO.
		game.checkAppUpdate(Main.getInstance(), "GFAN", true, false, this);

	}

	public boolean onTouchEvent(android.view.MotionEvent event) {
		// The touch that starts the game sets both flags. Later touches return false, and the
		// completion and skip handlers stop acting. With DRATENO_SKIPSPLASHCLICK = 1 the threshold
		// is 2: playVedio adds 1 and this touch adds 1.
		if (!isTextView && !isVideoView) {
			clickSum++;

			if (clickSum >= DRATENO_SKIPSPLASHCLICK * 2) {
				isVideoView = true;
				isTextView = true;
				startGame();
			}
		} else {
			return false;
		}
		return super.onTouchEvent(event);
	};

	private void startGame() {
		Class<? extends Activity> nextActivity = Application.class;
		// Main's orientation is switched to the game orientation before the activity change.
		Main.getInstance().setRequestedOrientation(Main.gameOrientation);
		Main.switchActivity(nextActivity);
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Returning false without calling super keeps Activity's default Back handling, which
		// would close the splash, from running.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyUp(keyCode, event);
	};

	private void prepareLoad() {
		Thread mThread = new Thread() {
			public void run() {
				while (true) {
					if (mMediaController.isShown()) {
						mMediaController.hide();
					}
				}
			}
		};
		mThread.start();
	}

	public void playVedio() {
		clickSum++;
		mVideoView = new MyVideoView(this);
		mUri = Uri
				.parse("android.resource://" + getPackageName() + "/"
						+ getResRaw(Main.getInstance(), RAW_SPLASHLOGO));
		mMediaController = new MediaController(this, false);
		mVideoView.setMediaController(mMediaController);
		mVideoView
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						// Acts only if neither skip path has fired; setting isVideoView then
						// blocks later touches and the skip label.
						if (!isVideoView && !isTextView) {
							isVideoView = true;
							startGame();
						}
					}
				});
		// -----------add text----------
		RelativeLayout mLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		mParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mLayout.setLayoutParams(mParams);

		// add skip text
		RelativeLayout.LayoutParams mParams1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		mParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		TextView tv = new TextView(this);
		tv.setLayoutParams(mParams1);
		tv.setText(getApplicationContext().getString(
				getResources().getIdentifier("T_SKIP_SPLASH", "string",
						this.getApplicationInfo().packageName)));
		tv.setTextSize(18.0f);
		tv.setTextColor(Color.BLACK);
		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Acts only if the video has not already finished and no touch has skipped it;
				// isTextView then blocks the other paths.
				if (!isVideoView && !isTextView) {
					isTextView = true;
					startGame();
				}
			}
		});

		mLayout.addView(mVideoView);
		mLayout.addView(tv);
		setContentView(mLayout);
		mVideoView.setVideoURI(mUri);
		mVideoView.requestFocus();
		mVideoView.start();

		// Runs last, after mMediaController has been assigned, because its thread reads that field
		// straight away.
		prepareLoad();
	}

	@Override
	public void onPause() {
		if (mVideoView != null) {
			// The position is read before stopPlayback releases the player, so onResume can seek
			// back to it.
			mPositionWhenPaused = mVideoView.getCurrentPosition();
			mVideoView.stopPlayback();
		}

		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		if ((mVideoView != null) && (mPositionWhenPaused >= 0)) {
			mVideoView.seekTo(mPositionWhenPaused);
			mPositionWhenPaused = -1;
			mVideoView.start();
		}
		// Picks up a start that onAppUpdateResult deferred; the flag is cleared first, so playback
		// is queued only once.
		if (isContinueOnResumePlayIfHasUpdate) {
			isContinueOnResumePlayIfHasUpdate = false;
			mHandler.sendEmptyMessage(Message_PLAYVEDIO);
		}
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onAppUpdateResult(int result) {
		// Results 1, 2 and 4 queue playback at once, 0 and 3 defer it to the next onResume, and
		// any other value leaves the splash waiting.
		switch (result) {
		case 0:
			isContinueOnResumePlayIfHasUpdate = true;
			break;
		case 3:
			isContinueOnResumePlayIfHasUpdate = true;
			break;
		case 1:
			mHandler.sendEmptyMessage(Message_PLAYVEDIO);
			break;
		case 2:
			mHandler.sendEmptyMessage(Message_PLAYVEDIO);
			break;
		case 4:
			mHandler.sendEmptyMessage(Message_PLAYVEDIO);
			break;
		default:
			break;
		}
	}

	/**
	 * Built on the UI thread when the activity is created, so playVedio runs there whichever
	 * thread delivers the update result.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Message_PLAYVEDIO:
				playVedio();
				break;

			default:
				break;
			}

			super.handleMessage(msg);
		}
	};

}
