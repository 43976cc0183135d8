package com.drateno.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import com.drateno.game.ui.MoreGamesTest;
import com.drateno.sdk.Yodo1SDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The icon loader of the more-games screen, with the icon in the disk cache and no server. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
	private static final String URL = "http://127.0.0.1:8650/icons/1.png";

	/** Width of the icon shown: 64 for the placeholder; Robolectric's ViewAnimator keeps its own index. */
	public static int shownWidth(ImageSwitcher switcher) {
		for (int i = 0; i < switcher.getChildCount(); i++) {
			BitmapDrawable d = (BitmapDrawable) ((ImageView) switcher.getChildAt(i)).getDrawable();
			if (d != null)
				return d.getBitmap().getWidth();
		}
		return 0;
	}

	/**
	 * A loader started again after shutdown loads for its setter; the setter bound again to another
	 * view shows the icon there too. Its shut-down cache, still reached by a running task, gives and
	 * keeps nothing.
	 */
	@Test
	public void restartedLoaderAndSetterBoundAgain() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Yodo1SDK.init(activity, "key", "secret");
		ImageDiskCache.save(URL, Bitmap.createBitmap(7, 7, Bitmap.Config.ARGB_8888), false);
		BitmapLoader loader = new BitmapLoader();
		BitmapCache cache = new BitmapCache(2, 2);
		loader.setCache(cache);
		loader.start();
		loader.shutdown();
		assertNull(cache.get("k"));
		cache.put("k", Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		Thread.sleep(200); // the loader thread ends
		loader.start();

		ImageSetter setter = new ImageSetter(activity, loader, URL, "1");
		ImageSwitcher first = new ImageSwitcher(activity);
		setter.bind(first, "1");
		MoreGamesTest.waitFor(() -> shownWidth(first) == 7);
		ImageSwitcher second = new ImageSwitcher(activity);
		setter.bind(second, "1");
		assertEquals(7, shownWidth(second));
	}
}
