package com.drateno.util.image;

/**
 * An item shown with a thumbnail image.
 */
public abstract class ThumbnailItem {

	/**
	 * The thumbnail's address.
	 */
	public abstract String getThumbnail();
}
