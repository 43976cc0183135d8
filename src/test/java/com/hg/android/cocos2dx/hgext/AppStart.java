package com.hg.android.cocos2dx.hgext;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.drateno.stub.ApiServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The start: runs the app in Robolectric as the launcher would, with the stand-in API server on
 * stubs/api-data, and prints each screen it shows. Run by the README's start command only.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		ApiServer.start(new File(System.getProperty("api.data", "stubs/api-data")), 8650);
		try {
			Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
			Main main = Robolectric.buildActivity(Main.class, launcher).setup().get();
			Activity shown = null;
			for (int i = 0; i < 500 && !(shown instanceof com.hg.android.cocos2dx.Application); i++) {
				shadowOf(Looper.getMainLooper()).idle();
				if (main.getCurrentActivity() != shown) {
					shown = main.getCurrentActivity();
					System.out.println("screen: " + shown.getClass().getName());
				}
				VideoView video = findVideo(shown.getWindow().getDecorView());
				if (video != null) {
					ShadowVideoView media = shadowOf(video);
					if (media.getCurrentVideoState() == ShadowVideoView.START) {
						System.out.println("playing: " + media.getVideoURIString());
						// the video runs to its end (one second), as a device's player would tell
						Thread.sleep(1000);
						media.getOnCompletionListener().onCompletion(null);
					}
				}
				Thread.sleep(20);
			}
		} finally {
			ApiServer.stop();
		}
	}

	private static VideoView findVideo(View v) {
		if (v instanceof VideoView) {
			return (VideoView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				VideoView found = findVideo(((ViewGroup) v).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
