package com.drateno.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.drateno.sdk.Yodo1SDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Downloaded images, kept in the app's cache folder under {@link ImageUtils#toKey(String)}.
 */
public class ImageDiskCache {

	private static File fileOf(String url) {
		return new File(Yodo1SDK.getInstance().getContext().getCacheDir(), ImageUtils.toKey(url));
	}

	/**
	 * The cached image of the url, or null when there is none.
	 */
	public static Bitmap load(String url) {
		File file = fileOf(url);
		return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
	}

	/**
	 * Stores the image as PNG; an image already cached is replaced only when overwrite is set.
	 * A failed write is ignored, the image is then downloaded again next time.
	 */
	public static void save(String url, Bitmap bitmap, boolean overwrite) {
		File file = fileOf(url);
		if (file.exists() && !overwrite)
			return;
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(ImageUtils.toBytes(bitmap));
		} catch (IOException e) {
		}
	}
}
