package com.hg.yodo1Add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adview.AdViewLayout;
import com.hg.android.cocos2dx.hgext.Main;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Banner and share as the native game reaches AddHandle, with Main started as the launcher does. */
@RunWith(RobolectricTestRunner.class)
public class AddHandleTest {
	private Main main;

	@Before
	public void startMain() {
		main = Robolectric.buildActivity(Main.class).setup().get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int banners() {
		ViewGroup content = main.findViewById(android.R.id.content);
		int n = 0;
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof AdViewLayout) n++;
		}
		return n;
	}

	/**
	 * A hide before any show does nothing; then shown top centre over Main's content,
	 * hidden, shown again, and added only once.
	 */
	@Test
	public void bannerShowHideShow() {
		AddHandle.domobAdInVisible();
		idle();
		assertNull(AddHandle.domobView);
		assertEquals(0, banners());

		AddHandle.domobAd();
		idle();
		AdViewLayout banner = AddHandle.domobView;
		assertSame(main.findViewById(android.R.id.content), banner.getParent());
		assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL,
				((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
		assertEquals(View.VISIBLE, banner.getVisibility());

		AddHandle.domobAdInVisible();
		idle();
		assertEquals(View.INVISIBLE, banner.getVisibility());

		AddHandle.domobAd();
		idle();
		assertSame(banner, AddHandle.domobView);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(1, banners());
	}

	/** The ACTION_SEND inside the next chooser Main started. */
	private Intent nextShare() {
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send;
	}

	private List<String> texts(int count) {
		String[] t = new String[count];
		for (int i = 0; i < count; i++) {
			t[i] = main.getString(main.getResources().getIdentifier("T_SHARE_" + (i + 1), "string",
					main.getPackageName()));
		}
		return Arrays.asList(t);
	}

	private static Bitmap sharedPicture(Intent send) {
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("file", uri.getScheme());
		return BitmapFactory.decodeFile(uri.getPath());
	}

	/**
	 * ShareText shares a text alone; Message_Share adds a sharepic picture; shareBitmap(path)
	 * the picture in the file given.
	 */
	@Test
	public void shareTextPictureAndFile() throws Exception {
		main.addHandle.shareText();
		Intent send = nextShare();
		assertTrue(texts(3).contains(send.getStringExtra(Intent.EXTRA_TEXT)));
		assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

		main.addHandle.mHandler.sendEmptyMessage(AddHandle.Message_Share);
		idle();
		send = nextShare();
		assertTrue(texts(4).contains(send.getStringExtra(Intent.EXTRA_TEXT)));
		assertEquals("image/png", send.getType());
		assertNotNull(sharedPicture(send));

		File file = new File(main.getFilesDir(), "shot.png");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(37, 21, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		main.addHandle.shareBitmap(file.getPath());
		send = nextShare();
		assertTrue(texts(4).contains(send.getStringExtra(Intent.EXTRA_TEXT)));
		Bitmap shared = sharedPicture(send);
		assertEquals(37, shared.getWidth());
		assertEquals(21, shared.getHeight());

		// a file that is not there shares the text alone
		main.addHandle.shareBitmap(new File(main.getFilesDir(), "gone.png").getPath());
		send = nextShare();
		assertEquals("text/plain", send.getType());
		assertTrue(texts(4).contains(send.getStringExtra(Intent.EXTRA_TEXT)));
	}
}
