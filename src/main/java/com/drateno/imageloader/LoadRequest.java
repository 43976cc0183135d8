package com.drateno.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * A class wraps the image data and load result, it can be used to store
 * additional information if necessary. But need to override to store additional
 * info.
 * <p>
 * Data is stored as a byte array, but it can still be converted to other kind
 * of formats.
 * 
 */
public abstract class LoadRequest {

	private String url;

	private int maxFails = 3;

	private int failCount;

	private byte[] data;

	private ImageLoadListener listener;

	public LoadRequest(String url) {
		this.url = url;
	}

	public String getUrl() {
		return this.url;
	}

	public ImageLoadListener getListener() {
		return this.listener;
	}

	public void setListener(ImageLoadListener listener) {
		this.listener = listener;
	}

	public void recordFailure() {
		failCount++;
	}

	public boolean canRetry() {
		// With maxFails 3, a request can still be retried after three failures; it stops only
		// after the fourth, allowing four attempts in all.
		return failCount <= maxFails;
	}

	public byte[] getData() {
		return this.data;
	}

	/**
	 * Convert the data to a bitmap
	 */
	public Bitmap getBitmap() {
		// Decodes the bytes on every call, so each call returns a new Bitmap.
		return (data == null) ? null : BitmapFactory.decodeByteArray(data, 0,
				data.length);
	}

	/**
	 * Set the data by a bitmap.
	 * <p>
	 * A null bitmap is ignored.
	 */
	public void setBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			// A later non-null bitmap replaces the stored bytes.
			data = ImageUtils.toBytes(bitmap);
		}
	}
}
