package com.drateno.sns.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Share dialogs. The text, and the picture where there is one, go to the platform's share
 * (ACTION_SEND through a chooser); the listener is then told 0.
 */
public class Yodo1SnsUI {
	private static Yodo1SnsUI instance;

	public static Yodo1SnsUI getInstance() {
		if (instance == null) {
			instance = new Yodo1SnsUI();
		}
		return instance;
	}

	/** The two int arguments are not used by this form. */
	public void shareText(Activity activity, String text, int arg1, int arg2,
			Yodo1ShareListener listener) {
		share(activity, text, null, listener);
	}

	/**
	 * The picture is written as share.png in the cache dir and passed as a file Uri; the file is
	 * made world-readable so that the receiving app can open it. A null picture shares the text
	 * alone.
	 */
	public void shareImage(Activity activity, String text, Bitmap bitmap, int arg1, int arg2,
			Yodo1ShareListener listener) {
		Uri uri = null;
		if (bitmap != null) {
			File file = new File(activity.getCacheDir(), "share.png");
			try {
				FileOutputStream out = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
				file.setReadable(true, false);
				uri = Uri.fromFile(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		share(activity, text, uri, listener);
	}

	private void share(Activity activity, String text, Uri image, Yodo1ShareListener listener) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		if (image == null) {
			intent.setType("text/plain");
		} else {
			intent.setType("image/png");
			intent.putExtra(Intent.EXTRA_STREAM, image);
		}
		activity.startActivity(Intent.createChooser(intent, null));
		listener.onYodo1ShareResult(0);
	}
}
