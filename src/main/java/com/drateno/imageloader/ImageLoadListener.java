package com.drateno.imageloader;

/**
 * Told when a {@link LoadRequest} is queued and when it has been loaded (or has failed).
 */
public interface ImageLoadListener {

	void onStart();

	void onLoaded(LoadRequest request);
}
